/*
 * Lists the user's prize-type privilege orders page by page in a pull-to-refresh RecyclerView, and
 * opens an order-code dialog for orders with trade status 0. Paging follows the same flags as the
 * exchange list: mPageNo is the next page, isLoadMore marks a pending request and isLoadFinish
 * stops scroll loading after an empty page. Unlike that list, it adds no description row, offers
 * no cancel action, pads the first row by 12dp and refuses scroll loading while mPageNo is still
 * 1. A scan-success event closes the open code dialog and reloads from page 1.
 */
package com.android.szss.sswgapplication.module.mine.myprivilege;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.bean.PrivilegeOrderBean;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.okhttp.action.PrivilegeQueryAction;
import com.android.szss.sswgapplication.common.util.DialogUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.BaseFragment;
import com.android.szss.sswgapplication.module.base.RecyclerViewOnScrollListener;

import java.util.ArrayList;

public class PrizeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, MyPrivilegeAdapter.OnItemClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private MyPrivilegeAdapter mMyPrivilegeAdapter;

    private PrivilegeQueryAction mPrivilegeQueryAction;

    /**
     * Next page to request. onRefresh resets it to 1, and each non-null result raises it by one.
     */
    private int mPageNo = 1;

    /**
     * True while a page request is pending; it blocks both scroll loading and refresh.
     */
    private boolean isLoadMore = false;

    /**
     * Set after a page comes back with no orders and cleared only by onRefresh.
     */
    private boolean isLoadFinish = false;

    /**
     * Last order-code dialog shown, dismissed when the scan-success event arrives.
     */
    private AlertDialog mQrAlertDialog;

    public static PrizeFragment newInstance() {
        PrizeFragment fragment = new PrizeFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.swiperefresh_recyclerview, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh_recyclerview_layout);
        mRecyclerView = view.findViewById(R.id.swiperefresh_recyclerview);
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_f8f8f8));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setSwipeRefreshStyle(getContext(), mSwipeRefreshLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
        initData();
        getData();
    }

    private void initData() {
        mPrivilegeQueryAction = new PrivilegeQueryAction();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mMyPrivilegeAdapter = new MyPrivilegeAdapter();
        mMyPrivilegeAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mMyPrivilegeAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the row at adapter position 0 gets 12dp of top space. Other rows, including
                // a view whose adapter position is unknown (-1), get none.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = Utils.dp2px(getActivity(), 12f);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // mPageNo equal to 1 means page 1 has not arrived yet, so scrolling cannot start a
                // second request for it. The loading row is added before getData so that the
                // callback can remove it.
                if (isLoadMore || isLoadFinish || mPageNo == 1) {
                    return;
                }
                mMyPrivilegeAdapter.addLoadingView();
                getData();
            }
        });
        // Placeholder shown until page 1 arrives; both page-1 branches remove it.
        mMyPrivilegeAdapter.addFullScreenLoading();
    }

    private void getData() {
        isLoadMore = true;
        mPrivilegeQueryAction.privilegeQuery(PrivilegeQueryAction.TYPE_PRIZE, mPageNo, PrivilegeQueryAction.PAGE_SIZE, new PrivilegeQueryAction.ActionCallBack() {
            @Override
            public void callBack(PrivilegeOrderBean privilegeOrderBean) {
                // Runs on every outcome, which also ends a refresh started by a scan event.
                mSwipeRefreshLayout.setRefreshing(false);
                isLoadMore = false;
                // A null result on a later page drops its loading row and leaves mPageNo
                // unchanged, so the next scroll retries that page.
                if (privilegeOrderBean == null) {
                    mMyPrivilegeAdapter.removeLoadingView();
                    if (mPageNo == 1) {
                        isLoadFinish = true;
                        mMyPrivilegeAdapter.addNodataView();
                    }
                } else {
                    // Example: page 1 with 8 orders clears the old rows, removes the placeholder,
                    // adds the 8 orders and moves mPageNo to 2. If page 2 then comes back empty,
                    // its loading row goes, mPageNo becomes 3 and isLoadFinish turns true.
                    ArrayList<Object> list = new ArrayList<>();
                    if (mPageNo == 1) {
                        if (Utils.isEmpty(privilegeOrderBean.getData())) {
                            // An empty first page swaps the placeholder for the no-data view;
                            // isLoadFinish is then set to true further down.
                            mMyPrivilegeAdapter.removeFullScreenLoading();
                            mMyPrivilegeAdapter.addNodataView();
                        } else {
                            // Clearing first makes a refresh replace the old rows rather than
                            // append to them.
                            mMyPrivilegeAdapter.clearData();
                            mMyPrivilegeAdapter.removeFullScreenLoading();
                        }
                    } else {
                        mMyPrivilegeAdapter.removeLoadingView();
                    }
                    if (!Utils.isEmpty(privilegeOrderBean.getData())) {
                        list.addAll(privilegeOrderBean.getData());
                        mMyPrivilegeAdapter.addData(list);
                    }
                    mPageNo++;
                    isLoadFinish = Utils.isEmpty(privilegeOrderBean.getData());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A reload is skipped while a request is pending, so a page-1 request never overlaps
        // another page's callback, which would still advance mPageNo.
        if (isLoadMore) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        mPageNo = 1;
        // Clearing the flag lets scroll loading resume once page 1 is back.
        isLoadFinish = false;
        getData();
    }

    @Override
    public void itemClick(View view, int position) {
        if (view.getId() == R.id.myprivilege_prize_itemview) {
            OrderBean orderBean = (OrderBean) mMyPrivilegeAdapter.getItem(position);
            // Only trade status 0 opens the code dialog; the dialog reference is kept so it can be
            // dismissed on scan success.
            if (orderBean.getTradeStatus() == 0) {
                mQrAlertDialog = DialogUtil.showOrdeCodeDialog(getContext(), orderBean.getOrderNo());
                mQrAlertDialog.show();
            }
        }
    }


    @Override
    public void onEventMainThread(EventBusItem event) {
        // Events that arrive while the host activity is finishing or destroyed are ignored.
        if (getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        if ("EVENTNAME_SAOMA_OK".equals(event.getEventName())) {
            if (mQrAlertDialog != null) {
                mQrAlertDialog.dismiss();
            }
            // If a request is still pending, onRefresh returns early and this reload does not
            // happen.
            onRefresh();
        }
    }

}
