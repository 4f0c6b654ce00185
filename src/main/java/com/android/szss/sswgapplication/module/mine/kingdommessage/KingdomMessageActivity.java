/*
 * Pages through the member's kingdom letters and marks them read. getData fetches page mPageNo;
 * its reply replaces the list on page 1 or appends to it later, and mPageNo advances only on
 * success. isLoading keeps refresh and load-more from overlapping, and isLoadFinish stops
 * load-more once a page comes back empty. itemClick flips a letter to read locally and asks the
 * server to confirm: on confirmation it posts the read event, and on any failure it flips the
 * letter back.
 */
package com.android.szss.sswgapplication.module.mine.kingdommessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.bean.LetterListBean;
import com.android.szss.sswgapplication.common.bean.ReadLetterBean;
import com.android.szss.sswgapplication.common.eventbus.EventBusUtil;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.common.viewholder.KingdomMessageItemViewHolder;
import com.android.szss.sswgapplication.module.base.RecyclerViewOnScrollListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's kingdom letters, 10 a page, with pull-to-refresh and load-more. Opening an unread
 * letter marks it read on the server (readLetter) and posts read_letter, which lowers the unread
 * count the mine list shows.
 */
public class KingdomMessageActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        KingdomMessageItemViewHolder.OnItemClickListener {

    /**
     * Letters asked for per page; the length of a reply matters only in whether it is empty.
     */
    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private KingdomMessageAdapter mAdapter;

    /**
     * Next page to ask for, from 1.
     */
    private int mPageNo = 1;

    /**
     * True while a page is being fetched; load-more and refresh wait for it.
     */
    private boolean isLoading = false;

    /**
     * Set when a page came back empty; load-more stops until a refresh.
     */
    private boolean isLoadFinish = false;

    public static void runActivity(Activity activity) {
        activity.startActivity(new Intent(activity, KingdomMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kingdom_message);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.kingdom_message);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwipeRefreshLayout = findViewById(R.id.swiperefresh_recyclerview_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Utils.setSwipeRefreshStyle(this, mSwipeRefreshLayout);

        RecyclerView recyclerView = findViewById(R.id.swiperefresh_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mAdapter = new KingdomMessageAdapter();
        mAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Load-more adds a loading row before fetching; for pages after the first, getData's reply
        // or showPageFailed removes that row again.
        recyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (isLoading || isLoadFinish) {
                    return;
                }
                mAdapter.addLoadingView();
                getData();
            }
        });
        // Starts the first fetch, for page 1, with the full-screen loading view showing.
        mAdapter.addFullScreenLoading();
        getData();
    }

    private void getData() {
        isLoading = true;
        SswgClient.getDownloadService().letterListQuery(mPageNo, PAGE_SIZE).enqueue(new Callback<LetterListBean>() {
            @Override
            public void onResponse(Call<LetterListBean> call, Response<LetterListBean> response) {
                LetterListBean bean = response.body();
                // A reply without a body takes the failure path with a null throwable, so it gets
                // the network error toast.
                if (bean == null) {
                    onFailure(call, null);
                    return;
                }
                // Loading is released before the server code is checked, so a refused page can be
                // retried by refresh or load-more.
                isLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                if (!bean.isSuccess() || !SswgClient.SUCCESS_CODE.equals(bean.getCode())) {
                    ToastUtil.showShortToast(KingdomMessageActivity.this, bean.getMessage());
                    showPageFailed();
                    return;
                }
                // Page 1 means a first load or a refresh, so the old rows are cleared before the
                // new ones go in; an empty page 1 shows the no-data row.
                if (mPageNo == 1) {
                    mAdapter.clearData();
                    if (Utils.isEmpty(bean.getData())) {
                        mAdapter.addNodataView();
                    }
                } else {
                    mAdapter.removeLoadingView();
                }
                mAdapter.addData(bean.getData());
                // Only an empty page ends load-more. With 23 letters, pages 1 to 3 bring 10, 10
                // and 3 and mPageNo reaches 4; page 4 then comes back empty and sets isLoadFinish.
                isLoadFinish = Utils.isEmpty(bean.getData());
                mPageNo++;
            }

            @Override
            public void onFailure(Call<LetterListBean> call, Throwable t) {
                // Same cleanup as for a refused page: loading is released, the spinner stopped and
                // the failed-page rows set.
                isLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtil.showNetworkErrorToast();
                showPageFailed();
            }
        });
    }

    /**
     * A failed first page leaves the no-data row; a failed later page just drops the loading row.
     */
    private void showPageFailed() {
        if (mPageNo == 1) {
            mAdapter.addNodataView();
        } else {
            mAdapter.removeLoadingView();
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a fetch is dropped and its spinner stopped, so the pending reply is not
        // mixed up with a new page 1.
        if (isLoading) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        mPageNo = 1;
        // Resetting isLoadFinish lets load-more run again after the list has been reloaded from
        // page 1.
        isLoadFinish = false;
        getData();
    }

    @Override
    public void itemClick(View itemView, final int adapterPosition) {
        final LetterListBean.LetterBean letter = mAdapter.getItem(adapterPosition);
        // Already-read letters send nothing to the server and post no event.
        if (letter == null || letter.isReadStatus()) {
            return;
        }
        // Marked read at once so a second tap does not count the letter twice; a refusal undoes it.
        letter.setReadStatus(true);
        SswgClient.getDownloadService().readLetter(letter.getId()).enqueue(new Callback<ReadLetterBean>() {
            @Override
            public void onResponse(Call<ReadLetterBean> call, Response<ReadLetterBean> response) {
                ReadLetterBean bean = response.body();
                if (bean == null) {
                    onFailure(call, null);
                } else if (bean.isSuccess() && SswgClient.SUCCESS_CODE.equals(bean.getCode())) {
                    // Only a body with the success flag and SUCCESS_CODE posts the event; any
                    // other body shows its message and is undone.
                    EventBusUtil.postReadLetter();
                } else {
                    ToastUtil.showShortToast(KingdomMessageActivity.this, bean.getMessage());
                    undo();
                }
            }

            @Override
            public void onFailure(Call<ReadLetterBean> call, Throwable t) {
                ToastUtil.showNetworkErrorToast();
                undo();
            }

            // Restores the unread state and redraws the whole list so the item shows as unread
            // again.
            private void undo() {
                letter.setReadStatus(false);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
