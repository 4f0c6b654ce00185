package com.android.szss.sswgapplication.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for pull-to-refresh pages: the subclass gives the layout (getLayoutId), finds its views in
 * rootView (initRootView, mSwipeRefreshLayout among them) and loads in loadData, which runs once
 * the view exists and the page is visible to the user (e.g. the current tab of a ViewPager).
 */
public abstract class BaseSwiperefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    protected View rootView;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Both must be true for loadData to run. Set by the view creation and the visible hint;
     * subclasses clear them once their data came back.
     */
    protected boolean isViewCreated;
    protected boolean isUIVisible;

    public abstract int getLayoutId();

    public abstract void initRootView();

    public abstract void loadData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initRootView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        isUIVisible = getUserVisibleHint();
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUIVisible = isVisibleToUser;
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && isUIVisible) {
            loadData();
        }
    }

    public void stopRefreshing() {
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
