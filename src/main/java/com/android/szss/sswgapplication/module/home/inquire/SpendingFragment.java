/*
 * Shows a pull-to-refresh, paged list of feeding cards of the spending type and opens the detail
 * screen for a tapped card. initRootView sets up the list with SpendingAdapter, a spacing
 * decoration and a scroll listener, then calls onRefresh to fetch page 1 through
 * HomeDownLoadService. Reaching the end of the list calls loadMore for the next page. Results come
 * back as events in onEventMainThread. It uses pageNum, isSwipeRefresh and isLoadMore to replace
 * or append cards, set the footer state and undo a failed page step.
 */
package com.android.szss.sswgapplication.module.home.inquire;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.module.base.BaseSwiperefreshFragment;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;
import com.android.szss.sswgapplication.module.home.view.UniversalItemDecoration;


public class SpendingFragment extends BaseSwiperefreshFragment implements SpendingAdapter.OnSpendingItemClickListener {
    private SpendingAdapter mSpendingAdapter;

    private RecyclerView mRecyclerView;

    private int pageNum = PAGE_NO;

    /**
     * A compile-time constant, so pageNum's initializer can use it even though it is declared
     * below.
     */
    private static final int PAGE_NO = 1;

    /**
     * Guards against a second load-more while one is pending; cleared when its reply arrives.
     */
    private boolean isLoading;

    private int lastVisiblePosition;

    /**
     * True for a refresh and false for a load-more; a success clears the adapter's list only while
     * it is true.
     */
    private boolean isSwipeRefresh;

    /**
     * Tells a failed reply whether pageNum was raised by loadMore and must be stepped back.
     */
    private boolean isLoadMore;

    /**
     * Cleared once a page after the first returns fewer than 10 cards; onRefresh sets it again.
     */
    private boolean needLoadMoreData;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_spending;
    }

    @Override
    public void initRootView() {

        // 初始化recycleview
        mRecyclerView = rootView.findViewById(R.id.clv_spending);

        // 初始化刷新控件
        mSwipeRefreshLayout = rootView.findViewById(R.id.feeding_spending_swiperefresh);

        //设置刷新圆圈的颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        //设置刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 设置布局管理器
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        //初始化Adapter
        mSpendingAdapter = new SpendingAdapter(mActivity,this);

        //为RecycleView绑定Adapter
        mRecyclerView.setAdapter(mSpendingAdapter);

        //为RecycleView设置ItemDecoration用来绘制卡片的间隙
        mRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                //定义每一个卡片item的大小和颜色并返回
                ColorDecoration decoration = new ColorDecoration();

                //上下左右的边界设置
                if (position == 0) {
                    // The first row gets top space and the last row, which is the footer whenever
                    // cards are shown, gets bottom space; a single status row matches position 0
                    // first and so gets top space only.
                    decoration.top = 25;
                }else if (position == mSpendingAdapter.getItemCount()-1){
                    decoration.bottom=25;
                }

                decoration.decorationColor = getResources().getColor(R.color.gray_f8f8f8);
                return decoration;
            }
        });

        needLoadMoreData = true;

        //为RecycleView添加滚动监听事件，上拉加载
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个条目的位置
                    //如果屏幕显示的是最后一个条目
                    if (lastVisiblePosition + 1 == mSpendingAdapter.getItemCount()) {



                        //加载更多功能的代码
                        if (!isLoading && mSpendingAdapter.getItemCount() > 10 && needLoadMoreData) {
                            // Set before loadMore so later idle events wait for the reply; for
                            // example, 12 cards give 13 rows, the footer at position 12 is
                            // visible, 12 + 1 == 13 and 13 > 10, so page 2 is requested, while 1
                            // to 9 cards give at most 10 rows and never load more.
                            isLoading = true;

                            loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for the stop check, which gets no position of its own.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        //首次加载数据
        onRefresh();
    }

    /**
     * Left empty; initRootView starts loading through onRefresh.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void onRefresh() {

        // Puts paging back at page 1 so the reply replaces the list and load-more is allowed
        // again.
        pageNum = PAGE_NO;
        isSwipeRefresh = true;
        needLoadMoreData = true;
        isLoadMore = false;

        //1 代表已消费数据
        HomeDownLoadService.getInstance().getFeedingCardInfoFromSever(ConstantUtil.TYPE_SPENDING,pageNum,ConstantUtil.PAGE_SIZE);

    }

    //上拉加载更多
    public void loadMore() {
        // Raises the page before requesting it and marks this as a load-more, so a failure can
        // step it back.
        isSwipeRefresh = false;
        pageNum++;
        isLoadMore = true;

        //1 代表已消费数据
        HomeDownLoadService.getInstance().getFeedingCardInfoFromSever(ConstantUtil.TYPE_SPENDING,pageNum,ConstantUtil.PAGE_SIZE);

    }

    /**
     * 条目的点击
     * @param view
     * @param position
     */
    @Override
    public void onSpendingItemClick(View view, int position) {
        //跳转到喂养卡详情的页面GiftCardsRecordActivity
        Intent goToDetailIntent = new Intent(mActivity,GiftCardsRecordActivity.class);

        // hasSpending true tells the detail screen the card comes from the spending list; the card
        // itself is taken from the adapter at the tapped position.
        goToDetailIntent.putExtra("hasSpending",true);
        goToDetailIntent.putExtra("CardEntity", mSpendingAdapter.getFeedingCardList().get(position));
        startActivity(goToDetailIntent);
        mActivity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @Override
    public void onEventMainThread(EventBusItem event) {
        //判断界面是否被销毁了
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()){
            // Both lists' results arrive under the same event names, so only events of the
            // spending type are handled here, and nothing runs once the host activity is finishing
            // or destroyed.
            switch (event.getEventName()){
                //1代表消费数据
                case "GetFeedingCardSuccess":

                    if (event.getType()==ConstantUtil.TYPE_SPENDING){


                        // Clears any error left by a failed first load before the adapter counts
                        // rows again.
                        mSpendingAdapter.setNetWorkError(false);
                        // 不少于10条，或者是第一页
                        if ((event.getFeedingCardPOJO().getData() != null && event.getFeedingCardPOJO().getData().size() >= 10)
                                || (pageNum <= PAGE_NO)
                                ) {
                            // 有数据，或者不是第一页
                            if ((event.getFeedingCardPOJO().getData() != null && event.getFeedingCardPOJO().getData().size() != 0)
                                    || (pageNum != PAGE_NO)
                                    ) {
                                // 小于10，大于0，PAGE_NO
                                if ((event.getFeedingCardPOJO().getData().size() < 10)
                                        && (event.getFeedingCardPOJO().getData().size() > 0)
                                        && (pageNum == PAGE_NO)
                                        ) {
                                    // Page 1 with 1 to 9 cards: the footer keeps addAdapterData's
                                    // default, LOADING_NORMAL, because the refreshed list holds at
                                    // most 10 cards; for example, 6 cards give 7 rows.
                                    if (isSwipeRefresh) {
                                        mSpendingAdapter.clearAllData();
                                    }
                                    mSpendingAdapter.setAdapterData(event.getFeedingCardPOJO().getData());
                                    mSpendingAdapter.addAdapterData();
                                } else {
                                    // A page of 10 or more cards. The list is cleared only on a
                                    // refresh, and the footer is set to LOADING.
                                    if (isSwipeRefresh) {
                                        mSpendingAdapter.clearAllData();
                                    }
                                    mSpendingAdapter.setAdapterData(event.getFeedingCardPOJO().getData());
                                    mSpendingAdapter.addAdapterData();
                                    mSpendingAdapter.setLoadingValue(ConstantUtil.LOADING);
                                }
                            } else {
                                // Page 1 came back empty or null: hasData false makes the adapter
                                // show its single status row, and setHasRefresh redraws it.
                                mSpendingAdapter.setHasData(false);
                                mSpendingAdapter.setHasRefresh(true);
                            }
                        } else {
                            // A page after the first with fewer than 10 cards counts as the last:
                            // load-more stops, the cards are appended and the footer shows
                            // LOADING_END; for example, page 3 returning 4 cards after 20 gives 24
                            // cards and 25 rows.
                            needLoadMoreData = false;
                            mSpendingAdapter.setAdapterData(event.getFeedingCardPOJO().getData());
                            mSpendingAdapter.addAdapterData();
                            mSpendingAdapter.setLoadingValue(ConstantUtil.LOADING_END);
                        }

                        // Every spending success ends here, which releases the load-more guard and
                        // stops the spinner.
                        isLoading = false;
                        stopRefreshing();

                    }



                    break;

                //1代表消费数据
                case "GetFeedingCardFailed":

                    if (event.getType()==ConstantUtil.TYPE_SPENDING){
                        // 加载更多失败
                        if (pageNum > PAGE_NO) {
                            // A failed load-more: the footer shows LOADING_FAILED and the guard is
                            // released; pageNum steps back so the next scroll asks for the same
                            // page again, for example 3 back to 2 and up to 3 on the retry.
                            mSpendingAdapter.setLoadingValue(ConstantUtil.LOADING_FAILED);
                            isLoading = false;
                            if (isLoadMore) {
                                pageNum--;
                            }
                        } else {
                            // 首次加载失败
                            mSpendingAdapter.setNetWorkError(true);
                            // A failed page 1: setNetWorkError alone does not redraw, so
                            // notifyDataSetChanged switches the list to the single error row.
                            mSpendingAdapter.notifyDataSetChanged();
                            stopRefreshing();
                        }

                    }

                    break;
            }
        }
    }
}
