package com.android.szss.sswgapplication.module.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.ConstantUtil;

/**
 * Shows the web page of the extra ItemUrl under a tool bar titled with ItemTitle; the extra
 * BUNDLE_HIDE_TOOLBAR (true) hides the tool bar.
 */
public class CommonWebViewActivity extends AppCompatActivity {

    public static final String ItemUrl = ConstantUtil.ITEM_URL;
    public static final String ItemTitle = ConstantUtil.ITEM_TITLE;
    public static final String BUNDLE_HIDE_TOOLBAR = "BUNDLE_HIDE_TOOLBAR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        View toolView = findViewById(R.id.toolbar_layout);
        toolView.setVisibility(getIntent().getBooleanExtra(BUNDLE_HIDE_TOOLBAR, false) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(ItemTitle));
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.common_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(ItemUrl));
    }
}
