/*
 * Builds MainActivity through a full setup and sends CONNECTIVITY_ACTION broadcasts while it swaps
 * the active network info on the shadowed ConnectivityManager. It counts toasts to see when a
 * notice appears. After each broadcast the test idles the main looper, because receivers run there
 * and the toast count would otherwise lag behind.
 */
package com.android.szss.sswgapplication.common.recriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The connection notice while MainActivity lives: a change shows its notice once, the same state
 * again shows nothing, and nothing after the screen is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void connectivityChangeShowsItsNoticeOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // Starting from no network makes the next change a real transition. This first broadcast
        // may show a notice of its own, which is why the baseline count is taken only afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // Wi-Fi is now connected, so the next broadcast reports a change of state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        int shown = ShadowToast.shownToastCount();
        activity.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wifi_enable_txt), ShadowToast.getTextOfLatestToast());
        // The same Wi-Fi state is sent again, so the count must stay at shown + 1.
        activity.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        // Going back to no network would count as a change, so any toast here could only come from
        // a receiver still registered after destroy.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.pause().stop().destroy();
        // Sent from the application context, since the activity has been destroyed.
        activity.getApplication().sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }
}
