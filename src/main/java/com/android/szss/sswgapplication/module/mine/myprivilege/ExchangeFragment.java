/*
 * Lists the user's exchange-type privilege orders page by page in a pull-to-refresh RecyclerView,
 * and lets the user cancel an order or open its order-code dialog. onActivityCreated builds the
 * adapter and scroll listener, creates the query action, then requests page 1. getData's callback
 * fills in the rows, advances mPageNo and sets isLoadFinish once a page comes back empty.
 * isLoadMore is true while a request is pending and blocks both scroll loading and refresh.
 * Cancelling takes two steps: itemClick stores the tapped order in mExchangeOrder and shows a
 * confirm dialog, then the "myprivilege_cancelorder" event runs cancelOrder against that stored
 * order.
 */
package com.android.szss.sswgapplication.module.mine.myprivilege;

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
import com.android.szss.sswgapplication.common.bean.CancelOrderBean;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.bean.PrivilegeOrderBean;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.model.MyPrivilegeDescriptionModel;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.okhttp.action.PrivilegeQueryAction;
import com.android.szss.sswgapplication.common.util.DialogUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.ProgressDialogUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.BaseFragment;
import com.android.szss.sswgapplication.module.base.RecyclerViewOnScrollListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeFragment extends BaseFragment implements
        MyPrivilegeAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView mRecyclerView;

    private MyPrivilegeAdapter mMyPrivilegeAdapter; //recyclerView的适配器

    private ProgressDialogUtil mProgressDialogUtil;

    private PrivilegeQueryAction mPrivilegeQueryAction;

    /**
     * Page number the next getData call asks for. It starts at 1, goes back to 1 on refresh and
     * rises by one after each non-null result.
     */
    private int mPageNo = 1;

    /**
     * True from the start of getData until its callback runs, so only one page request is in
     * flight at a time.
     */
    private boolean isLoadMore = false;

    /**
     * Set when a page returns no orders; it stops scroll loading until onRefresh clears it.
     */
    private boolean isLoadFinish = false;

    /**
     * Order chosen for cancelling. It is held from the item click until the cancel event calls
     * cancelOrder, which reads its order number and coin count.
     */
    private OrderBean mExchangeOrder;

    /**
     * Most recently shown order-code dialog, kept so the scan-success event can dismiss it.
     */
    private AlertDialog mQrAlertDialog;

    public static ExchangeFragment newInstance() {
        ExchangeFragment fragment = new ExchangeFragment();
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

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mMyPrivilegeAdapter = new MyPrivilegeAdapter();
        mMyPrivilegeAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mMyPrivilegeAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Skips when a request is pending or the last page was empty. The loading row is
                // added before getData so that the callback can remove it again.
                if (isLoadMore || isLoadFinish) {
                    return;
                }
                mMyPrivilegeAdapter.addLoadingView();
                getData();
            }
        });
        // A full-screen loading row stands in for the list until page 1 arrives; the non-empty
        // page-1 branch removes it.
        mMyPrivilegeAdapter.addFullScreenLoading();
    }

    private void initData() {
        mPrivilegeQueryAction = new PrivilegeQueryAction();
        mProgressDialogUtil = new ProgressDialogUtil(getContext());
    }

    private void getData() {
        // Set before the request; the callback resets it whether or not data came back.
        isLoadMore = true;
        mPrivilegeQueryAction.privilegeQuery(PrivilegeQueryAction.TYPE_EXCHANGE, mPageNo, PrivilegeQueryAction.PAGE_SIZE, new PrivilegeQueryAction.ActionCallBack() {
            @Override
            public void callBack(PrivilegeOrderBean privilegeOrderBean) {
                // Stops the pull-to-refresh spinner on every outcome, including scroll loads where
                // it was not spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                isLoadMore = false;
                // A null result on a later page only drops its loading row and does not advance
                // mPageNo, so the next scroll asks for the same page again.
                if (privilegeOrderBean == null) {
                    mMyPrivilegeAdapter.removeLoadingView();
                    if (mPageNo == 1) {
                        isLoadFinish = true;
                        mMyPrivilegeAdapter.addNodataView();
                    }
                } else if (mPageNo == 1 && Utils.isEmpty(privilegeOrderBean.getData())) {
                    isLoadFinish = true;
                    mMyPrivilegeAdapter.addNodataView();
                } else {
                    // Example: page 1 with 10 orders gives a list of the description row plus the
                    // 10 orders, mPageNo becomes 2 and loading stays open. A later empty page only
                    // drops its loading row, bumps mPageNo and sets isLoadFinish.
                    ArrayList<Object> list = new ArrayList<>();
                    if (mPageNo == 1) {
                        if (Utils.isEmpty(privilegeOrderBean.getData())) {
                            mMyPrivilegeAdapter.addNodataView();
                        } else {
                            // Clearing first makes a refresh replace the old rows instead of
                            // appending to them.
                            mMyPrivilegeAdapter.clearData();
                            mMyPrivilegeAdapter.removeFullScreenLoading();
                            // The description row is placed only at the top of page 1.
                            list.add(new MyPrivilegeDescriptionModel(getString(R.string.myprivilege_message2)));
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


    private void cancelOrder() {
        // The progress dialog is closed again in both onResponse and onFailure.
        mProgressDialogUtil.showProgressDialog();
        // Relies on mExchangeOrder having been set by itemClick before the cancel event arrived.
        Call<CancelOrderBean> cancelOrderBeanCall = SswgClient.getDownloadService().cancelOrder(mExchangeOrder.getOrderNo());
        cancelOrderBeanCall.enqueue(new Callback<CancelOrderBean>() {
            @Override
            public void onResponse(Call<CancelOrderBean> call, Response<CancelOrderBean> response) {
                mProgressDialogUtil.closeProgressDialog();
                // A missing response body is handled the same way as a network failure.
                if (response == null || response.body() == null) {
                    ToastUtil.showNetworkErrorToast();
                    return;
                }
                CancelOrderBean cancelOrderBean = response.body();
                // Success needs both the success flag and a code equal to SswgClient.SUCCESS_CODE.
                // Otherwise the server's message is shown and nothing local changes.
                if (!cancelOrderBean.isSuccess() || !SswgClient.SUCCESS_CODE.equals(cancelOrderBean.getCode())) {
                    ToastUtil.showShortToast(getContext(), cancelOrderBean.getMessage());
                    return;
                }
                //更新个人中心的松子币个数
                MemberInfoUtil.savePineNutcoin(MemberInfoUtil.getPineNutcoin() + mExchangeOrder.getPineNutCoin());
                //发送事件取消订单
                EventBus.getDefault().post(new EventBusItem("eventname_cancel_order"));
                //更新自己
                mExchangeOrder.setTradeStatus(2);
                // The status was changed on the stored order bean, so the whole list is redrawn to
                // show it.
                mMyPrivilegeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CancelOrderBean> call, Throwable t) {
                mProgressDialogUtil.closeProgressDialog();
                ToastUtil.showNetworkErrorToast();
            }
        });
    }

    @Override
    public void itemClick(View view, int position) {
        if (view.getId() == R.id.myprivilege_exchange_itemview_cancelorder_button) {
            // Stored for cancelOrder, which runs only later, when the "myprivilege_cancelorder"
            // event arrives.
            mExchangeOrder = (OrderBean) mMyPrivilegeAdapter.getItem(position);
            if (mExchangeOrder != null) {
                DialogUtil.showMinePageDialog(getContext(), getString(R.string.cacelordel_dialogmessage),
                        DialogUtil.TYPE_CACEL_ORDER);
            }
        } else if (view.getId() == R.id.myprivilege_exchange_itemview) {
            OrderBean orderBean = (OrderBean) mMyPrivilegeAdapter.getItem(position);
            // Only orders with trade status 0 open the order-code dialog; taps on orders with any
            // other status do nothing.
            if (orderBean.getTradeStatus() == 0) {
                mQrAlertDialog = DialogUtil.showOrdeCodeDialog(getContext(), orderBean.getOrderNo());
                mQrAlertDialog.show();
            }
        }
    }

    @Override
    public void onEventMainThread(EventBusItem event) {
        // Events that reach a finishing or destroyed host activity are ignored.
        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        // A cancel event sends the cancel request for the stored order; a scan-success event
        // closes the code dialog and reloads from page 1.
        if ("myprivilege_cancelorder".equals(event.getEventName())) {
            cancelOrder();
        } else if ("EVENTNAME_SAOMA_OK".equals(event.getEventName())) {
            if (mQrAlertDialog != null) {
                mQrAlertDialog.dismiss();
            }
            // This reload is skipped if a page request is still pending, because onRefresh returns
            // early while isLoadMore is set.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Refusing while a request is pending keeps a page-1 reload from overlapping a later
        // page's callback, which would still bump mPageNo.
        if (isLoadMore) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(true);
        mPageNo = 1;
        // Clearing the flag lets scroll loading resume after the reload.
        isLoadFinish = false;
        getData();
    }
}
