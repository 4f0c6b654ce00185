/*
 * Switches between two list fragments in one container. onCreate wires the back button and both
 * tab views to onClick, then shows tab 0. showTab hides the current fragment, then either creates
 * the chosen one on its first showing or shows it again. It marks only the chosen tab view as
 * selected. mFragments and mCurrentTab carry this state between switches and are changed only in
 * showTab.
 */
package com.android.szss.sswgapplication.module.mine.myprivilege;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

/**
 * "My privileges": two tabs over the prize list (PrizeFragment) and the exchange list
 * (ExchangeFragment). A list is made when its tab is first shown and kept while hidden.
 */
public class MyPrivilegeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.myprivilege_tab_prize, R.id.myprivilege_tab_exchange};

    /**
     * Indexed like TAB_IDS; an entry stays null until its tab is first shown.
     */
    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];

    /**
     * -1 means no tab has been shown yet, so the first showTab has nothing to hide.
     */
    private int mCurrentTab = -1;

    public static void runActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyPrivilegeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_privilege);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.my_privilege);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            finish();
        }
        // The back button's id is not among TAB_IDS, so this loop matches only the tab views.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // A tap on the tab already shown changes nothing and commits no transaction.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = index == 0 ? PrizeFragment.newInstance() : ExchangeFragment.newInstance();
            transaction.add(R.id.myprivilege_container, mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commitNow();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        mCurrentTab = index;
    }
}
