/*
 * Lays out a store page as one flat RecyclerView list. The list holds a banner row, a title row
 * and the store activities, then three product sections (new products, top sales and top scores),
 * each led by its own title row. setAdapterData supplies all content and enables counting, and
 * getItemCount returns 0 until it is called. getItemViewType maps a position to a section by
 * adding up list sizes, and onBindViewHolder subtracts the same offsets to index into the matching
 * list, so the two must change together. Under a GridLayoutManager, the banner, title, event and
 * new-product rows span the full width, while top-sale and top-score rows take 3 spans.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.viewholder.FeedingEventViewHolder;
import com.android.szss.sswgapplication.common.viewholder.FeedingRecommendTitleViewHolder;
import com.android.szss.sswgapplication.common.viewholder.FeedingRecommendsGoodsViewHolder;
import com.android.szss.sswgapplication.common.viewholder.FeedingStoreBannerViewHolder;
import com.android.szss.sswgapplication.common.viewholder.FeedingTitleViewHolder;
import com.android.szss.sswgapplication.common.viewholder.FeedingTopTenSaleTitleViewHolder;
import com.android.szss.sswgapplication.common.viewholder.TopTenPraiseTitleViewHolder;
import com.android.szss.sswgapplication.common.viewholder.TopTenPraiseViewHolder;
import com.android.szss.sswgapplication.common.viewholder.TopTenSaleViewHolder;
import com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.android.szss.sswgapplication.module.home.pojo.StoreProductPOJO;

import java.util.ArrayList;
import java.util.List;

public class FeedingAdapter extends BaseRecycleViewAdapter {

    private String mStoreName;

    private double mRatingNum;

    private String mAddress;

    /**
     * The device coordinates, the target coordinates and isLocationOpen are handed only to the
     * banner row.
     */
    private double mLongitude;
    private double mLatitude;
    private double mTargetLongitude;
    private double mTargetLatitude;
    private boolean isLocationOpen;
    private Context mContext;
    private int screenWidth;
    /**
     * Set by setAdapterData and never cleared in this class. While it is false the list has no
     * rows.
     */
    private boolean hasDataRefresh;
    /**
     * These start as empty lists, so the size getters and getItemViewType work before any data
     * arrives.
     */
    private List<StoreActivityPOJO.DataBean> mStoreActivityBeanList = new ArrayList<>();
    private List<StoreProductPOJO.DataBean.NewProductsBean> mNewProductsBeanList = new ArrayList<>();
    private List<StoreProductPOJO.DataBean.SaleTopProductsBean> mSaleTopProductsBeanList = new ArrayList<>();
    private List<StoreProductPOJO.DataBean.ScoreTopProductsBean> mScoreTopProductsBeanList = new ArrayList<>();

    /**
     * Passed to the banner holder when it is created.
     */
    private FeedingStoreBannerViewHolder.OnFeedingBannerItemClickListener mOnFeedingBannerItemClickListener;

    public FeedingAdapter(Context mContext, int screenWidth, FeedingStoreBannerViewHolder.OnFeedingBannerItemClickListener onFeedingBannerItemClickListener) {
        this.mContext = mContext;
        this.screenWidth = screenWidth;
        this.mOnFeedingBannerItemClickListener = onFeedingBannerItemClickListener;
    }

    /**
     * Replaces every field at once and redraws all rows. The lists are kept by reference and not
     * copied, so later changes a caller makes to them show on the next bind. A null product list
     * counts as zero rows in getItemCount.
     */
    public void setAdapterData(boolean isLocationOpen, String mStoreName, double mRatingNum, String mAddress, double mLongitude, double mLatitude
            , double mTargetLongitude, double mTargetLatitude, List<StoreProductPOJO.DataBean.NewProductsBean> mProductList, List<StoreProductPOJO.DataBean.SaleTopProductsBean> mSaleProductList
            , List<StoreProductPOJO.DataBean.ScoreTopProductsBean> mScoreProductList, List<StoreActivityPOJO.DataBean> storeActivityBeanList) {

        this.mStoreName = mStoreName;
        this.mRatingNum = mRatingNum;
        this.mAddress = mAddress;
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
        this.mTargetLongitude = mTargetLongitude;
        this.mTargetLatitude = mTargetLatitude;
        this.mNewProductsBeanList = mProductList;
        this.mSaleTopProductsBeanList = mSaleProductList;
        this.mScoreTopProductsBeanList = mScoreProductList;
        this.mStoreActivityBeanList = storeActivityBeanList;
        this.isLocationOpen = isLocationOpen;
        hasDataRefresh = true;

        notifyDataSetChanged();
    }

    /**
     * Updates only the device coordinates and the location flag, leaving the target and the lists
     * as they were, then rebinds every row so the banner gets the new values.
     */
    public void setLocationInfo(double longitude, double latitude, boolean isLocationOpen) {
        this.mLongitude = longitude;
        this.mLatitude = latitude;
        this.isLocationOpen = isLocationOpen;

        notifyDataSetChanged();

    }

    /**
     * Report current section sizes. These sizes fix where each later section starts in the list.
     */
    public int getStoreActivityListSize() {
        return mStoreActivityBeanList.size();
    }

    public int getNewProductListSize() {
        return mNewProductsBeanList.size();
    }

    public int getSaleTopListSize() {
        return mSaleTopProductsBeanList.size();
    }

    /**
     * View types for the nine row kinds. onCreateViewHolder, getItemViewType and the span lookup
     * all switch on these values.
     */
    private static final int TYPE_FEEDING_BANNER = 0xff01;
    private static final int TYPE_TITLE = 0xff02;
    private static final int TYPE_EVENT = 0xff03;
    private static final int TYPE_RECOMMEND_TITLE = 0xff04;
    private static final int TYPE_PRODUCT_RECOMMENDATIONS = 0xff05;
    private static final int TYPE_TOP_TEN_SALE_TITLE = 0xff06;
    private static final int TYPE_TOP_TEN_SALE = 0xff07;
    private static final int TYPE_TOP_TEN_PRAISE_TITLE = 0xff08;
    private static final int TYPE_TOP_TEN_PRAISE = 0xff09;
    private static final int NORMAL = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_FEEDING_BANNER:
                View feedingBanner = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_feeding_banner, parent, false);
                viewHolder = new FeedingStoreBannerViewHolder(feedingBanner, mOnFeedingBannerItemClickListener);
                break;
            case TYPE_TITLE:
                View title = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeding_title, parent, false);
                viewHolder = new FeedingTitleViewHolder(title);
                break;
            case TYPE_EVENT:
                View eventView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeding_event, parent, false);

                viewHolder = new FeedingEventViewHolder(eventView);
                break;
            case TYPE_RECOMMEND_TITLE:
                View recommendTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeding_recommend_title, parent, false);

                viewHolder = new FeedingRecommendTitleViewHolder(recommendTitle);
                break;
            case TYPE_PRODUCT_RECOMMENDATIONS:
                View recommendsGoods = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeding_recommend, parent, false);
                viewHolder = new FeedingRecommendsGoodsViewHolder(recommendsGoods, screenWidth);
                break;
            case TYPE_TOP_TEN_SALE_TITLE:
                View saleTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topten_sale_title, parent, false);
                viewHolder = new FeedingTopTenSaleTitleViewHolder(saleTitle);
                break;
            case TYPE_TOP_TEN_SALE:
                View sale = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topten_sale, parent, false);
                viewHolder = new TopTenSaleViewHolder(sale, screenWidth);
                break;
            case TYPE_TOP_TEN_PRAISE_TITLE:
                View praiseTitle = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topten_praise_title, parent, false);
                viewHolder = new TopTenPraiseTitleViewHolder(praiseTitle);
                break;
            case TYPE_TOP_TEN_PRAISE:
                View praise = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topten_praise, parent, false);
                viewHolder = new TopTenPraiseViewHolder(praise, screenWidth);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Title rows are created but not bound here. Only the banner and the four list-backed row
        // kinds receive data.
        if (holder instanceof FeedingStoreBannerViewHolder) {
            ((FeedingStoreBannerViewHolder) holder).bindData(mStoreName, mRatingNum, mAddress, mLongitude, mLatitude, mTargetLongitude, mTargetLatitude, isLocationOpen);
        } else if (holder instanceof FeedingEventViewHolder) {
            // Each index subtracts the rows that come before its section. With 2 activities, 3
            // new, 4 top-sale and 5 top-score products, events are positions 2-3 and new products
            // 5-7 (5-2-3=0). Top sales are 9-12 (9-2-3-4=0) and top scores are 14-18
            // (14-4-3-2-5=0), so each section's first row gets index 0.
            int index = position - 2;
            ((FeedingEventViewHolder) holder).bindData(mContext, mStoreActivityBeanList.get(index));
        } else if (holder instanceof FeedingRecommendsGoodsViewHolder) {
            int index = position - mStoreActivityBeanList.size() - 3;
            ((FeedingRecommendsGoodsViewHolder) holder).bindData(mContext, mNewProductsBeanList.get(index));
        } else if (holder instanceof TopTenSaleViewHolder) {
            int index = position - mStoreActivityBeanList.size() - mNewProductsBeanList.size() - 4;
            ((TopTenSaleViewHolder) holder).bindData(mContext, mSaleTopProductsBeanList.get(index));
        } else if (holder instanceof TopTenPraiseViewHolder) {
            int index = position - mSaleTopProductsBeanList.size() - mNewProductsBeanList.size() - mStoreActivityBeanList.size() - 5;
            ((TopTenPraiseViewHolder) holder).bindData(mContext, mScoreTopProductsBeanList.get(index));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Sections are tested in order, each bound built from the sizes of the lists before it.
        // With A activities, N new and S top-sale products, the banner is at 0 and the title at 1,
        // events run 2 to A+1, and the recommend title is at A+2. New products run A+3 to A+2+N,
        // the top-sale title is at A+3+N, and top sales follow up to A+3+N+S. The top-score title
        // is at A+4+N+S. For A=2, N=3 and S=4, the four titles land at 1, 4, 8 and 13.
        int resultType = 0;
        if (position == 0) {
            resultType = TYPE_FEEDING_BANNER;
        } else if (position == 1) {
            resultType = TYPE_TITLE;
        } else if (position > 1 && position < mStoreActivityBeanList.size() + 2) {
            resultType = TYPE_EVENT;
        } else if (position == mStoreActivityBeanList.size() + 2) {
            resultType = TYPE_RECOMMEND_TITLE;
        } else if (position > mStoreActivityBeanList.size() + 2 && position <= mStoreActivityBeanList.size() + 2 + mNewProductsBeanList.size()) {
            resultType = TYPE_PRODUCT_RECOMMENDATIONS;
        } else if (position == mStoreActivityBeanList.size() + 3 + mNewProductsBeanList.size()) {
            resultType = TYPE_TOP_TEN_SALE_TITLE;
        } else if (position > mStoreActivityBeanList.size() + 3 + mNewProductsBeanList.size() && position <= mStoreActivityBeanList.size() + 3 + mNewProductsBeanList.size() + mSaleTopProductsBeanList.size()) {
            resultType = TYPE_TOP_TEN_SALE;
        } else if (position == mStoreActivityBeanList.size() + 4 + mNewProductsBeanList.size() + mSaleTopProductsBeanList.size()) {
            resultType = TYPE_TOP_TEN_PRAISE_TITLE;
        } else {
            // Every position past the top-score title lands here, and getItemCount stops the list
            // at the last top-score row.
            resultType = TYPE_TOP_TEN_PRAISE;
        }

        return resultType;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (hasDataRefresh) {
            // The banner, title and event rows are always counted. Each product section adds its
            // rows plus one title row, also when empty, as getItemViewType places the titles.
            count = mStoreActivityBeanList.size() + 1 + 1;
            count += (mNewProductsBeanList !=null ? mNewProductsBeanList.size() : 0) + 1;
            count += (mSaleTopProductsBeanList !=null ? mSaleTopProductsBeanList.size() : 0) + 1;
            count += (mScoreTopProductsBeanList !=null ? mScoreTopProductsBeanList.size() : 0) + 1;
        }

        // For example, 2 activities with 3, 4 and 5 products give 4 + 4 + 5 + 6 = 19 rows, at
        // positions 0 to 18.
        return count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only when the manager is a grid. Other layout managers
        // place one row per line.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Spans follow the view type, so this lookup relies on the same position
                    // mapping that binding uses.
                    int type = getItemViewType(position);
                    int spanCount = 0;
                    switch (type) {
                        case TYPE_FEEDING_BANNER:
                        case TYPE_TITLE:
                        case TYPE_EVENT:
                        case TYPE_RECOMMEND_TITLE:
                        case TYPE_PRODUCT_RECOMMENDATIONS:
                        case TYPE_TOP_TEN_SALE_TITLE:
                        case TYPE_TOP_TEN_PRAISE_TITLE:
                            // Full-width rows take every span the grid has.
                            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                            break;
                        case TYPE_TOP_TEN_SALE:
                        case TYPE_TOP_TEN_PRAISE:
                            // Top-sale and top-score cells take 3 spans each, so a grid of 6 spans
                            // fits two per line.
                            spanCount = 3;
                            break;
                        default:
                            spanCount = 6;
                            break;
                    }
                    return spanCount;
                }
            });
        }
    }
}
