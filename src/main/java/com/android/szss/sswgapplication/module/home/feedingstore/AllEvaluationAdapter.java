/*
 * Holds the evaluations shown in the all-evaluations list. Each batch the fragment hands over is
 * appended to mAllList, and getItemCount and getItemViewType use that list together with three
 * flags to pick between a single no-data row and the full list. The flags hasRefresh, hasData and
 * isNetWorkError must be set before a notifying call, because only notifications redraw. Entries
 * of type 0 use the store layout and all other entries use the goods layout, while the footer
 * shows loadingValue. The fragment drives the adapter through setAdapterData with addAdapterData,
 * clearAllData, setLoadingValue, setNetWorkError, setHasData and setHasRefresh.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.SongZiNoDataViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.home.pojo.EvaluationPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * In the data state, rows are the accumulated mAllList entries followed by one footer row. In the
 * error or empty state, one row shows the no-data view.
 */
public class AllEvaluationAdapter extends BaseRecycleViewAdapter<EvaluationPOJO.DataBean.RatesBean> {
    /**
     * Every entry loaded since the last clearAllData, in load order. Data rows index it directly,
     * and its size is the footer's position.
     */
    private List<EvaluationPOJO.DataBean.RatesBean> mAllList = new ArrayList<>();

    /**
     * Handed to each evaluation holder when it is created.
     */
    private int screenWidth;
    private Context mContext;

    private static final int TYPE_STORE_EVALUATION = 1;
    private static final int TYPE_GOODS_EVALUATION = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_NO_DATA = 4;

    /**
     * Footer state, one of the FooterViewHolder values. It is shown only while mAllList has
     * entries.
     */
    private int loadingValue = FooterViewHolder.LOADING;

    public AllEvaluationAdapter(Context context, int screenWidth) {
        this.screenWidth = screenWidth;
        this.mContext = context;
    }

    /**
     * Together with isNetWorkError, these choose between the list and the single no-data row. Both
     * start false.
     */
    private boolean hasData;
    private boolean hasRefresh;

    /**
     * Appends the current mData batch to mAllList rather than replacing it, so a refresh must call
     * clearAllData first or rows repeat. With 10 or fewer accumulated items the footer gets NORMAl,
     * otherwise LOADING. For example, a first page of 8 gets NORMAl and two pages of 10 get LOADING.
     */
    public void addAdapterData() {
        for (EvaluationPOJO.DataBean.RatesBean bean : mData) {
            mAllList.add(bean);
        }

        // An empty list after appending means nothing has loaded since the last clear, so the
        // no-data row takes over.
        hasData = !mAllList.isEmpty();
        hasRefresh = true;
        if (mAllList.size() <= 10) {
            loadingValue = FooterViewHolder.NORMAl;
        } else {
            loadingValue = FooterViewHolder.LOADING;
        }
        notifyDataSetChanged();
    }

    /**
     * loadingValue  1001加载  1002加载失败  1003没有更多数据
     */
    public void setLoadingValue(int loadingValue) {
        this.loadingValue = loadingValue;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the change shows only on the next notifying call, such as setHasRefresh.
     */
    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public void setHasRefresh(boolean hasRefresh) {
        this.hasRefresh = hasRefresh;
        notifyDataSetChanged();
    }

    private boolean isNetWorkError;

    /**
     * Does not notify either. Callers redraw afterwards, as the fragment's error path does with
     * notifyDataSetChanged and the success path does through addAdapterData.
     */
    public void setNetWorkError(boolean isNetWorkError) {
        this.isNetWorkError = isNetWorkError;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_STORE_EVALUATION:
                View storeEvaluation = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_store_evaluation, parent, false);
                viewHolder = new StoreEvaluationViewHolder(storeEvaluation, screenWidth);
                break;
            case TYPE_GOODS_EVALUATION:
                View goodsEvaluation = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_goods_evaluation, parent, false);
                viewHolder = new GoodsEvaluationViewHolder(goodsEvaluation, screenWidth);
                break;
            case TYPE_FOOTER:
                View footEvaluation = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_footer, parent, false);
                viewHolder = new FooterViewHolder(footEvaluation);
                break;
            case TYPE_NO_DATA:
                View noDataEvaluation = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_loading_itemview, parent, false);
                viewHolder = new SongZiNoDataViewHolder(noDataEvaluation);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Data rows come before the footer, so position indexes mAllList with no offset.
        if (holder instanceof StoreEvaluationViewHolder) {
            ((StoreEvaluationViewHolder) holder).bindData(mContext, mAllList.get(position));
        } else if (holder instanceof GoodsEvaluationViewHolder) {
            ((GoodsEvaluationViewHolder) holder).bindData(mContext, mAllList.get(position));
        } else if (holder instanceof FooterViewHolder) {
            if (mAllList != null && mAllList.size() > 0) {
                ((FooterViewHolder) holder).bindData(loadingValue);
            }
        } else if (holder instanceof SongZiNoDataViewHolder) {
            ((SongZiNoDataViewHolder) holder).bindData(isNetWorkError, hasRefresh);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The error or empty state makes every position the no-data type, matching the single row
        // from getItemCount. Otherwise position equal to the list size is the footer. For example,
        // with 12 entries, rows 0 to 11 are evaluations and row 12 is the footer.
        if (isNetWorkError || !hasData) {
            return TYPE_NO_DATA;
        } else if (position == mAllList.size() && mAllList.size() > 0) {
            return TYPE_FOOTER;
        } else if (mAllList.get(position).getType() == 0) {
            // Entries of type 0 use the store layout, and any other type value falls to the goods
            // layout.
            return TYPE_STORE_EVALUATION;
        } else {
            return TYPE_GOODS_EVALUATION;
        }
    }

    @Override
    public int getItemCount() {
        // Until the first refresh, and in the error or empty state, there is a single row, the
        // no-data view.
        if (hasRefresh && hasData && !isNetWorkError) {
            return mAllList.size() + 1;
        } else {
            return 1;
        }
    }


    /**
     * Does not notify. The addAdapterData that follows it redraws the list.
     */
    public void clearAllData() {
        if (mAllList != null) {
            mAllList.clear();
        }
    }
}
