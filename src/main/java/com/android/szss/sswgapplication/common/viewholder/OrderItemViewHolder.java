/*
 * Shows one order row with a value, store name, order number and time, and reports row taps
 * through its own OnItemClickListener with the row view and adapter position. Three bind methods
 * write to the same four text views. bindData shows the pine nut coin value and duty time.
 * bindAdviserData and bindNoAdviserData show the senate value and pay time, and the latter also
 * makes the adviser button visible.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.OrderBean;

public class OrderItemViewHolder extends RecyclerView.ViewHolder {

    private AppCompatTextView mPineNutCoinView;
    private AppCompatTextView mShopNameView;
    private AppCompatTextView mOrderIdView;
    private AppCompatTextView mTimeView;
    private AppCompatTextView mAdviserButton;

    /**
     * Callback for row taps. It receives the tapped item view and its adapter position at tap
     * time.
     */
    public interface OnItemClickListener{
        void itemClick(View view,int position);
    }

    public OrderItemViewHolder(final View itemView, final OnItemClickListener onItemClickListener) {
        super(itemView);

        mPineNutCoinView= itemView.findViewById(R.id.order_itemview_value);
        mShopNameView= itemView.findViewById(R.id.order_itemview_shopname);
        mOrderIdView= itemView.findViewById(R.id.order_itemview_id);
        mTimeView= itemView.findViewById(R.id.order_itemview_time);
        mAdviserButton=itemView.findViewById(R.id.order_itemview_advierbutton);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The listener may be null, and then taps do nothing.
                    if(onItemClickListener!=null) {
                        onItemClickListener.itemClick(itemView,getAdapterPosition());
                    }
                }
            }
        });
    }

    public void bindData(OrderBean orderBean){
        // The value is shown with a leading "+", so 20 becomes "+20".
        mPineNutCoinView.setText("+"+orderBean.getPineNutCoin());
        mShopNameView.setText(orderBean.getStoreName());
        mOrderIdView.setText(orderBean.getOrderNo());
        mTimeView.setText(orderBean.getDutyTime());
    }

    /**
     * Differs from bindData only in the fields it reads: the senate value instead of the pine nut
     * coin, and the pay time instead of the duty time.
     */
    public void bindAdviserData(OrderBean orderBean){
        mPineNutCoinView.setText("+"+orderBean.getSenateValue());
        mShopNameView.setText(orderBean.getStoreName());
        mOrderIdView.setText(orderBean.getOrderNo());
        mTimeView.setText(orderBean.getPayTime());
    }

    public void bindNoAdviserData(OrderBean orderBean){
        mPineNutCoinView.setText("+"+orderBean.getSenateValue());
        mShopNameView.setText(orderBean.getStoreName());
        mOrderIdView.setText(orderBean.getOrderNo());
        mTimeView.setText(orderBean.getPayTime());
        mAdviserButton.setVisibility(View.VISIBLE);
    }
}
