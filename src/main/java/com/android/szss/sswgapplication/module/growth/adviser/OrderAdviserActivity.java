/*
 * Puts both tab fragments into one container at start and switches between them only by showing
 * one and hiding the other. Neither fragment is removed or recreated, so each keeps its list and
 * state. onCreate adds both with commitNow and then shows the first tab. Each tab click calls
 * showTab, which swaps the visible fragment and the selected state of the two tab views.
 */
package com.android.szss.sswgapplication.module.growth.adviser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

/**
 * The member's orders in two tabs: those waiting for a rating (OrderNoAdviserFragment) and those
 * rated (OrderAdviserListFragment). Both lists stay alive, so both refresh on "adviser_success".
 */
public class OrderAdviserActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both are created once in onCreate; showTab relies on them being set and already added.
     */
    private Fragment mNoAdviserFragment;
    private Fragment mAdviserListFragment;

    public static void runActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OrderAdviserActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_adviser);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.order_adviser_title);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.order_adviser_tab_no_adviser).setOnClickListener(this);
        findViewById(R.id.order_adviser_tab_adviser).setOnClickListener(this);
        mNoAdviserFragment = OrderNoAdviserFragment.newInstance();
        mAdviserListFragment = OrderAdviserListFragment.newInstance();
        // commitNow applies the adds at once, so the showTab transaction right after finds both
        // fragments in the manager.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.order_adviser_container, mNoAdviserFragment)
                .add(R.id.order_adviser_container, mAdviserListFragment)
                .commitNow();
        // Starts on the tab of orders still waiting for a rating.
        showTab(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.order_adviser_tab_no_adviser) {
            showTab(true);
        } else if (id == R.id.order_adviser_tab_adviser) {
            showTab(false);
        }
    }

    private void showTab(boolean noAdviser) {
        // show and hide change only visibility, so the hidden list stays alive and keeps its
        // scroll position; commitNow makes the switch take effect before the tab views are
        // updated.
        getSupportFragmentManager().beginTransaction()
                .show(noAdviser ? mNoAdviserFragment : mAdviserListFragment)
                .hide(noAdviser ? mAdviserListFragment : mNoAdviserFragment)
                .commitNow();
        // Exactly one of the two tab views is selected after each call, matching the fragment
        // shown.
        findViewById(R.id.order_adviser_tab_no_adviser).setSelected(noAdviser);
        findViewById(R.id.order_adviser_tab_adviser).setSelected(!noAdviser);
    }
}
