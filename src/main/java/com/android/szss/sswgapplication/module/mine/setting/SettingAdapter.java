/*
 * Shows the settings rows as a RecyclerView list, reusing the updateuserinfo_itemview layout and
 * the UpdateMemberInfoItemViewHolder that UpdateMemberInfoAdapter also uses. Rows come from the
 * base adapter's data, and taps go to the listener held here.
 */
package com.android.szss.sswgapplication.module.mine.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.UpdateMemberInfoItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

/**
 * 设置Adapter
 */
public class SettingAdapter extends BaseRecycleViewAdapter<SettingItem> {

    /**
     * Handed to each holder when it is created, so set it before the list first lays out. Holders
     * made earlier keep the listener they were given.
     */
    private UpdateMemberInfoItemViewHolder.ItemClickListener mItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.updateuserinfo_itemview,parent,false);
        return new UpdateMemberInfoItemViewHolder(view,mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UpdateMemberInfoItemViewHolder)holder).bindData(getItem(position));
    }

    public void setItemClickListener(UpdateMemberInfoItemViewHolder.ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

}
