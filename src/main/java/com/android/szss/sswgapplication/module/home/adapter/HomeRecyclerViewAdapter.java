/*
 * Lays out the home screen list in a fixed order: a banner at position 0, a title at 1, three sale
 * tiles at 2 to 4, an optional feeding-mall card at 5, then one row per activity. getItemViewType
 * picks the row type from the position and from whether the store-activity list has entries.
 * onBindViewHolder repeats the same offsets to turn a position back into a list index.
 * getItemCount and the span lookup read those same lists and the hasDataCache flag, so the setters
 * must be called before the RecyclerView is told to refresh. Clicks on sale, feeding-mall and news
 * rows go to OnHomeItemClickListener with the adapter position.
 */
package com.android.szss.sswgapplication.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.BannerViewHolder;
import com.android.szss.sswgapplication.common.viewholder.FeedingMallViewHolder;
import com.android.szss.sswgapplication.common.viewholder.HomeItemTitleViewHolder;
import com.android.szss.sswgapplication.common.viewholder.HomeNewsViewHolder;
import com.android.szss.sswgapplication.common.viewholder.HomeNoLocationViewHolder;
import com.android.szss.sswgapplication.common.viewholder.SaleItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.home.bean.SaleEntity;
import com.android.szss.sswgapplication.module.home.pojo.ActivityPOJO;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;

import java.util.ArrayList;
import java.util.List;

public class HomeRecyclerViewAdapter extends BaseRecycleViewAdapter {
    /**
     * viewType
      */
    private static final int TYPE_KINGDOM_IDENTITY_INFO = 0xff01;
    /**
     * The view type values only need to differ from each other, because onCreateViewHolder and
     * getSpanSize both switch on them.
     */
    private static final int TYPE_NORMAL_TITLE = 0xff02;
    private static final int TYPE_SALE = 0xff03;
    private static final int TYPE_FEEDING_MALL = 0xff04;
    private static final int TYPE_NORMAL_NEWS = 0xff05;
    private static final int TYPE_NO_LOCATION = 0xff06;

    private BannerViewHolder.OnBannerViewClickListener mOnBannerViewClickListener;
    private OnHomeItemClickListener mOnHomeItemClickListener;

    private Context mContext;
    private int screenWidth;
    /**
     * Gates the whole list: while it is false, getItemCount returns 0 and nothing is drawn, even
     * if the data lists are filled.
     */
    private boolean hasDataCache;
    private List<SaleEntity> mSaleEntityList = new ArrayList<>();
    private List<StoreActivityPOJO.DataBean> mStoreActivityDataList = new ArrayList<>();
    private List<ActivityPOJO.DataBean> mActivityDataList = new ArrayList<>();


    /**
     * Keeps the caller's sale list by reference, replacing the empty initial list. Binding reads
     * indices 0 to 2 from it, so it needs at least three entries before hasDataCache is set.
     */
    public HomeRecyclerViewAdapter(Context context, int screenWidth, List<SaleEntity> saleEntityList, BannerViewHolder.OnBannerViewClickListener onBannerViewClickListener, OnHomeItemClickListener onHomeItemClickListener) {
        this.mContext = context;
        this.screenWidth = screenWidth;
        mSaleEntityList = saleEntityList;
        mOnBannerViewClickListener = onBannerViewClickListener;
        mOnHomeItemClickListener = onHomeItemClickListener;
    }
    /**
     * Only swaps the reference and does not notify, so the caller must refresh the view. A null or
     * empty list gives zero news rows in getItemCount.
     */
    public void setNewData(List<ActivityPOJO.DataBean> activityDataList) {
        this.mActivityDataList = activityDataList;
    }
    public List<ActivityPOJO.DataBean> getActivityListData() {
        return mActivityDataList;
    }
    public List<StoreActivityPOJO.DataBean> getStoreActivityDataList() {
        return mStoreActivityDataList;
    }
    /**
     * A non-empty list adds the feeding-mall row at position 5 and moves every news row down by
     * one. A null list counts as empty.
     */
    public void setStoreActivityDataListData(List<StoreActivityPOJO.DataBean> storeActivityDataList) {
        this.mStoreActivityDataList = storeActivityDataList;
    }
    /**
     * Takes effect only once the RecyclerView re-queries getItemCount after a notify call.
     */
    public void setDataUpdated(boolean update) {
        this.hasDataCache = update;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type with no case here.
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        switch (viewType) {
            case TYPE_KINGDOM_IDENTITY_INFO:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_kingdom_identitycard_view, parent, false);
                viewHolder = new BannerViewHolder(itemView, screenWidth, mOnBannerViewClickListener);
                break;
            case TYPE_NORMAL_TITLE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_item_title_view, parent, false);
                viewHolder = new HomeItemTitleViewHolder(itemView);
                break;
            case TYPE_SALE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_sale_itemview, parent, false);
                // Reads the tag set in onBindViewHolder, which holds the adapter position rather
                // than an index into the sale or news list, so listeners must subtract the same
                // offsets.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHomeItemClickListener != null) {
                            mOnHomeItemClickListener.onItemClick(v, (Integer) v.getTag());
                        }
                    }
                });
                viewHolder = new SaleItemViewHolder(itemView, screenWidth);
                break;
            case TYPE_FEEDING_MALL:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeding_mall, parent, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHomeItemClickListener != null) {
                            mOnHomeItemClickListener.onItemClick(v, (Integer) v.getTag());
                        }
                    }
                });
                viewHolder = new FeedingMallViewHolder(itemView);
                break;
            case TYPE_NORMAL_NEWS:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_view, parent, false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHomeItemClickListener != null) {
                            mOnHomeItemClickListener.onItemClick(v, (Integer) v.getTag());
                        }
                    }
                });
                viewHolder = new HomeNewsViewHolder(itemView);
                break;
            case TYPE_NO_LOCATION:
                View no_location_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_no_position, parent, false);
                viewHolder = new HomeNoLocationViewHolder(no_location_view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class, which matches the view type that created it.
        if (holder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
            bannerViewHolder.bindData(mContext);
        } else if (holder instanceof HomeItemTitleViewHolder) {

        } else if (holder instanceof SaleItemViewHolder) {
            SaleItemViewHolder saleItemViewHolder = (SaleItemViewHolder) holder;
            // Sale rows occupy positions 2 to 4, so subtracting 2 gives list indices 0 to 2. For
            // example, position 3 binds mSaleEntityList.get(1).
            saleItemViewHolder.bindData(mSaleEntityList.get(position - 2));
            holder.itemView.setTag(position);
        } else if (holder instanceof FeedingMallViewHolder) {
            FeedingMallViewHolder feedingMallViewHolder = (FeedingMallViewHolder) holder;
            // Only the first store activity is shown, whatever the list size.
            feedingMallViewHolder.bindData(mStoreActivityDataList.get(0));
            holder.itemView.setTag(position);
        } else if (holder instanceof HomeNewsViewHolder) {
            HomeNewsViewHolder homeNewsViewHolder = (HomeNewsViewHolder) holder;
            // The news offset is 5 fixed rows plus the feeding-mall row when present. With one
            // store activity, position 6 binds activity 0. Without one, position 5 binds activity
            // 0.
            int feedmall = (mStoreActivityDataList != null && mStoreActivityDataList.size() > 0) ? 1 : 0;
            homeNewsViewHolder.bindData(mActivityDataList.get(position - feedmall - 5));
            holder.itemView.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // For example, one store activity and three activities give 5 + 1 + 3 = 9 rows. With no
        // store activities the same data gives 8 rows.
        int feedmall = (mStoreActivityDataList != null && mStoreActivityDataList.size() > 0) ? 1 : 0;
        int news = (mActivityDataList != null && mActivityDataList.size() > 0) ? mActivityDataList.size() : 0;
        return hasDataCache ? 5 + feedmall + news : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The first five positions are fixed and do not depend on list sizes.
        if (position == 0) {
            viewType = TYPE_KINGDOM_IDENTITY_INFO;
        } else if (position == 1) {
            viewType = TYPE_NORMAL_TITLE;
        } else if (position > 1 && position < 5) {
            viewType = TYPE_SALE;
        } else if (position == 5 && (mStoreActivityDataList != null && mStoreActivityDataList.size() > 0)) {
            viewType = TYPE_FEEDING_MALL;
        } else {
            viewType = TYPE_NORMAL_NEWS;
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
                        case TYPE_KINGDOM_IDENTITY_INFO:
                        case TYPE_NORMAL_TITLE:
                        case TYPE_NORMAL_NEWS:
                        case TYPE_FEEDING_MALL:
                        case TYPE_NO_LOCATION:
                            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                            break;
                        case TYPE_SALE:
                            // Each sale tile spans 2 columns, so the three tiles fill one row when
                            // the grid has 6 spans.
                            spanCount = 2;
                            break;
                        default:
                            // Reached only for a view type not listed above.
                            spanCount = 6;

                    }
                    return spanCount;
                }
            });
        }
    }

    /**
     * The position passed is the adapter position stored in the row's tag, not an index into a
     * data list.
     */
    public interface OnHomeItemClickListener {
        void onItemClick(View view, int position);
    }
}
