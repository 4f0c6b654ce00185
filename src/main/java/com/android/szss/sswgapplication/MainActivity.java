package com.android.szss.sswgapplication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.module.growth.GrowthFragment;

/**
 * The main screen: four bottom tabs, Home, Growth, Service and Mine, each hosting its fragment.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_growth, R.id.main_tab_service,
            R.id.main_tab_mine};

    private final Fragment[] mFragments = new Fragment[TAB_IDS.length];

    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * Creates the fragment of a tab; a tab whose fragment is not joined yet has none.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return GrowthFragment.newInstance();
            case 2: return com.android.szss.sswgapplication.module.service.ServiceFragment.newInstance();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        if (index == mCurrentTab) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentTab >= 0 && mFragments[mCurrentTab] != null) {
            transaction.hide(mFragments[mCurrentTab]);
        }
        if (mFragments[index] == null) {
            mFragments[index] = createTab(index);
            if (mFragments[index] != null) {
                transaction.add(R.id.main_container, mFragments[index]);
            }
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
