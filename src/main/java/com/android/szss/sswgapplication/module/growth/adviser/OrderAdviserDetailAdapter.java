/*
 * Shows an adviser detail list mixing title rows with shop, goods and shop assistant entries,
 * choosing the row type from each item's class. getItemViewType maps the class to one of four
 * constants, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * casts the item back to the same class to bind it. The nested OnItemClickListener is the click
 * callback shared by the entry holders and by AddImageItemAdapter.
 */
package com.android.szss.sswgapplication.module.growth.adviser;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.model.AdviserDetailTitleModel;
import com.android.szss.sswgapplication.common.viewholder.AdviserDetailTitleViewHolder;
import com.android.szss.sswgapplication.common.viewholder.AdviserGoodsItemViewHolder;
import com.android.szss.sswgapplication.common.viewholder.AdviserShopAssistantItemViewHolder;
import com.android.szss.sswgapplication.common.viewholder.AdviserShopItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.growth.adviser.bean.AdviserShopAssistantBean;
import com.android.szss.sswgapplication.module.growth.adviser.bean.GoodsAdviserBean;
import com.android.szss.sswgapplication.module.growth.adviser.bean.ShopAdviserBean;

public class OrderAdviserDetailAdapter extends BaseRecycleViewAdapter<Object> {

    private static final int ITEMTYPE_ADVISER_SHOP = 0;
    private static final int ITEMTYPE_ADVISER_GOODS = 1;
    private static final int ITEMTYPE_ADVISER_SHOPASSISTANT = 2;
    private static final int ITEMTYPE_TITLE = 3;
    private OnItemClickListener mOnItemClickListener;

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // Anything that is not a shop, goods or title item is treated as a shop assistant item,
        // and binding then casts it to AdviserShopAssistantBean, so the list may hold only these
        // four classes.
        return object instanceof ShopAdviserBean ? ITEMTYPE_ADVISER_SHOP
                : object instanceof GoodsAdviserBean ? ITEMTYPE_ADVISER_GOODS
                : object instanceof AdviserDetailTitleModel ? ITEMTYPE_TITLE
                : ITEMTYPE_ADVISER_SHOPASSISTANT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // Title holders get no listener; the three entry holders receive the listener value
        // current at creation, so setOnItemClickListener must be called before the list is shown.
        if (viewType == ITEMTYPE_TITLE) {
            View view = layoutInflater.inflate(R.layout.adviser_detail_titleview, parent, false);
            holder = new AdviserDetailTitleViewHolder(view);
        } else if (viewType == ITEMTYPE_ADVISER_SHOP) {
            View view = layoutInflater.inflate(R.layout.advisershop_itemview, parent, false);
            holder = new AdviserShopItemViewHolder(view, mOnItemClickListener);
        } else if (viewType == ITEMTYPE_ADVISER_GOODS) {
            View view = layoutInflater.inflate(R.layout.advisergoods_itemview, parent, false);
            holder = new AdviserGoodsItemViewHolder(view, mOnItemClickListener);
        } else {
            View view = layoutInflater.inflate(R.layout.adviser_shopassistant_itemview, parent, false);
            holder = new AdviserShopAssistantItemViewHolder(view, mOnItemClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item so the cast below matches the holder built for the
        // same type.
        int viewType = getItemViewType(position);
        if (viewType == ITEMTYPE_TITLE) {
            ((AdviserDetailTitleViewHolder) holder).bindData((AdviserDetailTitleModel) getItem(position));
        } else if (viewType == ITEMTYPE_ADVISER_SHOP) {
            ((AdviserShopItemViewHolder) holder).bindData((ShopAdviserBean) getItem(position));
        } else if (viewType == ITEMTYPE_ADVISER_SHOPASSISTANT) {
            ((AdviserShopAssistantItemViewHolder) holder).bindData((AdviserShopAssistantBean) getItem(position));
        } else if (viewType == ITEMTYPE_ADVISER_GOODS) {
            ((AdviserGoodsItemViewHolder) holder).bindData((GoodsAdviserBean) getItem(position));
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * 操作监听
     */
    public interface OnItemClickListener {
        /**
         * view is the clicked child, letting one listener serve several targets within a row;
         * position identifies the row.
         */
        void itemClick(View view, int position);
    }


}
