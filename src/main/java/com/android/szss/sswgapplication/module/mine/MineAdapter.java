/*
 * Drives the profile list with two row kinds: a member-info row for userInfo items and a
 * text-and-image row for every other MineItem type. getItemViewType maps each item to a row type,
 * onCreateViewHolder inflates the matching layout and passes the click listener into the holder,
 * and onBindViewHolder casts back by the same type. The listener has to be set before holders are
 * created, since it is handed over at construction.
 */
package com.android.szss.sswgapplication.module.mine;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.MineMemberInfoItemViewHolder;
import com.android.szss.sswgapplication.common.viewholder.MineTextItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

public class MineAdapter extends BaseRecycleViewAdapter<MineItem> {

    private static final int ITEMTYPE_MEMBERINFO = 0;
    private static final int ITEMTYPE_TEXTIMAGE = 1;

    /**
     * Passed into each holder when it is created, so a value set afterwards is not the one those
     * existing holders were given.
     */
    private ItemOnClickListener mItemOnClickListener;

    @Override
    public int getItemViewType(int position) {
        int itemtype = ITEMTYPE_TEXTIMAGE;
        MineItem mineItem = getItem(position);
        // Only userInfo gets the member-info row; for example setting or myGrowth fall to
        // ITEMTYPE_TEXTIMAGE.
        switch (mineItem.getType()) {
            case userInfo:
                itemtype = ITEMTYPE_MEMBERINFO;
                break;
            default:
                itemtype = ITEMTYPE_TEXTIMAGE;
                break;

        }
        return itemtype;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEMTYPE_MEMBERINFO) {
            View view = layoutInflater.inflate(R.layout.mine_userinfo_itemview, parent, false);
            viewHolder = new MineMemberInfoItemViewHolder(view, mItemOnClickListener);
        } else if (viewType == ITEMTYPE_TEXTIMAGE) {
            View view = layoutInflater.inflate(R.layout.mine_text_image_itemview, parent, false);
            viewHolder = new MineTextItemViewHolder(view, mItemOnClickListener);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item, matching what onCreateViewHolder used, so each
        // cast below hits the holder class built for that type.
        int type = getItemViewType(position);
        if (type == ITEMTYPE_TEXTIMAGE) {
            MineTextItemViewHolder mineTextItemViewHolder = (MineTextItemViewHolder) holder;
            mineTextItemViewHolder.bindData(getItem(position));
        } else if (type == ITEMTYPE_MEMBERINFO) {
            MineMemberInfoItemViewHolder memberInfoItemViewHolder = (MineMemberInfoItemViewHolder) holder;
            // The member-info row is bound without the list item; it takes no data from the entry.
            memberInfoItemViewHolder.bindData();
        }
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    public interface ItemOnClickListener {
        void itemClick(View view, int position);
    }
}
