/*
 * Lists the service screen's rows, one ServiceItemViewHolder per ServiceItem inflated from
 * service_itemview, and forwards taps to a listener that ServiceFragment sets to itself.
 */
package com.android.szss.sswgapplication.module.service;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.ServiceItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

/**
 * 服务界面的Adapter
 */
public class ServiceAdapter extends BaseRecycleViewAdapter<ServiceItem> {

    /**
     * Given to each holder at creation, so it has to be set before the adapter is attached, which
     * ServiceFragment.initData does.
     */
    private ServiceItemViewHolder.OnItemClickListener mOnItemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_itemview,parent,false);
        return new ServiceItemViewHolder(view,mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ServiceItemViewHolder)holder).bindData(getItem(position));
    }


    public void setOnItemClickListener(ServiceItemViewHolder.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
