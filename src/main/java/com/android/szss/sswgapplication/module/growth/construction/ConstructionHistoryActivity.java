/*
 * Shows the member's construction records in a list that fetches pages through SswgClient's
 * download service. onCreate sets up the list and its end-of-list listener, then asks for page 1.
 * getData sends the request for mPageNo and marks a load in flight, and both Retrofit callbacks
 * lead into onData. onData clears that mark, swaps the adapter's loading rows for records or the
 * no-data row, and moves mPageNo on. isLoadMore and isLoadFinish gate the scroll listener, so at
 * most one request runs at a time and none runs once the history is complete.
 */
package com.android.szss.sswgapplication.module.growth.construction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.ConstructionBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.RecyclerViewOnScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's construction records, a page at a time: the next page loads when the end of the
 * list is reached, and an empty history shows the no-data row.
 */
public class ConstructionHistoryActivity extends AppCompatActivity {

    private ConstructionHistoryAdapter mAdapter;
    /**
     * The 1-based page that getData asks for; it rises by one only after a successful reply.
     */
    private int mPageNo = 1;
    /**
     * True from getData until onData runs, so scrolling cannot start a second request while one is
     * pending.
     */
    private boolean isLoadMore = false;
    /**
     * Set once a reply ends the paging; after that onLoadMore adds neither a footer nor a request.
     */
    private boolean isLoadFinish = false;

    public static void runActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ConstructionHistoryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_history);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.construction_history_title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.construction_history_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new ConstructionHistoryAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Both flags must be clear: while a request is pending, or after the last page,
                // the footer row and the request are both skipped.
                if (!isLoadMore && !isLoadFinish) {
                    mAdapter.addLoadingView();
                    getData();
                }
            }
        });
        // The first load shows the full-screen loading row rather than the footer; onData removes
        // it once a page with data arrives.
        mAdapter.addFullScreenLoading();
        getData();
    }

    private void getData() {
        isLoadMore = true;
        SswgClient.getDownloadService().constructionHistoryQuery(mPageNo, ConstantUtil.PAGE_SIZE)
                .enqueue(new Callback<ConstructionBean>() {
                    @Override
                    public void onResponse(Call<ConstructionBean> call, Response<ConstructionBean> response) {
                        // Retrofit gives a null body for a non-2xx reply, which onData treats like
                        // a network failure.
                        onData(response.body());
                    }

                    @Override
                    public void onFailure(Call<ConstructionBean> call, Throwable t) {
                        onData(null);
                    }
                });
    }

    /**
     * A failed page keeps the rows already shown (the no-data row when there are none) and is
     * asked again on the next load; an empty or short page ends the paging.
     */
    private void onData(ConstructionBean bean) {
        isLoadMore = false;
        // A reply counts only when the bean is present, flags success and carries
        // SswgClient.SUCCESS_CODE; anything else takes the error path.
        if (bean == null || !bean.isSuccess() || !SswgClient.SUCCESS_CODE.equals(bean.getCode())) {
            if (bean == null) {
                ToastUtil.showNetworkErrorToast();
            } else {
                ToastUtil.showShortToast(this, bean.getMessage());
            }
            if (Utils.isEmpty(mAdapter.getDataList())) {
                mAdapter.addNodataView();
            } else {
                mAdapter.removeLoadingView();
            }
            return;
        }
        // An empty first page means there is no history at all, so paging stops and the no-data
        // row is shown.
        if (mPageNo == 1 && Utils.isEmpty(bean.getData())) {
            isLoadFinish = true;
            mAdapter.addNodataView();
            return;
        }
        mAdapter.removeFullScreenLoading();
        mAdapter.removeLoadingView();
        if (!Utils.isEmpty(bean.getData())) {
            mAdapter.addData(bean.getData());
        }
        // A full page leaves paging open even if it was the last one; the next request then
        // returns an empty page, which past page 1 adds no rows and sets isLoadFinish because 0 is
        // below PAGE_SIZE.
        isLoadFinish = bean.getData() == null || bean.getData().size() < ConstantUtil.PAGE_SIZE;
        mPageNo++;
    }
}
