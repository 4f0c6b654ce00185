/*
 * Loads a store's EVALUATION_ALL evaluations page by page into AllEvaluationAdapter. initRootView
 * wires the list and the swipe refresh, reads the store id from preferences and requests page 1. A
 * swipe calls onRefresh to request page 1 again, and stopping on the footer calls loadMore for the
 * next page. Results arrive as event-bus items in onEventMainThread. It reads pageNum,
 * isSwipeRefresh and isLoadMore as the last request left them to decide whether to clear, append,
 * mark the last page or show the error row. isLoading and needLoadMoreData gate further load-more
 * requests.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.BaseSwiperefreshFragment;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;

/**
 * @class 功能：全部评价Fragment
 */
public class AllEvaluationFragment extends BaseSwiperefreshFragment {

    /**
     * The first page number. A pageNum above it marks a result or failure as belonging to
     * load-more.
     */
    private static final int PAGE_NO = 1;
    private boolean isSwipeRefresh;

    private RecyclerView mRecyclerView;
    private AllEvaluationAdapter mAllEvaluationAdapter;

    private int pageNum = PAGE_NO;
    /**
     * Updated on every scroll and checked once scrolling stops.
     */
    private int lastVisiblePosition;
    /**
     * Set before loadMore and cleared when a result or a later-page failure arrives, so one scroll
     * to the end starts only one request.
     */
    private boolean isLoading;
    private boolean isLoadMore;
    /**
     * Turned off after a short later page and turned back on by onRefresh.
     */
    private boolean needLoadMoreData;
    private long storeId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_evaluation;
    }

    /**
     * Left empty because the first request is sent from initRootView.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void initRootView() {
        mRecyclerView = rootView.findViewById(R.id.all_evaluation_recyclerview);
        mSwipeRefreshLayout = rootView.findViewById(R.id.evaluation_swiperefresh);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mAllEvaluationAdapter = new AllEvaluationAdapter(mActivity, Utils.getScreenWidth(mActivity));
        mRecyclerView.setAdapter(mAllEvaluationAdapter);

        needLoadMoreData = true;
        /**
         * 上拉加载处理
         */
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more only when scrolling has stopped with the last row, the footer, in
                // view, no request pending, more than 10 rows and more pages expected. For
                // example, 10 entries plus the footer make 11 rows and qualify, while 9 entries
                // make 10 rows and do not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == mAllEvaluationAdapter.getItemCount() && !isLoading
                        && mAllEvaluationAdapter.getItemCount() > 10 && needLoadMoreData) {
                    isLoading = true;
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // storeId stays 0 when no store object is saved under this key.
        StoreActivityPOJO storeActivityPOJO = PrefsUtil.readObject(mActivity, "StoreActivityEntityNew", StoreActivityPOJO.class);
        if (storeActivityPOJO != null) {
            storeId = Long.parseLong(storeActivityPOJO.getStoreId());
        }

        HomeDownLoadService.getInstance().getAllEvaluationsFromSever(ConstantUtil.EVALUATION_ALL, storeId, pageNum, ConstantUtil.PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 sends the result through the first-page branches, and a failure to
        // the error row.
        pageNum = PAGE_NO;
        isSwipeRefresh = true;
        needLoadMoreData = true;
        isLoadMore = false;
        HomeDownLoadService.getInstance().getAllEvaluationsFromSever(ConstantUtil.EVALUATION_ALL, storeId, pageNum, ConstantUtil.PAGE_SIZE);
    }

    public void loadMore() {
        isSwipeRefresh = false;
        // pageNum advances before the request, and a failed load-more rolls it back.
        pageNum++;
        isLoadMore = true;
        HomeDownLoadService.getInstance().getAllEvaluationsFromSever(ConstantUtil.EVALUATION_ALL, storeId, pageNum, ConstantUtil.PAGE_SIZE);
    }

    @Override
    public void onEventMainThread(EventBusItem eventBusItem) {
        // Results that arrive after the activity is finishing or destroyed are dropped.
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }

        switch (eventBusItem.getEventName()) {
            case "GetAllEvaluationSuccess":
                // Only results of the EVALUATION_ALL kind belong to this list.
                if (eventBusItem.getType() != ConstantUtil.EVALUATION_ALL) {
                    return;
                }

                mAllEvaluationAdapter.setNetWorkError(false);
                // Taken for a full page of 10 or more, or for any first-page result. A later page
                // with fewer than 10 rates, or with null rates, goes to the last-page branch
                // instead.
                if (eventBusItem.getEvaluationPOJO().getData().getRates() != null && eventBusItem.getEvaluationPOJO().getData().getRates().size() >= 10 || pageNum <= PAGE_NO) {
                    // Inside that branch, a first page with null or no rates is the empty case,
                    // and every other result is shown.
                    if (eventBusItem.getEvaluationPOJO().getData().getRates() != null && eventBusItem.getEvaluationPOJO().getData().getRates().size() != 0 || pageNum != PAGE_NO) {
                        // A first page of 1 to 9 rows keeps the NORMAl footer that addAdapterData
                        // sets.
                        if (eventBusItem.getEvaluationPOJO().getData().getRates().size() < 10 && eventBusItem.getEvaluationPOJO().getData().getRates().size() > 0 && pageNum == PAGE_NO) {
                            //下拉刷新
                            if (isSwipeRefresh) {
                                mAllEvaluationAdapter.clearAllData();
                            }
                            mAllEvaluationAdapter.setAdapterData(eventBusItem.getEvaluationPOJO().getData().getRates());
                            mAllEvaluationAdapter.addAdapterData();
                        } else {
                            //下拉刷新
                            if (isSwipeRefresh) {
                                mAllEvaluationAdapter.clearAllData();
                            }
                            mAllEvaluationAdapter.setAdapterData(eventBusItem.getEvaluationPOJO().getData().getRates());
                            mAllEvaluationAdapter.addAdapterData();
                            // Forces the footer to LOADING even when the total is 10 or fewer. For
                            // example, a first page of exactly 10 overrides the NORMAl set by
                            // addAdapterData.
                            mAllEvaluationAdapter.setLoadingValue(FooterViewHolder.LOADING);
                        }
                    } else {
                        //没有数据
                        mAllEvaluationAdapter.setHasData(false);
                        // setHasData does not notify, so this call is what redraws the single
                        // no-data row.
                        mAllEvaluationAdapter.setHasRefresh(true);
                    }
                } else {
                    // A short later page is the last one: further loads stop and the footer shows
                    // LOADING_END.
                    needLoadMoreData = false;
                    mAllEvaluationAdapter.setAdapterData(eventBusItem.getEvaluationPOJO().getData().getRates());
                    mAllEvaluationAdapter.addAdapterData();
                    mAllEvaluationAdapter.setLoadingValue(FooterViewHolder.LOADING_END);
                }

                // Every success path ends here, so the load-more gate reopens whichever branch
                // ran.
                isLoading = false;
                isViewCreated = false;
                isUIVisible = false;
                stopRefreshing();
                break;

            case "GetAllEvaluationFailed":
                if (eventBusItem.getType() != ConstantUtil.EVALUATION_ALL) {
                    return;
                }

                // A failed later page shows the LOADING_FAILED footer. The page counter is rolled back only
                // for load-more, so the next scroll retries the same page.
                if (pageNum > PAGE_NO) {
                    mAllEvaluationAdapter.setLoadingValue(FooterViewHolder.LOADING_FAILED);
                    isLoading = false;
                    if (isLoadMore) {
                        pageNum--;
                    }
                } else {
                    // A first-page failure, which includes a failed swipe refresh, switches the
                    // list to the single error row, since getItemCount returns 1 while
                    // isNetWorkError is set. setNetWorkError does not notify, hence the explicit
                    // call that follows.
                    mAllEvaluationAdapter.setNetWorkError(true);
                    mAllEvaluationAdapter.notifyDataSetChanged();
                    isViewCreated = false;
                    isUIVisible = false;
                    stopRefreshing();
                }
                break;
            default:
                break;
        }
    }
}
