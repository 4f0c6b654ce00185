/*
 * Lists the rows of the edit-profile screen in a RecyclerView, one UpdateMemberInfoItemViewHolder
 * per UpdateMemberInfoItem inflated from updateuserinfo_itemview, and passes row taps to the
 * listener set on it.
 */
package com.android.szss.sswgapplication.module.mine.updatememberinfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.UpdateMemberInfoItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

/**
 * 更新个人信息的Adapter
 */
public class UpdateMemberInfoAdapter extends BaseRecycleViewAdapter<UpdateMemberInfoItem> {

    /**
     * Passed by value into each new holder in onCreateViewHolder, so it must be set before the
     * first holders are created. Later changes don't reach those holders.
     */
    private UpdateMemberInfoItemViewHolder.ItemClickListener mItemOnClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.updateuserinfo_itemview,parent,false);
        return new UpdateMemberInfoItemViewHolder(view,mItemOnClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UpdateMemberInfoItemViewHolder)holder).bindData(getItem(position));
    }

    public void setItemOnClickListener(UpdateMemberInfoItemViewHolder.ItemClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }
}
