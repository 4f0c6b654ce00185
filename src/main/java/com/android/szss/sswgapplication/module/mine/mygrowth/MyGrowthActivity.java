/*
 * Hosts the growth tab's fragment under a tool bar titled my_growth, whose back button finishes
 * the screen.
 */
package com.android.szss.sswgapplication.module.mine.mygrowth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.growth.GrowthFragment;

/**
 * "My growth" from the mine list: a tool bar over the growth tab's own GrowthFragment.
 */
public class MyGrowthActivity extends AppCompatActivity {

    public static void runActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyGrowthActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.my_growth);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on a first start, because after a recreation the fragment
        // manager restores the one already added. Adding it again would stack a second copy in the
        // container. commitNow applies the add before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_host_container, GrowthFragment.newInstance())
                    .commitNow();
        }
    }
}
