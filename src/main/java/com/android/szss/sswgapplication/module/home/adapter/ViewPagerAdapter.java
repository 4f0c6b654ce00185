package com.android.szss.sswgapplication.module.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of ready-made views (the banner's identity card and member info); page i is view i.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mViewList = new ArrayList<>();

    public ViewPagerAdapter(Context context) {
        mContext = context;
    }

    /**
     * Takes the views to show; the caller notifies.
     */
    public void setAdapterData(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        // The same views come back on every bind; one still in a pager must leave it first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
