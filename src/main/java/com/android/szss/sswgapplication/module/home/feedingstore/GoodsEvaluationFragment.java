/*
 * Shows the current store's goods evaluations in a swipe-to-refresh list and fetches the next page
 * when the user scrolls to the end. Requests go through HomeDownLoadService with the goods type,
 * storeId, pageNum and PAGE_SIZE. Results come back later as EventBusItem events, and
 * onEventMainThread drops any event of another type. The request methods set pageNum,
 * isSwipeRefresh and isLoadMore before each call, and the handler reads them to decide whether to
 * replace rows, append rows, stop paging or roll back the page. storeId stays 0 until initRootView
 * reads it from preferences.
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

public class GoodsEvaluationFragment extends BaseSwiperefreshFragment {
    /**
     * Pages are counted from 1, and this is both the starting page and the value a refresh resets
     * to.
     */
    private static final int PAGE_NO = 1;
    private RecyclerView mRecyclerView;
    private AllEvaluationAdapter mGoodsEvaluationAdapter;
    /**
     * Cleared when a later page returns fewer than 10 rates, which stops the scroll listener from
     * paging. A pull-to-refresh sets it again.
     */
    private boolean needLoadMoreData;
    private int lastVisiblePosition;
    private int pageNum = PAGE_NO;
    /**
     * Blocks a second load-more while one is still in flight. The handler clears it after a
     * success or after a failed later page.
     */
    private boolean isLoading;
    private long storeId;
    /**
     * True when the pending first-page request came from a pull, which tells the handler to clear
     * the old rows before adding the new ones.
     */
    private boolean isSwipeRefresh;
    /**
     * Records that pageNum was incremented by loadMore, so a failed request can undo that
     * increment.
     */
    private boolean isLoadMore;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_all_evaluation;
    }

    @Override
    public void initRootView() {
        mRecyclerView = rootView.findViewById(R.id.all_evaluation_recyclerview);
        mSwipeRefreshLayout = rootView.findViewById(R.id.evaluation_swiperefresh);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mGoodsEvaluationAdapter = new AllEvaluationAdapter(mActivity, Utils.getScreenWidth(mActivity));
        mRecyclerView.setAdapter(mGoodsEvaluationAdapter);
        needLoadMoreData = true;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pages only when scrolling stops with the adapter's last item in view. For
                // example, with 21 items the last visible position is 20, and 20 + 1 == 21.
                // Requiring more than 10 items keeps a short first page from triggering a request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == mGoodsEvaluationAdapter.getItemCount() && !isLoading
                        && mGoodsEvaluationAdapter.getItemCount() > 10 && needLoadMoreData) {
                    // isLoading is set before the request so that another idle event arriving
                    // before the response cannot send a duplicate request.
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
        // If nothing is stored under this key, storeId stays 0. Long.parseLong throws
        // NumberFormatException when the stored id is not numeric.
        StoreActivityPOJO mStoreActivityPOJO = PrefsUtil.readObject(mActivity, "StoreActivityEntityNew", StoreActivityPOJO.class);
        if (mStoreActivityPOJO != null) {
            storeId = Long.parseLong(mStoreActivityPOJO.getStoreId());
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging to page 1 and re-enables load-more. isLoadMore is set to false so that a
        // failure here does not decrement pageNum.
        pageNum = PAGE_NO;
        isSwipeRefresh = true;
        needLoadMoreData = true;
        isLoadMore = false;
        HomeDownLoadService.getInstance().getAllEvaluationsFromSever(ConstantUtil.EVALUATION_GOODS, storeId, pageNum, ConstantUtil.PAGE_SIZE);
    }

    @Override
    public void loadData() {
        // Requests whatever pageNum currently holds and changes no flags. On the first load that
        // is page 1.
        HomeDownLoadService.getInstance().getAllEvaluationsFromSever(ConstantUtil.EVALUATION_GOODS, storeId, pageNum, ConstantUtil.PAGE_SIZE);
    }

    public void loadMore() {
        isSwipeRefresh = false;
        // pageNum is advanced before the request. The failure branch of the handler steps it back.
        pageNum++;
        isLoadMore = true;
        HomeDownLoadService.getInstance().getAllEvaluationsFromSever(ConstantUtil.EVALUATION_GOODS, storeId, pageNum, ConstantUtil.PAGE_SIZE);
    }

    @Override
    public void onEventMainThread(EventBusItem event) {
        // Events that arrive after the activity starts closing are ignored, so views of a screen
        // that is going away are never touched.
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        switch (event.getEventName()) {
            case "GetAllEvaluationSuccess":
                if (event.getType() == ConstantUtil.EVALUATION_GOODS) {
                    mGoodsEvaluationAdapter.setNetWorkError(false);
                    // Because && binds tighter than ||, this reads as (rates non-null and at least
                    // 10) or first page. A later page with fewer than 10 rates, or with null
                    // rates, falls through to the else branch. For example, page 3 returning 4
                    // rates shows LOADING_END.
                    if (event.getEvaluationPOJO().getData().getRates() != null && event.getEvaluationPOJO().getData().getRates().size() >= 10 || pageNum <= PAGE_NO) {
                        // An empty or missing first page switches the adapter to its no-data state
                        // instead of adding rows.
                        if ((event.getEvaluationPOJO().getData().getRates() == null || event.getEvaluationPOJO().getData().getRates().size() == 0) && pageNum == PAGE_NO) {
                            mGoodsEvaluationAdapter.setHasData(false);
                            mGoodsEvaluationAdapter.setHasRefresh(true);
                        } else if (event.getEvaluationPOJO().getData().getRates().size() < 10 && event.getEvaluationPOJO().getData().getRates().size() > 0 && pageNum == PAGE_NO) {
                            // Clearing happens only on pull-to-refresh, so the new first page
                            // replaces the old rows instead of being appended below them.
                            if (isSwipeRefresh) {
                                mGoodsEvaluationAdapter.clearAllData();
                            }
                            mGoodsEvaluationAdapter.setAdapterData(event.getEvaluationPOJO().getData().getRates());
                            mGoodsEvaluationAdapter.addAdapterData();
                        } else {
                            if (isSwipeRefresh) {
                                mGoodsEvaluationAdapter.clearAllData();
                            }
                            mGoodsEvaluationAdapter.setAdapterData(event.getEvaluationPOJO().getData().getRates());
                            mGoodsEvaluationAdapter.addAdapterData();
                            mGoodsEvaluationAdapter.setLoadingValue(FooterViewHolder.LOADING);
                        }
                    } else {
                        // A short later page means the list is exhausted, so paging stops and the
                        // footer shows the end state.
                        needLoadMoreData = false;
                        mGoodsEvaluationAdapter.setAdapterData(event.getEvaluationPOJO().getData().getRates());
                        mGoodsEvaluationAdapter.addAdapterData();
                        mGoodsEvaluationAdapter.setLoadingValue(FooterViewHolder.LOADING_END);
                    }
                    isLoading = false;
                    isViewCreated = false;
                    isUIVisible = false;
                    stopRefreshing();
                }
                break;
            case "GetAllEvaluationFailed":
                if (event.getType() == ConstantUtil.EVALUATION_GOODS) {
                    // On a failed later page the footer shows the failure, and pageNum is rolled
                    // back so the next loadMore asks for the same page again. For example, a move
                    // from page 2 to 3 that fails returns pageNum to 2, and the next scroll
                    // requests page 3 again.
                    if (pageNum > PAGE_NO) {
                        mGoodsEvaluationAdapter.setLoadingValue(FooterViewHolder.LOADING_FAILED);
                        isLoading = false;
                        if (isLoadMore) {
                            pageNum--;
                        }
                    } else {
                        // On a failed first page the adapter shows its network-error state and
                        // redraws everything, and the refresh spinner stops.
                        mGoodsEvaluationAdapter.setNetWorkError(true);
                        mGoodsEvaluationAdapter.notifyDataSetChanged();
                        isViewCreated = false;
                        isUIVisible = false;
                        stopRefreshing();
                    }
                }
                break;
            default:
                break;
        }
    }
}
