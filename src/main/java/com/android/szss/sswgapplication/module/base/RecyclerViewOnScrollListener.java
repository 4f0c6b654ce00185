package com.android.szss.sswgapplication.module.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore whenever a downward scroll shows the last row. It does not wait for the load to
 * finish, so callers guard against overlapping requests themselves.
 */
public abstract class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * How many times the end was reached so far.
     */
    private int mCurrentPage = 0;

    public RecyclerViewOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int total = mLinearLayoutManager.getItemCount();
        if (dy > 0 && total > 0 && mLinearLayoutManager.findLastVisibleItemPosition() >= total - 1) {
            onLoadMore(++mCurrentPage);
        }
    }

    /**
     * @param current_page how many times the end was reached, from 1
     */
    public abstract void onLoadMore(int current_page);
}
