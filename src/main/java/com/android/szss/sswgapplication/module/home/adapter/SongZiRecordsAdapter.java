/*
 * Shows a paged list of records with a loading footer, or a single placeholder row for network
 * errors and empty results. Each page arrives in the base class's mData. addAdapterData appends it
 * to mAllList, sets both data flags and chooses the footer state. isNetworkError and hasData
 * decide the row type for every position. hasRefresh decides whether the list shows all records
 * plus a footer or only one row. Some setters do not notify, so their effect appears on the next
 * notify from another call.
 */
package com.android.szss.sswgapplication.module.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.viewholder.SongZiNoDataViewHolder;
import com.android.szss.sswgapplication.common.viewholder.SongZiRecordViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.home.feedingstore.FooterViewHolder;
import com.android.szss.sswgapplication.module.home.pojo.SongZiRecordsPOJO;

import java.util.ArrayList;
import java.util.List;

public class SongZiRecordsAdapter extends BaseRecycleViewAdapter<SongZiRecordsPOJO.DataBean> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_NO_DATA = 3;
    /**
     * Accumulates all loaded pages, while mData holds only the latest one.
     */
    private List<SongZiRecordsPOJO.DataBean> mAllList = new ArrayList<>();
    private boolean isNetworkError;
    private boolean hasData;
    private boolean hasRefresh;
    // footer loading state passed to FooterViewHolder
    private int loadingValue = ConstantUtil.LOADING;


    /**
     * Appends the current mData page. The footer state depends on the total: 8 records give
     * LOADING_NORMAL, and 20 give LOADING. The list is redrawn afterwards.
     */
    public void addAdapterData() {
        for (SongZiRecordsPOJO.DataBean dataBean : mData) {
            mAllList.add(dataBean);
        }
        hasData = true;
        hasRefresh = true;
        if (mAllList.size() <= 10) {
            loadingValue = ConstantUtil.LOADING_NORMAL;
        } else {
            loadingValue = ConstantUtil.LOADING;
        }
        notifyDataSetChanged();
    }


    public void setLoadingValue(int loadingValue) {
        this.loadingValue = loadingValue;
        notifyDataSetChanged();
    }

    /**
     * Does not notify. It takes effect when another call refreshes the list.
     */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }


    /**
     * hasRefresh switches getItemCount between one placeholder row and all records plus a footer.
     */
    public void setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        notifyDataSetChanged();
    }


    /**
     * Does not notify. While true, every position becomes the placeholder type.
     */
    public void setNetworkError(boolean networkError) {
        isNetworkError = networkError;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case TYPE_NORMAL:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songzi_records, parent, false);
                viewHolder = new SongZiRecordViewHolder(itemView);
                break;
            case TYPE_FOOTER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_footer, parent, false);
                viewHolder = new FooterViewHolder(itemView);
                break;
            case TYPE_NO_DATA:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_loading_itemview, parent, false);
                viewHolder = new SongZiNoDataViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Log.d("xxx", "onBindViewHolder: position" + position);
        if (holder instanceof SongZiRecordViewHolder) {
            // Normal rows appear only when records exist, but the guard still skips binding for an
            // empty list.
            if (mAllList != null && mAllList.size() > 0) {
                SongZiRecordViewHolder songZiRecordViewHolder = (SongZiRecordViewHolder) holder;
                songZiRecordViewHolder.bindData(mAllList.get(position));
            }
        } else if (holder instanceof FooterViewHolder) {
            if (mAllList != null && mAllList.size() > 0) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.bindData(loadingValue);
            }
        } else if (holder instanceof SongZiNoDataViewHolder) {
            SongZiNoDataViewHolder songZiNoDataViewHolder = (SongZiNoDataViewHolder) holder;
            songZiNoDataViewHolder.bindData(isNetworkError, hasRefresh);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // An error or missing data turns every position into the placeholder. Paired with a count
        // of 1 when hasRefresh is false, this shows a single message row.
        if (isNetworkError || !hasData) {
            viewType = TYPE_NO_DATA;
        } else {
            // The footer sits one past the last record. For example, 15 records give 16 rows:
            // positions 0 to 14 are records and 15 is the footer.
            viewType = (position == mAllList.size() && mAllList.size() > 0) ? TYPE_FOOTER : TYPE_NORMAL;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, or the placeholder when there are no records.
        return hasRefresh ? mAllList.size() + 1 : 1;
    }

    /**
     * Empties only the accumulated list. The flags and loadingValue are kept, and no redraw is
     * triggered.
     */
    public void clearAllData() {
        if (mAllList != null) {
            mAllList.clear();
        }
    }
}
