/*
 * Shows a pull-to-refresh, paged list of feeding cards of the no-spending type and opens a card's
 * detail screen when a row is tapped. initRootView builds the list and calls onRefresh, which asks
 * HomeDownLoadService for page 1; scrolling to the end calls loadMore for the next page. Replies
 * come back as events in onEventMainThread. It reads pageNum, isSwipeRefresh and isLoadMore to
 * decide whether to replace or append rows and which footer state to set, then clears isLoading.
 * The card last tapped is kept so a later status-change event can update it.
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
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardPOJO;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;
import com.android.szss.sswgapplication.module.home.view.UniversalItemDecoration;

public class NoSpendingFragment extends BaseSwiperefreshFragment implements NoSpendingAdapter.OnNoSpendingItemClickListener{

    //adapter
    private NoSpendingAdapter mNoSpendingAdapter;
    //RecycleView控件
    private RecyclerView mNoSpendingRecyclerView;

    //页码数
    private int pageNum = PAGE_NO;

    /**
     * A compile-time constant, so the pageNum initializer above already sees 1 even though the
     * constant is declared later; every page check compares against it.
     */
    private static final int PAGE_NO = 1;
    /**
     * Set when a load-more starts and cleared when its reply arrives, so an idle scroll at the
     * bottom in between sends no second request.
     */
    private boolean isLoading;
    /**
     * Last visible adapter position, updated on every scroll step and read when scrolling stops.
     */
    private int lastVisiblePosition;
    /**
     * True after onRefresh and false after loadMore; a successful reply clears the list first only
     * while it is true.
     */
    private boolean isSwipeRefresh;
    /**
     * Marks that pageNum was raised by loadMore, so a failed reply steps it back.
     */
    private boolean isLoadMore;

    /**
     * Turned off once a later page returns fewer than 10 cards, which stops further load-more;
     * onRefresh turns it on again.
     */
    private boolean needLoadMoreData;
    /**
     * Card from the last tapped row, changed in place by the ChangeGuaShiStatus event.
     */
    private FeedingCardPOJO.DataBean mFeedingEntity;

    /**
     *
     * 方法描述：对应fragment_no_spending布局
     *
     * @return 返回值
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_no_spending;
    }

    /**
     *
     * 方法描述：初始化当前rootView显示的内容
     */
    @Override
    public void initRootView() {
        //初始化mNoSpendingRecyclerView控件
        mNoSpendingRecyclerView = rootView.findViewById(R.id.rcl_no_spending);

        //刷新控件
        mSwipeRefreshLayout = rootView.findViewById(R.id.feeding_no_spending_swiperefresh);
        //设置刷新圆圈的颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        //设置刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(this);

        //采用纵向线性布局
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        mNoSpendingRecyclerView.setLayoutManager(layoutManager);

        //初始化NoSpendingAdapter
        mNoSpendingAdapter = new NoSpendingAdapter(mActivity,this);
        //为RecycleView绑定Adapter
        mNoSpendingRecyclerView.setAdapter(mNoSpendingAdapter);

        //为RecycleView设置ItemDecoration用来绘制卡片的间隙
        mNoSpendingRecyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                //定义每一个卡片item的大小和颜色并返回
                ColorDecoration decoration = new ColorDecoration();

                //上下左右的边界设置
                if (position == 0) {
                    // Only the first row gets top space and only the last row gets bottom space;
                    // with a single row, position 0 matches the first branch, so that row gets top
                    // space only.
                    decoration.top = 25;
                }else if (position == mNoSpendingAdapter.getItemCount()-1){   //最后一个ITEM的
                    decoration.bottom=25;
                }

                decoration.decorationColor = getResources().getColor(R.color.gray_f2f2f2);
                return decoration;
            }
        });

        needLoadMoreData = true;
        //为RecycleView添加滚动监听事件，上拉加载
        mNoSpendingRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个条目的位置
                    //如果屏幕显示的是最后一个条目
                    if (lastVisiblePosition + 1 == mNoSpendingAdapter.getItemCount()) {
                        //加载更多功能的代码
                        if (!isLoading && mNoSpendingAdapter.getItemCount()>10 && needLoadMoreData) {
                            // Reached only when scrolling stops with the last row showing, more
                            // than 10 rows exist, no request is pending and more pages are
                            // expected; for example, if the adapter reports 11 rows and the last
                            // visible position is 10, then 10 + 1 == 11 and page 2 is requested.
                            isLoading = true;
                            //上划加载
                            loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored here because onScrollStateChanged gets no position of its own; the stop
                // check uses the value from the last scroll step.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        //首次加载数据
        onRefresh();
    }

    /**
     * Left empty; loading goes through onRefresh, which initRootView calls for the first page.
     */
    @Override
    public void loadData() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        // Resets paging so the reply is handled as page 1, replaces the list, and lets load-more
        // run again.
        pageNum = PAGE_NO;
        isSwipeRefresh = true;
        needLoadMoreData = true;
        isLoadMore = false;

        HomeDownLoadService.getInstance().getFeedingCardInfoFromSever(ConstantUtil.TYPE_NO_SPENDING,pageNum,ConstantUtil.PAGE_SIZE);

    }

    /**
     * 上划加载更多处理
     */
    public void loadMore() {
        // Raises the page before the request and flags it as a load-more, so the reply is appended
        // and a failure can undo the increment.
        isSwipeRefresh = false;
        pageNum++;
        isLoadMore = true;

        HomeDownLoadService.getInstance().getFeedingCardInfoFromSever(ConstantUtil.TYPE_NO_SPENDING,pageNum,ConstantUtil.PAGE_SIZE);

    }

    /**
     *
     * 方法描述：条目点击事件
     *
     * @param view     参数 表示当前点击的条目
     * @param position 参数 表示当前点击的条目的位置
     */
    @Override
    public void onNoSpendingItemClick(View view, int position) {

        //跳转到喂养卡详情的页面GiftCardsRecordActivity
        mFeedingEntity = mNoSpendingAdapter.getFeedingCardList().get(position);
        //跳转之前Activity
        Intent goToDetailIntent = new Intent(mActivity, GiftCardsRecordActivity.class);
        //传递消费标志
        goToDetailIntent.putExtra("hasSpending", false);
        //传递list内当前DataBean
        goToDetailIntent.putExtra("CardEntity",mFeedingEntity);
        // The tapped card travels under CardEntity, and hasSpending false tells the detail screen
        // the card came from the no-spending list; the card also stays in mFeedingEntity for a
        // later status change.
        startActivity(goToDetailIntent);
        //添加Activity动画
        mActivity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @Override
    public void onEventMainThread(EventBusItem event) {

        //判断界面是否被销毁了
        if (!mActivity.isDestroyed() && !mActivity.isFinishing()) {

            // Results for both card lists arrive under the same event names, so the success and
            // failure cases act only on the no-spending type; the check above skips every update
            // once the host activity is finishing or destroyed.
            switch (event.getEventName()) {
                // 获取无消费信息
                case "GetFeedingCardSuccess":

                    if (event.getType() == ConstantUtil.TYPE_NO_SPENDING) {

                        // Clears an earlier error state so a success after a failed first load
                        // shows rows again.
                        mNoSpendingAdapter.setNetWorkError(false);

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
                                    // Page 1 with 1 to 9 cards: the rows are replaced and, unlike
                                    // the branch below, no footer value is set here.
                                    if (isSwipeRefresh) {
                                        mNoSpendingAdapter.clearAllData();
                                    }
                                    mNoSpendingAdapter.setAdapterData(event.getFeedingCardPOJO().getData());
                                    mNoSpendingAdapter.addAdapterData();
                                } else {
                                    // Reached for any page of 10 or more cards: the list is
                                    // cleared only on a refresh, the page is appended and the
                                    // footer is set to LOADING, since another page may follow.
                                    if (isSwipeRefresh) {
                                        mNoSpendingAdapter.clearAllData();
                                    }
                                    mNoSpendingAdapter.setAdapterData(event.getFeedingCardPOJO().getData());
                                    mNoSpendingAdapter.addAdapterData();
                                    mNoSpendingAdapter.setLoadingValue(ConstantUtil.LOADING);
                                }
                            } else {
                                // Page 1 came back empty or null, so the adapter is marked as
                                // having no data and as refreshed.
                                mNoSpendingAdapter.setHasData(false);
                                mNoSpendingAdapter.setHasRefresh(true);
                            }
                        } else {
                            // A later page with fewer than 10 cards counts as the last one, for
                            // example page 2 with 4 cards: load-more is switched off, the cards
                            // are appended and the footer shows the end state.
                            needLoadMoreData = false;
                            mNoSpendingAdapter.setAdapterData(event.getFeedingCardPOJO().getData());
                            mNoSpendingAdapter.addAdapterData();
                            mNoSpendingAdapter.setLoadingValue(ConstantUtil.LOADING_END);
                        }

                        // Runs after every no-spending success, so the load-more guard and the
                        // refresh spinner are cleared whichever branch ran.
                        isLoading = false;
                        stopRefreshing();
                    }
                    break;

                // 获取无消费信息失败
                case "GetFeedingCardFailed":

                    if (event.getType() == ConstantUtil.TYPE_NO_SPENDING) {

                        // 加载更多失败
                        if (pageNum > PAGE_NO) {
                            // A failed page 2 or later: the footer shows the failure and isLoading
                            // is cleared so scrolling can retry; pageNum steps back, for example
                            // from 3 to 2, so the retry raises it to 3 again.
                            mNoSpendingAdapter.setLoadingValue(ConstantUtil.LOADING_FAILED);
                            isLoading = false;
                            if (isLoadMore) {
                                pageNum--;
                            }
                        } else {
                            // 首次加载失败
                            mNoSpendingAdapter.setNetWorkError(true);
                            // Page 1 failed: the adapter switches to its error state and is
                            // redrawn, and the refresh spinner stops.
                            mNoSpendingAdapter.notifyDataSetChanged();
                            stopRefreshing();
                        }
                    }
                    break;

                // 修改卡状态
                case "ChangeGuaShiStatus":

                    // Not filtered by list type, because here the event's type carries the new
                    // status; it is written onto the card last tapped.
                    mFeedingEntity.setStatus(event.getType());



                    break;
            }
        }
    }
}
