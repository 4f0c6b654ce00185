/*
 * Shows one prize order row: product image, name, duty time, store name and quantity, plus a
 * status button whose text depends on the trade status. The constructor tints the button
 * background gray and disables the button once, so the button only displays a state and takes no
 * taps. A tap anywhere on the row goes to MyPrivilegeAdapter.OnItemClickListener with the row view
 * and position. bindData then decides for each order whether the button shows and with which text.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.mine.myprivilege.MyPrivilegeAdapter;
import com.bumptech.glide.Glide;

public class PrizeOrderViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private AppCompatImageView mGoodsIconView;
    private AppCompatTextView mGoodsName;
    private AppCompatTextView mTimeView;
    private AppCompatTextView mShopNameView;
    private AppCompatTextView mGoodsCount;
    private AppCompatButton mButtonView;

    private GradientDrawable mButtonGrad;

    public PrizeOrderViewHolder(final View itemView, final MyPrivilegeAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);

        mContext=itemView.getContext();
        mGoodsIconView= itemView.findViewById(R.id.myprivilege_prize_itemview_goodsicon);
        mGoodsName= itemView.findViewById(R.id.myprivilege_prize_itemview_goodsname);
        mTimeView= itemView.findViewById(R.id.myprivilege_prize_itemview_time);
        mShopNameView= itemView.findViewById(R.id.myprivilege_prize_itemview_shopname);
        mGoodsCount= itemView.findViewById(R.id.myprivilege_prize_itemview_goodscount);
        mButtonView= itemView.findViewById(R.id.myprivilege_prize_itemview_button);
        // The cast expects the button's background from the layout to be a GradientDrawable; any
        // other drawable type throws ClassCastException here.
        mButtonGrad= (GradientDrawable)mButtonView.getBackground();
        // setColor replaces the drawable's fill with gray_999999 and keeps its shape.
        mButtonGrad.setColor(ContextCompat.getColor(mContext,R.color.gray_999999));
        mButtonView.setEnabled(false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getAdapterPosition()!= RecyclerView.NO_POSITION){
                    if(onItemClickListener!=null){
                        onItemClickListener.itemClick(itemView,getAdapterPosition());
                    }
                }
            }
        });
    }

    public void bindData(OrderBean orderBean){
        mGoodsName.setText(orderBean.getProductName());
        mTimeView.setText(orderBean.getDutyTime());
        mShopNameView.setText(orderBean.getStoreName());
        // The quantity is prefixed with "×", so 2 shows as "×2".
        mGoodsCount.setText("×"+orderBean.getNum());
        // Glide loads the image URL asynchronously into the icon view, using the shared
        // GlideImageLoader.options.
        Glide.with(mContext).load(orderBean.getImageUrl()).apply(GlideImageLoader.options).into(mGoodsIconView);
        // Status 1 shows the order_receive text, status 3 shows the order_expire text, and every
        // other status hides the button. Both shown cases set VISIBLE again because a recycled
        // holder may have hidden the button.
        if(orderBean.getTradeStatus()== 1){
            mButtonView.setVisibility(View.VISIBLE);
            mButtonView.setText(mContext.getString(R.string.order_receive));
        }else if(orderBean.getTradeStatus()== 3){
            mButtonView.setVisibility(View.VISIBLE);
            mButtonView.setText(mContext.getString(R.string.order_expire));
        }else{
            mButtonView.setVisibility(View.GONE);
        }
    }
}
