/*
 * Shows one redeemed order row and turns its trade status into the cancel button's colour, text
 * and enabled state. The constructor finds the views and sends both button taps and whole-row taps
 * to the same adapter listener, which tells them apart by the view it gets. bindData then fills
 * the row from an OrderBean each time the row is bound.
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
import com.android.szss.sswgapplication.module.mine.myprivilege.MyPrivilegeAdapter;
import com.bumptech.glide.Glide;

/*
 * 已兑换订单item
 * */
public class ExchangeOrderViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private AppCompatImageView mGoodsIconView;
    private AppCompatTextView mGoodsName;
    private AppCompatTextView mTimeView;
    private AppCompatTextView mOrderIdView;
    private AppCompatTextView mShopNameView;
    private AppCompatTextView mSongzibi;
    private AppCompatButton mCancelOrderButton;
    private AppCompatTextView mGoodsCount;
    private GradientDrawable mCancelButtonGrad;

    public ExchangeOrderViewHolder(View itemView, MyPrivilegeAdapter.OnItemClickListener onItemClickListener) {
        super(itemView);
        mContext = itemView.getContext();
        mGoodsIconView = itemView.findViewById(R.id.myprivilege_exchange_itemview_goodsicon);
        mGoodsName = itemView.findViewById(R.id.myprivilege_exchange_itemview_goodsname);
        mTimeView = itemView.findViewById(R.id.myprivilege_exchange_itemview_time);
        mOrderIdView = itemView.findViewById(R.id.myprivilege_exchange_itemview_orderid);
        mShopNameView = itemView.findViewById(R.id.myprivilege_exchange_itemview_shopname);
        mSongzibi = itemView.findViewById(R.id.myprivilege_exchange_itemview_songzibi);
        mCancelOrderButton = itemView.findViewById(R.id.myprivilege_exchange_itemview_cancelorder_button);
        mGoodsCount = itemView.findViewById(R.id.myprivilege_exchange_itemview_goodscount);
        // The button background must be a GradientDrawable; bindData recolours this row's own copy
        // by trade status.
        mCancelButtonGrad = (GradientDrawable) mCancelOrderButton.getBackground().mutate();

        // Taps are dropped while the holder has no adapter position, so the listener never
        // receives NO_POSITION.
        mCancelOrderButton.setOnClickListener(v -> {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(mCancelOrderButton, getAdapterPosition());
            }

        });

        // Row taps pass itemView instead of the button; the view passed to itemClick is the only
        // thing that separates them from cancel taps.
        itemView.setOnClickListener(v -> {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.itemClick(itemView, getAdapterPosition());
            }
        });
    }

    public void bindData(OrderBean orderBean) {
        mGoodsName.setText(orderBean.getProductName());
        mTimeView.setText(orderBean.getDutyTime());
        mShopNameView.setText(orderBean.getStoreName());
        // The count gets a multiplication sign prefix, e.g. 3 becomes ×3.
        mGoodsCount.setText("×" + orderBean.getNum());
        mSongzibi.setText(String.valueOf(orderBean.getPineNutCoin()));
        // The order number is appended to the localized label text.
        mOrderIdView.setText(mContext.getString(R.string.order_no) + orderBean.getOrderNo());
        Glide.with(mContext).load(orderBean.getImageUrl()).into(mGoodsIconView);

        // Only status 0 leaves the button green and enabled; every other status greys and disables
        // it, so button taps reach the listener only for status 0 rows.
        if (orderBean.getTradeStatus() == 0) {
            mCancelButtonGrad.setColor(ContextCompat.getColor(mContext, R.color.green_bce24e));
            mCancelOrderButton.setEnabled(true);
            mCancelOrderButton.setText(mContext.getString(R.string.order_cancel));
        } else {
            mCancelButtonGrad.setColor(ContextCompat.getColor(mContext, R.color.gray_999999));
            mCancelOrderButton.setEnabled(false);
            // Statuses 1 and 2 each get their own label; any other non-zero value, negatives
            // included, falls through to the expired label.
            if (orderBean.getTradeStatus() == 1) {
                mCancelOrderButton.setText(mContext.getString(R.string.order_receive));
            } else if (orderBean.getTradeStatus() == 2){
                mCancelOrderButton.setText(mContext.getString(R.string.order_already_cancel));
            } else {
                mCancelOrderButton.setText(mContext.getString(R.string.order_expire));
            }
        }
    }
}
