/*
 * Robolectric tests of MainActivity's Service tab. Row 0 chats with the store manager and carries
 * the unread badge, row 1 dials the manager, and row 2 opens EmptyActivity. setUp starts the test
 * backend, clears the IM unread count, builds MainActivity through a controller and selects the
 * tab. tearDown takes the activity to destroyed, clears the count again and stops the backend, so
 * no count carries into the next test. A test that needs a store saves one to preferences with
 * storeStore, and row() lays the list out by hand so its items exist.
 */
package com.android.szss.sswgapplication.module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.nim.SessionHelper;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.module.base.EmptyActivity;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.core.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The Service tab of MainActivity: chat with the store manager, the unread badge, the call and
 * pick-up rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFragmentTest {

    /**
     * The member's store: managerImId is the chat account, managerMobile is the number dialed, and
     * the manager and store names form the chat title.
     */
    private static final String STORE = "{\"storeId\":\"1001\",\"storeName\":\"松林店\",\"managerName\":\"林店长\","
            + "\"managerMobile\":\"13900001001\",\"managerImId\":\"im_manager_1001\"}";

    private BackendServer mServer;
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        // The home tab asks for the location permission; left unanswered, home loads nothing here.
        shadowOf(mActivity).getNextStartedActivity();
        mActivity.findViewById(R.id.main_tab_service).performClick();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        mServer.stop();
    }

    /** Stores the member's store as home does: JSON under StoreActivityEntityNew. */
    private void storeStore() {
        PrefsUtil.saveObject(mActivity, "StoreActivityEntityNew", PrefsUtil.sGson.fromJson(STORE, StoreActivityPOJO.class));
    }

    private View row(int position) {
        RecyclerView list = mActivity.findViewById(R.id.base_recyclerview);
        // The list gets no real window layout here, so it is measured and laid out at a fixed 480
        // by 800. Without this, findViewHolderForAdapterPosition finds no bound item and returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView badge() {
        return (TextView) row(0).findViewById(R.id.service_itemview_text_unreadnumber);
    }

    @Test
    public void chatLogsInClearsUnreadAndOpensManagerSession() {
        // Kept to compare by identity: a new session object proves the click opened one.
        NimUIKit.Session before = NimUIKit.getLastSession();
        storeStore();
        // Without an IM account the chat row does nothing.
        row(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, NimUIKit.getLastSession());

        TestBackend.login("13800000001", "123456");
        // An incoming message while logged in is expected to show the badge.
        NIMClient.deliverIncomingMessage("im_manager_1001", "你好");
        assertEquals(View.VISIBLE, badge().getVisibility());

        row(0).performClick();
        // The test waits here because the session is expected to open asynchronously; a different
        // session object ends the wait.
        TestBackend.await(() -> NimUIKit.getLastSession() != before);
        assertEquals("im_manager_1001", NimUIKit.getLastSession().getAccount());
        assertEquals(SessionTypeEnum.P2P, NimUIKit.getLastSession().getSessionType());
        assertSame(SessionHelper.getMyP2pCustomization(), NimUIKit.getLastSession().getCustomization());
        // Title format: the manager name, then the store name in brackets.
        assertEquals("林店长(松林店)", NimUIKitImpl.getImTitle());
        // Opening the chat clears the unread count in the IM service, in preferences and on the
        // badge alike.
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
        assertEquals(0, PrefsUtil.getInstance().getInt(PrefsUtil.MESSAGE_UNREAD_NUMBER, -1));
        assertEquals(View.GONE, badge().getVisibility());
    }

    @Test
    public void incomingMessagesRaiseTheBadgeUpTo99() {
        // With the count cleared in setUp, the badge starts hidden.
        assertEquals(View.GONE, badge().getVisibility());
        NIMClient.deliverIncomingMessage("im_manager_1001", "在吗");
        assertEquals("1", badge().getText().toString());
        assertEquals(View.VISIBLE, badge().getVisibility());
        // 1 + 100 = 101 messages arrive, yet both the stored count and the badge stop at 99.
        for (int i = 0; i < 100; i++) {
            NIMClient.deliverIncomingMessage("im_manager_1001", "消息" + i);
        }
        assertEquals(99, PrefsUtil.getInstance().getInt(PrefsUtil.MESSAGE_UNREAD_NUMBER, 0));
        assertEquals("99", badge().getText().toString());
    }

    @Test
    public void phoneRowDialsTheManagerOnlyWithAStore() {
        // No store is saved yet, so the click starts nothing.
        row(1).performClick();
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        storeStore();
        row(1).performClick();
        Intent dial = shadowOf(mActivity).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer; the number comes from managerMobile.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001001", dial.getDataString());
    }

    @Test
    public void pickUpRowOpensEmptyActivity() {
        row(2).performClick();
        Intent next = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), next.getComponent().getClassName());
    }
}
