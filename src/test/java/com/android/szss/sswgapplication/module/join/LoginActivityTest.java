/*
 * Tests for the launcher screen, each against a local backend started and stopped around the test.
 * Without a stored token, LoginActivity shows its form. With a token, or after a successful
 * sign-in, it starts MainActivity and finishes. A wrong password or an empty mobile number is
 * refused with a toast, and the tests check that no screen is started. The sign-in test also
 * builds MainActivity from the started intent and checks its four tabs and how the selection moves
 * between them.
 */
package com.android.szss.sswgapplication.module.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher: the login screen without a token, signing in to the main screen's tabs, and refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static LoginActivity start() {
        // setup() runs create, start and resume, so the token check and any first requests run
        // before the test acts.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are filled before the click, because the button reads them at the moment it is
     * pressed.
     */
    private static void signIn(LoginActivity activity, String mobile, String password) {
        ((EditText) activity.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void withoutTokenShowsLoginScreen() {
        LoginActivity activity = start();
        assertTrue(activity.findViewById(R.id.login_mobile).isShown());
        assertTrue(activity.findViewById(R.id.login_button).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withTokenOpensMainScreen() {
        // A saved token makes the launcher skip the form: it starts MainActivity and finishes
        // without sending a sign-in.
        MemberInfoUtil.saveToken("stored");
        LoginActivity activity = start();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void memberSignsInAndReachesTheTabs() {
        LoginActivity activity = start();
        signIn(activity, "13800000001", "123456");
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line can still take it.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The nickname comes from the sign-in response stored through MemberInfoUtil.
        assertEquals("松果队长", MemberInfoUtil.getNickName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The two arrays are parallel: the tab at index i must show the string at index i.
        int[] tabs = {R.id.main_tab_home, R.id.main_tab_growth, R.id.main_tab_service, R.id.main_tab_mine};
        int[] names = {R.string.main_tab_home, R.string.main_tab_growth, R.string.main_tab_service, R.string.main_tab_mine};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = main.findViewById(tabs[i]);
            assertTrue(tab.isShown());
            assertEquals(main.getString(names[i]), tab.getText().toString());
        }
        // Home is selected at start. Clicking mine moves the selection, so home is no longer
        // selected.
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        main.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(main.findViewById(R.id.main_tab_mine).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_home).isSelected());
    }

    @Test
    public void wrongPasswordShowsErrorToast() {
        LoginActivity activity = start();
        signIn(activity, "13800000001", "000000");
        // The test waits for any toast, then checks that it is the password message.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.tip_mobile_password), ShadowToast.getTextOfLatestToast());
        // A null next intent shows that no screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyMobileSendsNothing() throws Exception {
        LoginActivity activity = start();
        signIn(activity, "", "123456");
        // The empty-field check runs without a request. Idling the looper is enough for its toast
        // to be shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.login_empty_field), ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to reach the backend before its request log is checked.
        Thread.sleep(300);
        // Only the start's device upload reaches the backend, no sign-in.
        assertFalse(mServer.getRequests().contains("openapi/api/v1/login"));
        // The refused click leaves the login button visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_button).getVisibility());
    }
}
