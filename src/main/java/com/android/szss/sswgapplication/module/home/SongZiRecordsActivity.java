/*
 * Lists pine-nut coin records fetched through HomeDownLoadService, whose results arrive as
 * EventBusItem events on the main thread. loadPage stores the requested page in mPageNo and sets
 * mLoading before asking the service. onEventMainThread sends a success to showPage and a failure
 * to its own branch; both clear mLoading and stop the refresh spinner. The scroll listener and
 * pull-to-refresh both go through loadPage, and mHasMore, which refresh resets and each page
 * recomputes, decides whether another page is requested. The activity is registered with EventBus
 * from onCreate until onDestroy.
 */
package com.android.szss.sswgapplication.module.home;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.RecyclerViewOnScrollListener;
import com.android.szss.sswgapplication.module.home.adapter.SongZiRecordsAdapter;
import com.android.szss.sswgapplication.module.home.pojo.SongZiRecordsPOJO;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The member's pine-nut coin records, ConstantUtil.PAGE_SIZE a page: the next page loads when the
 * list is scrolled to its end, until a page comes back short. Pulling down reloads from page 1.
 */
public class SongZiRecordsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private SongZiRecordsAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page of the pending request, or of the last page shown; showPage and the failure branch read
     * it to tell page 1 from later pages.
     */
    private int mPageNo = 1;
    /**
     * Set while a request is pending, so the scroll listener does not start another.
     */
    private boolean mLoading;
    /**
     * Cleared when a page comes back shorter than PAGE_SIZE; onRefresh sets it again.
     */
    private boolean mHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songzi_records);
        // Registered before the first request, so its reply event has a receiver.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.songzi_records_title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSwipeRefreshLayout = findViewById(R.id.songzi_records_refresh);
        Utils.setSwipeRefreshStyle(this, mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        RecyclerView recyclerView = findViewById(R.id.songzi_records_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SongZiRecordsAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerViewOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (!mLoading && mHasMore) {
                    mAdapter.setLoadingValue(ConstantUtil.LOADING);
                    // Asks for the page after the last one shown; loadPage moves mPageNo forward
                    // before the reply arrives, which is why a failure steps it back.
                    loadPage(mPageNo + 1);
                }
            }
        });

        loadPage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 1, and the reply to page 1 clears the list before it adds
        // any rows.
        mHasMore = true;
        loadPage(1);
    }

    private void loadPage(int pageNo) {
        mLoading = true;
        mPageNo = pageNo;
        HomeDownLoadService.getInstance().getSongZiRecordsInfoFromSever(pageNo, ConstantUtil.PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem eventBusItem) {
        switch (eventBusItem.getEventName()) {
            case "GetSongZiInfoSuccess":
                showPage(eventBusItem.getSongZiRecordsPOJO().getData());
                break;
            case "GetSongZiInfoFailed":
                mLoading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // Page 1 here covers the first load and every refresh, since both call
                // loadPage(1).
                if (mPageNo == 1) {
                    // Nothing to show: the whole list becomes the network notice.
                    mAdapter.clearAllData();
                    mAdapter.setNetworkError(true);
                    mAdapter.setHasRefresh(true);
                } else {
                    // The page is asked again at the next scroll to the end.
                    mPageNo--;
                    mAdapter.setLoadingValue(ConstantUtil.LOADING_FAILED);
                }
                break;
            default:
                break;
        }
    }

    private void showPage(List<SongZiRecordsPOJO.DataBean> page) {
        mLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        int size = page == null ? 0 : page.size();
        // A page as long as PAGE_SIZE means more may follow; with a PAGE_SIZE of 10, a page of 10
        // keeps paging open, while a page of 4, or a null page, ends it.
        mHasMore = size >= ConstantUtil.PAGE_SIZE;
        // The first page replaces everything shown before, including an earlier network notice.
        if (mPageNo == 1) {
            mAdapter.clearAllData();
            mAdapter.setNetworkError(false);
            if (size == 0) {
                // With no records at all, the adapter shows its no-data state and no footer is
                // set.
                mAdapter.setHasData(false);
                mAdapter.setHasRefresh(true);
                return;
            }
        }
        if (size > 0) {
            // The adapter appends the page it holds in mData.
            mAdapter.setAdapterData(page);
            mAdapter.addAdapterData();
        }
        if (mHasMore) {
            // The adapter hides the footer up to 10 rows; a full first page keeps it showing, so
            // the list has a last row to reach and the next page is asked for.
            mAdapter.setLoadingValue(ConstantUtil.LOADING);
        } else if (mPageNo > 1) {
            // Past page 1, a short page turns the footer into the end notice; a short first page
            // sets no footer value here.
            mAdapter.setLoadingValue(ConstantUtil.LOADING_END);
        }
    }
}
