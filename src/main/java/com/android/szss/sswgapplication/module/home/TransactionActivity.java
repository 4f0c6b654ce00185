package com.android.szss.sswgapplication.module.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

/**
 * Opened by the card-apply button on the home banner's member info page: a titled page with a
 * back button and nothing more. It gives the home screen no result.
 */
public class TransactionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_plain);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.transaction_title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
