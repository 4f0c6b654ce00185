/*
 * Checks the Umeng push path against a fresh BackendServer in three parts: the device uploads the
 * server records per device token, the alias the PushAgent binds after login or from a stored
 * member, and the screen UmengNotificationService starts for each delivered message. The tests
 * read registration results straight from the agent, through getDeviceToken and getAliases, and
 * from the server. Registration runs asynchronously, so every check waits through
 * TestBackend.await. await idles the main looper until the server or the agent shows the expected
 * state.
 */
package com.android.szss.sswgapplication.common.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.SswgApplication;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.base.CommonWebViewActivity;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserActivity;
import com.android.szss.sswgapplication.module.home.inquire.InquireActivity;
import com.android.szss.sswgapplication.module.join.LoginActivity;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Push: registration at a start with no member uploads the device; after login and at a start with a
 * stored member it also binds the member's alias; each pushed message type opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private BackendServer mServer;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void startWithoutMemberUploadsTheDevice() {
        PushAgent agent = PushAgent.getInstance(mApp);
        // The token stays null until registration finishes, so it is checked first; the device
        // entry appears once the upload reaches the server.
        TestBackend.await(() -> agent.getDeviceToken() != null && mServer.getDevice(agent.getDeviceToken()) != null);
        // With no member signed in, the upload carries no memberId.
        assertNull(mServer.getDevice(agent.getDeviceToken()).get("memberId"));
    }

    @Test
    public void registeringUploadsTheDeviceAndBindsTheMember() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        // The click starts the login against the server. The checks below show that this number
        // belongs to member 1, whose guid is m-0001.
        login.findViewById(R.id.login_button).performClick();
        PushAgent agent = PushAgent.getInstance(mApp);
        // The test waits for memberId 1 and not just for the device entry, because the device can
        // be uploaded without a member before the login completes.
        TestBackend.await(() -> agent.getDeviceToken() != null && mServer.getDevice(agent.getDeviceToken()) != null
                && "1".equals(mServer.getDevice(agent.getDeviceToken()).get("memberId")));
        Map<String, String> device = mServer.getDevice(agent.getDeviceToken());
        assertEquals("Android", device.get("osType"));
        // The uploaded token must match the one MemberInfoUtil stored from the login.
        assertEquals(MemberInfoUtil.getToken(), device.get("token"));
        // The alias is the member guid with an android_ prefix, bound under UM_PUSH_ALIAS_TYPE.
        TestBackend.await(() -> agent.getAliases(UMengConfig.UM_PUSH_ALIAS_TYPE).contains("android_m-0001"));

        // A later start with the member stored registers again.
        MemberInfoUtil.saveMemberGuid("m-0002");
        ((SswgApplication) mApp).onCreate();
        // Calling onCreate again on the same application reruns the start path, which reads the
        // stored guid m-0002 and binds android_m-0002.
        TestBackend.await(() -> agent.getAliases(UMengConfig.UM_PUSH_ALIAS_TYPE).contains("android_m-0002"));
    }

    /** Collects the events posted on the EventBus. */
    public static class Events {
        final List<String> mNames = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBusItem item) {
            mNames.add(item.getEventName());
        }
    }

    /** Pushes body and returns the screen the push service opens (null for none). */
    private Intent push(String body) {
        Intent intent = PushAgent.getInstance(mApp).deliverMessage(body);
        Robolectric.buildService(UmengNotificationService.class, intent).create().startCommand(0, 1);
        // getNextStartedActivity also removes the intent it returns, so each push sees only its
        // own start; null means the service started no screen.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void eachPushTypeOpensItsScreen() {
        UMengUtils.registerUMPush("");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            assertEquals(InquireActivity.class.getName(), push("{\"messageType\":1}").getComponent().getClassName());
            Intent web = push("{\"messageType\":3,\"url\":\"https://news.example/page\"}");
            assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://news.example/page", web.getStringExtra("ItemUrl"));
            assertTrue(web.getBooleanExtra("BUNDLE_HIDE_TOOLBAR", false));
            assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertEquals(OrderAdviserActivity.class.getName(), push("{\"messageType\":4}").getComponent().getClassName());
            // Types 1, 3 and 4 only open screens; none of them posts an event.
            assertTrue(events.mNames.isEmpty());
            // Type 2 opens MainActivity and also posts EVENTNAME_SAOMA_OK, once.
            assertEquals(MainActivity.class.getName(), push("{\"messageType\":2}").getComponent().getClassName());
            assertEquals(1, events.mNames.size());
            assertEquals(EventBusItem.EVENTNAME_SAOMA_OK, events.mNames.get(0));
            // An unknown type such as 9 still opens MainActivity.
            assertEquals(MainActivity.class.getName(), push("{\"messageType\":9}").getComponent().getClassName());
            // A body that is not JSON starts no screen and posts no event, so the count stays at
            // 1.
            assertNull(push("not json"));
            assertEquals(1, events.mNames.size());
        } finally {
            // Unregistering in finally takes the subscriber off the default bus for later tests,
            // even when an assertion fails.
            EventBus.getDefault().unregister(events);
        }
    }
}
