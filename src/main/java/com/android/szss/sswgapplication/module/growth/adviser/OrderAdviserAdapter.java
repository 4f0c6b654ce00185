/*
 * Lists orders as OrderBean rows bound by OrderItemViewHolder, leaving every other item's view
 * type and holder to the base adapter. The isNoAdviserList flag picks, on each bind, between the
 * not-yet-grabbed and the grabbed binding of the same holder.
 */
package com.android.szss.sswgapplication.module.growth.adviser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.viewholder.OrderItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

public class OrderAdviserAdapter extends BaseRecycleViewAdapter<Object> {

    private static final int ITEMTYPE_ORDER = 1;
    private boolean isNoAdviserList = false;
    private OrderItemViewHolder.OnItemClickListener mOnItemClickListener;

    public OrderAdviserAdapter() {
    }

    /**
     * 设置未抢商品
     *
     * @param noAdviserList
     */
    public void setNoAdviserList(boolean noAdviserList) {
        isNoAdviserList = noAdviserList;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // Non-order items fall through to the base adapter's own view type so its holder is
        // created below.
        return object instanceof OrderBean ? ITEMTYPE_ORDER : super.getItemViewType(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        if (viewType == ITEMTYPE_ORDER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_itemview, parent, false);
            // The listener is handed over at creation, so setOnItemClickListener must run before
            // holders are made; later calls do not reach existing holders.
            mHolder = new OrderItemViewHolder(view, mOnItemClickListener);
        } else {
            mHolder = super.onCreateViewHolder(parent, viewType);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEMTYPE_ORDER) {
            // The flag is read at bind time, so changing it only affects rows bound afterwards.
            if (isNoAdviserList) {
                //未抢商品
                ((OrderItemViewHolder) holder).bindNoAdviserData((OrderBean) getItem(position));
            } else {
                //抢商品
                ((OrderItemViewHolder) holder).bindAdviserData((OrderBean) getItem(position));
            }

        }
    }

    public void setOnItemClickListener(OrderItemViewHolder.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
