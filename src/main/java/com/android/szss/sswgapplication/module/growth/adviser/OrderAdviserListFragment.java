/*
 * Shows the paged list of rated adviser orders in a SwipeRefreshLayout, loading one page at a time
 * through AdviserOrderListAction into an OrderAdviserAdapter. Start-up runs initRecyclerView,
 * initData and getData in that order; after that, the scroll listener asks for the next page,
 * while a swipe or an "adviser_success" event restarts from page 1. mPageNo, isLoadMore and
 * isLoadFinish are shared by all these paths: isLoadMore marks a request in flight, isLoadFinish
 * marks that an empty page was seen, and both gate new requests.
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
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.okhttp.action.AdviserOrderListAction;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.BaseFragment;
import com.android.szss.sswgapplication.module.base.RecyclerViewOnScrollListener;

import java.util.ArrayList;

public class OrderAdviserListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private OrderAdviserAdapter mOrderAdviserAdapter;
    private AdviserOrderListAction mAdviserOrderListAction;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page to request, starting at 1; it advances only after a non-null reply that is not an
     * empty first page.
     */
    private int mPageNo = 1;
    private boolean isLoadMore = false;
    private boolean isLoadFinish = false;

    public static OrderAdviserListFragment newInstance() {
        OrderAdviserListFragment fragment = new OrderAdviserListFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.swiperefresh_recyclerview, container, false);
        mSwipeRefreshLayout = mView.findViewById(R.id.swiperefresh_recyclerview_layout);
        mRecyclerView = mView.findViewById(R.id.swiperefresh_recyclerview);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setSwipeRefreshStyle(getContext(), mSwipeRefreshLayout);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapter and action must exist before getData, which uses both, so these calls keep this
        // order.
        initRecyclerView();
        initData();
        getData();
    }

    private void initData() {
        mAdviserOrderListAction = new AdviserOrderListAction();
    }

    private void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mOrderAdviserAdapter = new OrderAdviserAdapter();
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mOrderAdviserAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = Utils.dp2px(getContext(), 8);
                }
                // With an empty list size - 1 is -1, which equals RecyclerView.NO_POSITION, so the
                // size check keeps views without a position from getting the 8dp bottom space
                // meant for the last data row.
                if (null != mOrderAdviserAdapter && mOrderAdviserAdapter.getDataList().size() > 0) {
                    if (position == mOrderAdviserAdapter.getDataList().size() - 1) {
                        outRect.bottom = Utils.dp2px(getContext(), 8);
                    }
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Skipped while a request is in flight or after an empty page, so scrolling near
                // the end cannot queue duplicate or endless requests; the loading row added here
                // is removed when the reply arrives.
                if (!isLoadMore && !isLoadFinish) {
                    mOrderAdviserAdapter.addLoadingView();
                    getData();
                }
            }
        });
        // Shown until the first non-empty page arrives, where removeFullScreenLoading is called.
        mOrderAdviserAdapter.addFullScreenLoading();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Set before the request so onLoadMore and onRefresh ignore calls until the callback
        // clears it.
        isLoadMore = true;
        mAdviserOrderListAction.getAdviserList(AdviserOrderListAction.TYPE_RATED, mPageNo, new AdviserOrderListAction.ActionCallBack() {
            @Override
            public void callBack(AdviserOrderListBean adviserOrderListBean) {
                mSwipeRefreshLayout.setRefreshing(false);
                isLoadMore = false;
                // Null means the request gave no result; its loading row goes and the page number
                // is not advanced, so the next attempt asks for the same page.
                if (adviserOrderListBean == null) {
                    mOrderAdviserAdapter.removeLoadingView();
                    if (Utils.isEmpty(mOrderAdviserAdapter.getDataList()))
                        mOrderAdviserAdapter.addNodataView();
                    return;
                }
                // An empty first page ends paging and shows the no-data row without calling
                // clearData.
                if (mPageNo == 1 && Utils.isEmpty(adviserOrderListBean.getData())) {
                    isLoadFinish = true;
                    mOrderAdviserAdapter.addNodataView();
                    return;
                }
                ArrayList<Object> list = new ArrayList<>();
                if (mPageNo == 1) {
                    if (Utils.isEmpty(adviserOrderListBean.getData()))
                        mOrderAdviserAdapter.addNodataView();
                    else {
                        // Clearing only once the first page arrives keeps the old rows visible
                        // during a pull-to-refresh.
                        mOrderAdviserAdapter.clearData();
                        mOrderAdviserAdapter.removeFullScreenLoading();
                    }
                } else mOrderAdviserAdapter.removeLoadingView();

                if (!Utils.isEmpty(adviserOrderListBean.getData()))
                    list.addAll(adviserOrderListBean.getData());
                mOrderAdviserAdapter.addData(list);
                mPageNo++;
                // Example: page 3 returns an empty list, nothing is added, mPageNo becomes 4 and
                // isLoadFinish turns true, so onLoadMore stops asking.
                isLoadFinish = Utils.isEmpty(adviserOrderListBean.getData());
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh during an in-flight request is ignored, leaving that request to finish.
        if (!isLoadMore) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPageNo = 1;
            isLoadFinish = false;
            getData();
        }
    }

    /**
     * 刷新列表
     *
     * @param event
     */
    @Override
    public void onEventMainThread(EventBusItem event) {
        // Events arriving while the host activity is finishing or destroyed are dropped so no
        // refresh starts for a closing screen.
        if (getActivity().isDestroyed() || getActivity().isFinishing())
            return;

        if ("adviser_success".equals(event.getEventName()))
            onRefresh();
    }

}
