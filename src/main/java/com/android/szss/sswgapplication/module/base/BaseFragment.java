package com.android.szss.sswgapplication.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base fragment: a status bar strip, a tool bar and a list (mRecyclerView), unless a subclass
 * makes its own view. It receives EventBus events from onCreate to onDestroy.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    protected RecyclerView mRecyclerView;

    private View mStatusBar;
    private View mToolView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        mStatusBar = view.findViewById(R.id.base_statusbar);
        mToolView = view.findViewById(R.id.toolbar_layout);
        mRecyclerView = view.findViewById(R.id.base_recyclerview);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void hideToolView() {
        mToolView.setVisibility(View.GONE);
    }

    public void hideStatusBar() {
        mStatusBar.setVisibility(View.GONE);
    }

    public void showStatusBar() {
        mStatusBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tool bar with title; the back button, when shown, finishes the activity.
     */
    public void initToolBar(boolean showBack, String title) {
        mToolView.setVisibility(View.VISIBLE);
        ((TextView) mToolView.findViewById(R.id.toolbar_title)).setText(title);
        View back = mToolView.findViewById(R.id.toolbar_back);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    /**
     * Receives every EventBusItem on the main thread; subclasses override it to pick theirs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem eventBusItem) {
    }
}
