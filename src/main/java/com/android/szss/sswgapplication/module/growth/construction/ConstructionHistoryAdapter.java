/*
 * Turns construction records into list rows on top of BaseRecycleViewAdapter. getItemViewType
 * marks each position whose item is non-null as a record and hands every other position to the
 * base class. onCreateViewHolder and onBindViewHolder follow the same split, so a RecordViewHolder
 * is inflated and filled only for records, while the base class supplies its own holders for the
 * other rows.
 */
package com.android.szss.sswgapplication.module.growth.construction;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.ConstructionBean;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;

/**
 * Construction records, one row each (what was done, store, time and the value gained); the
 * loading and no-data rows come from the base adapter.
 */
public class ConstructionHistoryAdapter extends BaseRecycleViewAdapter<ConstructionBean.ConstructionRecordBean> {

    /**
     * This must differ from every view type the base adapter returns; otherwise onCreateViewHolder
     * would inflate a record row for the base adapter's rows.
     */
    private static final int ITEMTYPE_RECORD = 1;

    @Override
    public int getItemViewType(int position) {
        return getItem(position) != null ? ITEMTYPE_RECORD : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEMTYPE_RECORD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.construction_history_itemview, parent, false);
            return new RecordViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only record holders are filled here; super.onBindViewHolder is not called, so holders
        // from the base adapter get no binding from this method.
        if (holder instanceof RecordViewHolder) {
            ((RecordViewHolder) holder).bindData(getItem(position));
        }
    }

    /**
     * Looks up the four text views of a row once, so that binding does no view searches.
     */
    private static class RecordViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView mNameView;
        private AppCompatTextView mStoreView;
        private AppCompatTextView mTimeView;
        private AppCompatTextView mValueView;

        RecordViewHolder(View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.construction_history_itemview_name);
            mStoreView = itemView.findViewById(R.id.construction_history_itemview_store);
            mTimeView = itemView.findViewById(R.id.construction_history_itemview_time);
            mValueView = itemView.findViewById(R.id.construction_history_itemview_value);
        }

        void bindData(ConstructionBean.ConstructionRecordBean record) {
            mNameView.setText(record.getName());
            mStoreView.setText(record.getStoreName());
            mTimeView.setText(record.getDutyTime());
            // The value is shown with a leading plus, so a construction value of 5 reads "+5".
            mValueView.setText("+" + record.getConstructionValue());
        }
    }
}
