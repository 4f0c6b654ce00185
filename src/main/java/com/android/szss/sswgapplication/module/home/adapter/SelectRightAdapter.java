/*
 * Shows a grid of stores grouped under city headings, taken from the base class's mData list of
 * StoreEntity. getItemViewType treats an entry whose value is 0 as a full-width heading and any
 * other entry as a store tile. Store tiles record their adapter position in the view tag so clicks
 * can report it. They are drawn highlighted when that position equals the one given to
 * setPosition.
 */
package com.android.szss.sswgapplication.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.SelectCitiesNameViewHolder;
import com.android.szss.sswgapplication.common.viewholder.SelectFeedingStoreViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.home.bean.StoreEntity;

public class SelectRightAdapter extends BaseRecycleViewAdapter<StoreEntity> {
    private static final int TYPE_CITIES_NAME = 1;
    private static final int TYPE_FEEDING_STORE= 2;
    private Context mContext;
    /**
     * An adapter position in mData, not a store index. setPosition does not notify, so the
     * highlight changes only on the next bind.
     */
    private int selectedPosition;
    private OnStoreItemClickListener mStoreItemClickListener;

    public SelectRightAdapter(Context pContext, OnStoreItemClickListener onStoreItemClickListener) {
        this.mContext = pContext;
        mStoreItemClickListener = onStoreItemClickListener;
    }

    public void setPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type with no case here.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case TYPE_CITIES_NAME:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cities_name, parent, false);
                viewHolder = new SelectCitiesNameViewHolder (itemView);
                break;
            case TYPE_FEEDING_STORE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeding_store, parent, false);
                // Reports the tag set in onBindViewHolder, which is the adapter position, so the
                // listener can look up the same mData entry.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mStoreItemClickListener != null) {
                            mStoreItemClickListener.onItemClick(v,(int)v.getTag());
                        }
                    }
                });
                viewHolder = new SelectFeedingStoreViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof SelectCitiesNameViewHolder) {
            SelectCitiesNameViewHolder selectCitiesNameViewHolder = (SelectCitiesNameViewHolder) holder;
            selectCitiesNameViewHolder.bindData(mData.get(position));
        } else if (holder instanceof SelectFeedingStoreViewHolder) {
            // The tag is reset on every bind because a recycled view would otherwise report its
            // previous position.
            holder.itemView.setTag(position);
            SelectFeedingStoreViewHolder selectFeedingStoreViewHolder = (SelectFeedingStoreViewHolder) holder;
            // The boolean tells the holder whether this tile is the selected store.
            selectFeedingStoreViewHolder.bindData(mContext, mData.get(position), selectedPosition == position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // A value of 0 marks a city heading row, and every other value marks a store.
        if (mData.get(position).getValue() == 0) {
            viewType = TYPE_CITIES_NAME;
        } else {
            viewType = TYPE_FEEDING_STORE;
        }
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    int spanCount;
                    switch (type) {
                        case TYPE_CITIES_NAME:
                            // Headings take the full grid width so each city starts on a new row.
                            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                            break;
                        case TYPE_FEEDING_STORE:
                            // Store tiles span 3 columns, which gives two per row on a 6-span
                            // grid.
                            spanCount = 3;
                            break;
                        default:
                            spanCount = 6;

                    }
                    return spanCount;
                }
            });
        }
    }

    /**
     * The position is the adapter position into mData, stored in the clicked view's tag.
     */
    public interface OnStoreItemClickListener {
        void onItemClick(View view, int position);
    }
}
