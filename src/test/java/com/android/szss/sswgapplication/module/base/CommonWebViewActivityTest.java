/*
 * Builds CommonWebViewActivity from an explicit Intent that carries URL, title and toolbar flag
 * extras. It then reads back the WebView's last loaded URL, the toolbar title and the toolbar's
 * visibility.
 */
package com.android.szss.sswgapplication.module.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the web page screen as ConstantUtil does and checks the URL and title reach the views.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    private static final String URL = "http://127.0.0.1:1/x";

    /**
     * setup runs create through resume, so by the time it returns the views have taken their
     * values from the extras.
     */
    private CommonWebViewActivity start(boolean hideToolbar) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.ItemUrl, URL)
                .putExtra(CommonWebViewActivity.ItemTitle, "标题")
                .putExtra(CommonWebViewActivity.BUNDLE_HIDE_TOOLBAR, hideToolbar);
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsUrlAndShowsTitle() {
        CommonWebViewActivity activity = start(false);
        WebView webView = activity.findViewById(R.id.common_webview);
        // The shadow WebView records the URL it was asked to load, so the page needs no server.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals("标题", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // With the flag false, the toolbar stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_layout).getVisibility());
    }

    @Test
    public void hidesToolbarWhenAsked() {
        // With the flag true, the toolbar layout is gone.
        assertEquals(View.GONE, start(true).findViewById(R.id.toolbar_layout).getVisibility());
    }
}
