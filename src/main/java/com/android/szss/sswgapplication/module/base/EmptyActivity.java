package com.android.szss.sswgapplication.module.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.szss.sswgapplication.R;

/**
 * A plain screen for entries that have no page yet: a tool bar with a back button and a short
 * notice.
 */
public class EmptyActivity extends AppCompatActivity {

    public static void runActivity(Activity activity) {
        activity.startActivity(new Intent(activity, EmptyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
