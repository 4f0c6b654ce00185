/*
 * Maps each GrowthItem to one of two row kinds, a header row and a message row, and builds and
 * binds the matching layout and view holder. The type decides the view type, the view type decides
 * which holder onCreateViewHolder creates, and onBindViewHolder works the type out again to cast
 * and fill that holder. The click listener is handed to each holder when it is created, so it must
 * be set before the RecyclerView creates its holders.
 */
package com.android.szss.sswgapplication.module.growth;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.GrowthHeaderViewHolder;
import com.android.szss.sswgapplication.common.viewholder.GrowthItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

public class GrowthAdapter extends BaseRecycleViewAdapter<GrowthItem> {


    /**
     * View type numbers returned to RecyclerView; 0 is also the default used when no case matches.
     */
    private static final int ITEMTYPE_MESSAGE = 1;
    private static final int ITEMTYPE_HEADER = 0;
    /**
     * Holders get this value when they are created, so changing it later does not reach holders
     * that already exist.
     */
    private ItemOnClickListener mItemOnClickListener;


    public interface ItemOnClickListener {
        void itemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // An ItemType not listed below renders as a header.
        int viewType = ITEMTYPE_HEADER;
        GrowthItem item = getItem(position);
        // Switching on an enum throws NullPointerException if the item's type is null.
        switch (item.getType()) {
            case header:
                viewType = ITEMTYPE_HEADER;
                break;
            case build:
            case adviser:
            case honor:
                viewType = ITEMTYPE_MESSAGE;
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEMTYPE_HEADER) {
            View view = inflater.inflate(R.layout.growth_header_view, parent, false);
            holder = new GrowthHeaderViewHolder(view, mItemOnClickListener);
        } else if (viewType == ITEMTYPE_MESSAGE) {
            View view = inflater.inflate(R.layout.growth_itemview, parent, false);
            holder = new GrowthItemViewHolder(view, mItemOnClickListener);
        } else {
            // Any other view type is left to the base adapter.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds a holder made for this same position's view type, so each cast below
        // matches the holder created above.
        int type = getItemViewType(position);
        if (type == ITEMTYPE_HEADER) {
            GrowthHeaderViewHolder mHeaderViewHolder = (GrowthHeaderViewHolder) holder;
            // The header is bound without the item, unlike message rows.
            mHeaderViewHolder.bindData();
        } else if (type == ITEMTYPE_MESSAGE) {
            GrowthItemViewHolder growthItemViewHolder = (GrowthItemViewHolder) holder;
            growthItemViewHolder.bindData(getItem(position));
        }
    }


    /**
     * Call before setAdapter, as GrowthFragment does, so the first holders get the listener.
     */
    public void setItemOnClickListener(ItemOnClickListener listener) {
        mItemOnClickListener = listener;
    }
}
