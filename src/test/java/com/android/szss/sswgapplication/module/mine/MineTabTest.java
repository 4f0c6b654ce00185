/*
 * Robolectric tests that drive MainActivity's Mine tab against a test backend. setUp starts the
 * backend, logs in, builds the activity and selects the tab, in that order. tearDown stops the
 * backend. Each test reaches list items through mineRow: position 0 is the member header, and
 * positions 1 to 5 are rows that open screens. The tests cover the check-in flow, where each row
 * leads, the unread letter count after reading in KingdomMessageActivity, and the rows of
 * MyGrowthActivity.
 */
package com.android.szss.sswgapplication.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserActivity;
import com.android.szss.sswgapplication.module.mine.kingdommessage.KingdomMessageActivity;
import com.android.szss.sswgapplication.module.mine.mygrowth.MyGrowthActivity;
import com.android.szss.sswgapplication.module.mine.myprivilege.MyPrivilegeActivity;
import com.android.szss.sswgapplication.module.mine.setting.SettingActivity;
import com.android.szss.sswgapplication.module.mine.updatememberinfo.UpdateMemberInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab in MainActivity, member 1 logged in: header, check-in, rows and the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    private BackendServer server;

    private MainActivity mMain;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        TestBackend.login("13800000001", "123456");
        // The login comes first, so the activity is created with the member already logged in.
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mMain.findViewById(R.id.main_tab_mine).performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the item view bound at a position in MineFragment's list. Scrolling and then idling
     * the main looper lets layout bind that position. findViewHolderForAdapterPosition returns
     * null for an unbound position, and the list stays null when there is no MineFragment, so
     * either case fails with a NullPointerException rather than a wrong result.
     */
    private View mineRow(int position) {
        RecyclerView list = null;
        for (android.support.v4.app.Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                list = fragment.getView().findViewById(R.id.base_recyclerview);
            }
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsMemberAndCheckInRewardsOnceADay() {
        View header = mineRow(0);
        assertEquals("松果队长 LV2", text(header, R.id.mine_userinfo_itemview_username));
        assertEquals("120", text(header, R.id.mine_userinfo_itemview_songzibi_number));
        assertEquals("240", text(header, R.id.mine_userinfo_itemview_growth_value_number));
        assertEquals("¥720.0", text(header, R.id.mine_userinfo_itemview_balance_number));
        View button = header.findViewById(R.id.mine_userinfo_itemview_qiandao);
        assertTrue(button.isEnabled());

        button.performClick();
        // Check-in finishes asynchronously, so the test waits for the stored status to turn 1
        // before it looks for the dialog.
        TestBackend.await(() -> MemberInfoUtil.getCheckInStatus() == 1);
        // The start's version check may show its own dialog too.
        View success = null;
        // Of all dialogs shown, the one holding the success text is kept; if none holds it,
        // success stays null and text() throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.qiandao_success_songzibi) != null) {
                success = dialog.getWindow().getDecorView();
            }
        }
        assertEquals("签到成功，获得5个松子币", text(success, R.id.qiandao_success_songzibi));
        // Fetched again so the assertions read the header as rebound after check-in: coins go from
        // 120 to 125 and growth from 240 to 245, five each.
        header = mineRow(0);
        assertEquals("125", text(header, R.id.mine_userinfo_itemview_songzibi_number));
        assertEquals("245", text(header, R.id.mine_userinfo_itemview_growth_value_number));
        assertEquals(35, MemberInfoUtil.getSenateValue());
        assertFalse(header.findViewById(R.id.mine_userinfo_itemview_qiandao).isEnabled());
        assertEquals(mMain.getString(R.string.already_qiandao), text(header, R.id.mine_userinfo_itemview_qiandao));

        // A second check-in the same day is expected to be refused with a toast, leaving the coins
        // at 125.
        header.findViewById(R.id.mine_userinfo_itemview_qiandao).performClick();
        TestBackend.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(125, MemberInfoUtil.getPineNutcoin());
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Listed in row order: screens[i] belongs to position i + 1.
        Class<?>[] screens = {MyGrowthActivity.class, OrderAdviserActivity.class, MyPrivilegeActivity.class,
                KingdomMessageActivity.class, SettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            mineRow(i + 1).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
        }
        mineRow(0).findViewById(R.id.mine_userinfo_itemview_usericon).performClick();
        assertEquals(UpdateMemberInfoActivity.class.getName(),
                shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingAnUnreadLetterLowersTheCount() {
        // Position 4 is the letters row; member 1 starts with 2 unread.
        assertEquals("2", text(mineRow(4), R.id.mine_text_image_itemview_unreadnumber));
        mineRow(4).performClick();
        Intent intent = shadowOf(mMain).getNextStartedActivity();
        // Robolectric records the start without creating the activity, so it is built here from
        // the captured intent.
        Activity messages = Robolectric.buildActivity(KingdomMessageActivity.class, intent).setup().get();
        RecyclerView letters = messages.findViewById(R.id.swiperefresh_recyclerview);
        // Letters load asynchronously; the list is expected to hold 3, with the first unread and
        // the third already read.
        TestBackend.await(() -> letters.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View unread = letters.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, unread.findViewById(R.id.kingdom_message_itemview_unreadicon).getVisibility());
        // Two clicks on the same unread letter must lower the count only once, from 2 to 1.
        unread.performClick();
        unread.performClick();
        TestBackend.await(() -> MemberInfoUtil.getLetterUnreadNumber() == 1);
        assertEquals("1", text(mineRow(4), R.id.mine_text_image_itemview_unreadnumber));
        // A read letter changes nothing.
        letters.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MemberInfoUtil.getLetterUnreadNumber());
    }

    @Test
    public void myGrowthShowsTheGrowthRows() {
        mineRow(1).performClick();
        Activity growth = Robolectric.buildActivity(MyGrowthActivity.class,
                shadowOf(mMain).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = growth.findViewById(R.id.base_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        // A child count equal to the item count shows that all 3 rows were laid out, not only
        // counted.
        assertEquals(3, list.getChildCount());
        assertEquals(growth.getString(R.string.my_growth), text(growth.getWindow().getDecorView(), R.id.toolbar_title));
    }
}
