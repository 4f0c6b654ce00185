/*
 * Runs the main screen, where each bottom tab shows one fragment. A tab click maps the view id to
 * a tab index, and showTab hides the current fragment and shows the chosen one, creating and
 * adding it the first time. mFragments and mCurrentTab hold the tab state between clicks. A
 * connectivity receiver is registered in onCreate and unregistered in onDestroy. A fresh start
 * also asks the backend for a newer version.
 */
package com.android.szss.sswgapplication;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.szss.sswgapplication.common.bean.CheckVersionBean;
import com.android.szss.sswgapplication.common.okhttp.action.UploadDeviceInfoAction;
import com.android.szss.sswgapplication.common.okhttp.action.VersionAction;
import com.android.szss.sswgapplication.common.recriver.NetworkChangeReceiver;
import com.android.szss.sswgapplication.common.version.VersionUtil;
import com.android.szss.sswgapplication.module.growth.GrowthFragment;
import com.android.szss.sswgapplication.module.home.HomeFragment;
import com.android.szss.sswgapplication.module.mine.MineFragment;
import com.android.szss.sswgapplication.module.service.ServiceFragment;

/**
 * The main screen: four bottom tabs, Home, Growth, Service and Mine, each hosting its fragment.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** The channel this package is published on, sent with the version check. */
    private static final String VERSION_CHANNEL = "official";

    /**
     * The position in this array is the tab index used everywhere else. For example,
     * main_tab_service at index 2 maps to case 2 of createTab and to slot 2 of mFragments.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_growth, R.id.main_tab_service,
            R.id.main_tab_mine};

    /**
     * A slot stays null until its tab is first shown. After that the fragment is kept and only
     * hidden or shown.
     */
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];

    /**
     * -1 means no tab is shown yet, so the first showTab hides nothing.
     */
    private int mCurrentTab = -1;

    /** Shows a notice when the connection changes, while this screen lives. */
    private NetworkChangeReceiver mNetworkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A non-null state means the activity is being recreated, for example after rotation, so
        // the version check is skipped then.
        if (savedInstanceState == null) {
            checkVersion();
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The ids are distinct, so at most one index matches and showTab runs once per click.
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * Creates the fragment of a tab.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return GrowthFragment.newInstance();
            case 2:
                return ServiceFragment.newInstance();
            case 3:
                return MineFragment.newInstance();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        // Clicking the tab already shown returns at once, with no transaction.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            // Hiding rather than removing keeps the old tab's fragment and its state for when it
            // is shown again.
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            transaction.add(R.id.main_container, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        // The change is applied synchronously, before the selection markers and mCurrentTab
        // change. For example, going from tab 0 to tab 2 for the first time hides Home, adds
        // Service, then selects only the Service tab view.
        transaction.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        mCurrentTab = index;
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so the receiver stops when the activity ends.
        unregisterReceiver(mNetworkChangeReceiver);
        super.onDestroy();
    }

    /**
     * Asks the backend whether a newer version exists; VersionUtil shows the update dialog for it.
     */
    private void checkVersion() {
        new VersionAction().checkVersion(UploadDeviceInfoAction.VALUE_OSTYPE, VersionUtil.getVersionCode(this),
                VERSION_CHANNEL, new VersionAction.ActionCallBack() {
                    @Override
                    public void callBack(CheckVersionBean bean) {
                        // The reply can come after the activity has finished, so the update dialog
                        // is shown only while it is still alive.
                        if (bean != null && bean.isSuccess() && !isFinishing()) {
                            VersionUtil.handleVersionUpdate(MainActivity.this, bean);
                        }
                    }

                    // A failed check is dropped silently, and the app goes on with no prompt.
                    @Override
                    public void onFailure() {
                    }
                });
    }
}
