/*
 * Turns a mixed list of rows into views. OrderBean rows become prize or exchange order items
 * depending on their type, and MyPrivilegeDescriptionModel rows become a description item. Any
 * other row, such as the base class's loading and no-data rows, is left to BaseRecycleViewAdapter
 * for both its view type and its view creation. The click listener is handed to the two order view
 * holders when they are created.
 */
package com.android.szss.sswgapplication.module.mine.myprivilege;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.model.MyPrivilegeDescriptionModel;
import com.android.szss.sswgapplication.common.viewholder.ExchangeOrderViewHolder;
import com.android.szss.sswgapplication.common.viewholder.MyPrivilegeDescriptionViewHolder;
import com.android.szss.sswgapplication.common.viewholder.PrizeOrderViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

public class MyPrivilegeAdapter extends BaseRecycleViewAdapter<Object> {

    private static final int ITEMTYPE_COODS_EXCHANGE = 2;

    private static final int ITEMTYPE_GOODS_PRIZE = 1;

    private static final int ITEMTYPE_DES = 0;

    /**
     * Captured by the order view holders when they are created, so a holder created before this is
     * set receives null.
     */
    private OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        int type;
        if (object instanceof OrderBean) {
            OrderBean orderBean = (OrderBean) object;
            // Type 0 maps to the prize layout; every other value maps to the exchange layout.
            if (orderBean.getType() == 0) {
                type = ITEMTYPE_GOODS_PRIZE;
            } else {
                type = ITEMTYPE_COODS_EXCHANGE;
            }
        } else if (object instanceof MyPrivilegeDescriptionModel) {
            type = ITEMTYPE_DES;
        } else {
            // Rows not handled here get the base adapter's type, and onCreateViewHolder passes
            // that type back to the base as well.
            type = super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == ITEMTYPE_COODS_EXCHANGE) {
            view = layoutInflater.inflate(R.layout.myprivilege_exchange_itemview, parent, false);
            viewHolder = new ExchangeOrderViewHolder(view, mOnItemClickListener);
        } else if (viewType == ITEMTYPE_GOODS_PRIZE) {
            view = layoutInflater.inflate(R.layout.myprivilege_prize_itemview, parent, false);
            viewHolder = new PrizeOrderViewHolder(view, mOnItemClickListener);
        } else if (viewType == ITEMTYPE_DES) {
            view = layoutInflater.inflate(R.layout.description_itemview, parent, false);
            // The description item gets no click listener.
            viewHolder = new MyPrivilegeDescriptionViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the three local types are bound here; base-class rows get no binding in this
        // method.
        int type = getItemViewType(position);
        if (type == ITEMTYPE_DES) {
            MyPrivilegeDescriptionViewHolder myPrivilegeDescriptionViewHolder = (MyPrivilegeDescriptionViewHolder) holder;
            myPrivilegeDescriptionViewHolder.bindData((MyPrivilegeDescriptionModel) getItem(position));
        } else if (type == ITEMTYPE_COODS_EXCHANGE) {
            ExchangeOrderViewHolder exchangeViewHolder = (ExchangeOrderViewHolder) holder;
            exchangeViewHolder.bindData((OrderBean) getItem(position));
        } else if (type == ITEMTYPE_GOODS_PRIZE) {
            PrizeOrderViewHolder prizeOrderViewHolder = (PrizeOrderViewHolder) holder;
            prizeOrderViewHolder.bindData((OrderBean) getItem(position));
        }
    }

    /**
     * Must be called before rows are first created, since the listener is read only inside
     * onCreateViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the clicked view and its adapter position; the fragments tell click targets apart
     * by the view's id.
     */
    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

}
