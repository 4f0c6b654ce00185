/*
 * Shows a paged, pull-to-refresh list of orders requested with
 * AdviserOrderListAction.TYPE_UNRATED, where tapping an order opens OrderAdviserDetailActivity for
 * it. getData requests page mPageNo and its callback updates the adapter's loading, no-data and
 * data rows. Three fields are shared by the scroll listener, onRefresh and the callback: mPageNo,
 * isLoadMore (a request is in flight) and isLoadFinish (an empty page ended paging). The views
 * must exist before onActivityCreated builds the adapter and action and makes the first request.
 * An "adviser_success" event reloads the list from page 1.
 */
package com.android.szss.sswgapplication.module.growth.adviser;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.AdviserOrderListBean;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.okhttp.action.AdviserOrderListAction;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.common.viewholder.OrderItemViewHolder;
import com.android.szss.sswgapplication.module.base.BaseFragment;
import com.android.szss.sswgapplication.module.base.RecyclerViewOnScrollListener;

/**
 *@description  筛选未评价订单的fragment
 */

public class OrderNoAdviserFragment  extends BaseFragment implements OrderItemViewHolder.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView mRecyclerView;
    private OrderAdviserAdapter mOrderAdviserAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page to request. It starts at 1 and goes up by one after each non-null response, except
     * an empty first page. onRefresh resets it to 1.
     */
    private  int mPageNo=1;
    /**
     * True from the start of getData until its callback runs. Load-more and refresh both check it,
     * so only one request runs at a time.
     */
    private boolean isLoadMore =false;
    /**
     * Set when a page comes back empty. It stops load-more requests until onRefresh clears it.
     */
    private boolean isLoadFinish=false;//是否数据加载完毕

    private AdviserOrderListAction mAdviserOrderListAction;//订单列表请求action

    public static OrderNoAdviserFragment newInstance(){
        OrderNoAdviserFragment orderNoAdviserFragment =new OrderNoAdviserFragment();
        return  orderNoAdviserFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.swiperefresh_recyclerview, container, false);
        mSwipeRefreshLayout = v.findViewById(R.id.swiperefresh_recyclerview_layout);
        mRecyclerView = v.findViewById(R.id.swiperefresh_recyclerview);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setSwipeRefreshStyle(getContext(),mSwipeRefreshLayout);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before getData, because the callback writes to it. initData must
        // create the action before getData uses it.
        initRecyclerView();
        initData();
        getData();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        mAdviserOrderListAction =new AdviserOrderListAction();
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView(){
        LinearLayoutManager orderLayoutManager =new LinearLayoutManager(getContext());
        mOrderAdviserAdapter =new OrderAdviserAdapter();
        mOrderAdviserAdapter.setOnItemClickListener(this);
        mOrderAdviserAdapter.setNoAdviserList(true);
        mRecyclerView.setLayoutManager(orderLayoutManager);
        mRecyclerView.setAdapter(mOrderAdviserAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A top offset of 8dp goes on the first row, and a bottom offset goes on the last
                // data row. With 5 orders, that is position 4.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = Utils.dp2px(getContext(), 8);
                }
                if(null!=mOrderAdviserAdapter && mOrderAdviserAdapter.getDataList().size()>0 && position == mOrderAdviserAdapter.getDataList().size()-1){//最后一个加底部分割线
                    outRect.bottom = Utils.dp2px(getContext(), 8);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(orderLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                //现在是手动请求的
                if(!isLoadMore && !isLoadFinish) {
                    //这里要显示一个加载
                    mOrderAdviserAdapter.addLoadingView();
                    //加载数据
                    getData();
                }
            }
        });
        //添加全屏的loading
        mOrderAdviserAdapter.addFullScreenLoading();
    }


    /**
     * 首次获取数据或者加载更多
     */
    private void getData() {
        isLoadMore = true;
        mAdviserOrderListAction.getAdviserList(AdviserOrderListAction.TYPE_UNRATED, mPageNo,  new AdviserOrderListAction.ActionCallBack() {
            @Override
            public void callBack(AdviserOrderListBean adviserOrderListBean) {
                // The refresh spinner is stopped on every response, including failures.
                mSwipeRefreshLayout.setRefreshing(false);
                //数据回来了后就很重要的
                isLoadMore = false;
                // A null response is a failed request. The footer is removed, and the no-data view
                // appears only if nothing is listed yet. mPageNo stays the same, so the next
                // scroll asks for the same page again.
                if (null == adviserOrderListBean) {//出现了网络异常等
                    mOrderAdviserAdapter.removeLoadingView();
                    if (Utils.isEmpty(mOrderAdviserAdapter.getDataList())) {
                        mOrderAdviserAdapter.addNodataView();
                    }
                    return;
                }
                // An empty first page means there are no orders at all. Paging is marked finished
                // and mPageNo stays at 1.
                if (mPageNo == 1 && Utils.isEmpty(adviserOrderListBean.getData())) {
                    //说明一条数据都没有
                    isLoadFinish = true;
                    mOrderAdviserAdapter.addNodataView();
                } else {
                    if (mPageNo == 1) {
                        if (Utils.isEmpty(adviserOrderListBean.getData())) {
                            mOrderAdviserAdapter.addNodataView();
                        } else {
                            // On page 1, old rows are cleared before the new page is added, so a
                            // refresh replaces the list instead of appending to it.
                            mOrderAdviserAdapter.clearData();//删除所有数据
                            mOrderAdviserAdapter.removeFullScreenLoading();//删除全屏的loading
                        }
                    } else {
                        // Later pages only remove the load-more footer before their rows are
                        // appended.
                        mOrderAdviserAdapter.removeLoadingView();//删除加载更多中的
                    }
                    //刷新列表
                    if (!Utils.isEmpty(adviserOrderListBean.getData())) {
                        mOrderAdviserAdapter.addData(adviserOrderListBean.getData());
                    }
                    mPageNo++;
                    //判断是否加载完毕了
                    isLoadFinish = Utils.isEmpty(adviserOrderListBean.getData());
                }
            }

        });
    }

    @Override
    public void itemClick(View view, int position) {
        int viewId = view.getId();
        if(viewId==R.id.order_itemview){//点击了订单item
            // The item at the tapped position is cast to OrderBean, and the detail screen opens
            // only for a non-null item.
            OrderBean orderBean = (OrderBean) mOrderAdviserAdapter.getItem(position);
            if(null!=orderBean){
                OrderAdviserDetailActivity.runActivity(getActivity(),orderBean);
            }

        }
    }

    @Override
    public void onRefresh() {
        // A refresh during an in-flight request is ignored. Resetting the page and the finish flag
        // first makes the callback take the page-1 path, which clears old rows.
        if (!isLoadMore) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPageNo = 1;
            isLoadFinish=false;
            getData();
        }
    }

    /**
     * 给未评价界面内容刷新的
     * @param eventBusItem event
     */
    @Override
    public void onEventMainThread(EventBusItem eventBusItem) {
        // Events that arrive after the host activity is finishing or destroyed are dropped.
        if(getActivity().isDestroyed() || getActivity().isFinishing()){
            return;
        }
        if("adviser_success".equals(eventBusItem.getEventName())){
            onRefresh();
        }
    }
}
