/*
 * Shows the growth screen as a RecyclerView list and routes taps on it. onActivityCreated hides
 * the tool view and status bar, then sets up the list. The fragment is the adapter's click
 * listener, a decoration puts space under the first row, and the list gets a fixed header, build
 * and adviser item. itemClick sorts taps by view id: two header views open web pages carrying the
 * member token and rank id, and a full row opens the screen for its item type. Check-in and
 * member-info EventBus events redraw every row.
 */
package com.android.szss.sswgapplication.module.growth;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.BaseFragment;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserActivity;
import com.android.szss.sswgapplication.module.growth.construction.ConstructionHistoryActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GrowthFragment extends BaseFragment implements GrowthAdapter.ItemOnClickListener {


    /**
     * Set only in initRecyclerView, so it is null until onActivityCreated has run; itemClick and
     * onEventMainThread both rely on it.
     */
    private GrowthAdapter mGrowthAdapter;


    public static GrowthFragment newInstance() {
        GrowthFragment fragment = new GrowthFragment();
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hideToolView();
        hideStatusBar();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mGrowthAdapter = new GrowthAdapter();
        // Set before setAdapter so the first holders get this fragment as their listener.
        mGrowthAdapter.setItemOnClickListener(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mGrowthAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only position 0, the header, gets an offset; other rows, and views with no
                // adapter position (-1), keep the zero offsets they get.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.bottom = Utils.dp2px(getContext(), 15.0F);
                }
            }
        });
        // The header must go first so that position 0 is the header for both the adapter and the
        // decoration above; no honor row is added, though the adapter can show one.
        List<GrowthItem> list = new ArrayList<>();
        list.add(new GrowthItem(GrowthItem.ItemType.header));
        list.add(new GrowthItem(GrowthItem.ItemType.build));
        list.add(new GrowthItem(GrowthItem.ItemType.adviser));
        mGrowthAdapter.addData(list);
    }


    @Override
    public void itemClick(View view, int position) {
        String url;
        // One listener serves both the header's views and whole message rows, so the tapped view's
        // id picks the action; position matters only for rows.
        switch (view.getId()) {
            case R.id.growth_header_view_growth_message:
                // The member token and rank id go in as query parameters, with the growth_message
                // string passed alongside.
                url = "https://shop.example/king/app/Growth_value.html?tocken=" + MemberInfoUtil.getToken()
                        + "&url=/&memberRankId=" + MemberInfoUtil.getRankid();
                ConstantUtil.goInToWebIntent(mActivity, url, getString(R.string.growth_message));
                break;
            case R.id.growth_header_view_degree_des:
                url = "https://shop.example/king/app/Jgjj_load.html?tocken=" + MemberInfoUtil.getToken()
                        + "&url=/&memberRankId=" + MemberInfoUtil.getRankid();
                ConstantUtil.goInToWebIntent(mActivity, url, getString(R.string.degree_description));
                break;

            case R.id.growth_itemview:
                // The position is the one the row's holder reports; only build and adviser items
                // lead anywhere, and any other type does nothing.
                GrowthItem growthItem = mGrowthAdapter.getItem(position);
                if (growthItem.getType() == GrowthItem.ItemType.build) {
                    // The analytics event is sent before the screen opens.
                    MobclickAgent.onEvent(mActivity, "click007");
                    ConstructionHistoryActivity.runActivity(getActivity());
                } else if (growthItem.getType() == GrowthItem.ItemType.adviser) {
                    MobclickAgent.onEvent(mActivity, "click006");
                    OrderAdviserActivity.runActivity(getActivity());
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(EventBusItem item) {
        // Both events do the same thing: every row is rebound without changing the list. Events
        // with other names are ignored.
        if ("check_in".equals(item.getEventName())) {
            mGrowthAdapter.notifyDataSetChanged();
        } else if ("RefreshMemberInfo".equals(item.getEventName())) {
            mGrowthAdapter.notifyDataSetChanged();
        }
    }


}
