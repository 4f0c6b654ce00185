/*
 * Tests for the screens that the mine tab opens, each built directly with member 1 already logged
 * in against a fresh local backend. The helpers idle the main looper before reading a RecyclerView
 * row or the latest dialog, so the UI work that is queued has run first. The tests change the
 * nickname, avatar, password and city, clear the cache, sign out, cancel an exchange order and
 * page the prize list. After each change they check the stored member data, the backend's answers
 * or the rows on screen. Stopping the server partway through lets a test show how a failed request
 * is handled.
 */
package com.android.szss.sswgapplication.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.umeng.UMengConfig;
import com.android.szss.sswgapplication.common.umeng.UMengUtils;
import com.android.szss.sswgapplication.common.okhttp.action.MemberQueryAction;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.join.LoginActivity;
import com.android.szss.sswgapplication.module.mine.myprivilege.ExchangeFragment;
import com.android.szss.sswgapplication.module.mine.myprivilege.MyPrivilegeActivity;
import com.android.szss.sswgapplication.module.mine.myprivilege.PrizeFragment;
import com.android.szss.sswgapplication.module.mine.setting.SettingActivity;
import com.android.szss.sswgapplication.module.mine.updatememberinfo.UpdateMemberInfoActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The screens the mine tab opens, each started as the tab starts it, with member 1 logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The member is logged in before any screen is built, so each screen loads member 1's
        // data.
        TestBackend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * If the position is not laid out, findViewHolderForAdapterPosition returns null and the test
     * fails with a NullPointerException.
     */
    static View row(Activity activity, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The nickname is typed into the latest dialog before OK is clicked, so the click sends that
     * text.
     */
    private static void clickOk(String nick) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dialogview_name)).setText(nick);
        dialog.findViewById(R.id.dialogview_ok_button).performClick();
    }

    private UpdateMemberInfoActivity memberInfo() {
        return Robolectric.buildActivity(UpdateMemberInfoActivity.class).setup().get();
    }

    @Test
    public void nickChangeIsAccepted() {
        UpdateMemberInfoActivity activity = memberInfo();
        // Rows 0 to 3 of this list are used by these tests as avatar, nickname, password and city.
        row(activity, R.id.activity_list_recyclerview, 1).performClick();
        clickOk("小松果");
        TestBackend.await(() -> "小松果".equals(MemberInfoUtil.getNickName()));
        assertEquals(activity.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarFromPickerIsUploadedAndKept() throws Exception {
        UpdateMemberInfoActivity activity = memberInfo();
        row(activity, R.id.activity_list_recyclerview, 0).performClick();
        dialog().findViewById(R.id.chooseusericon_dialogview_photo_album).performClick();
        // The album choice starts the picker for a result. The test then answers that request
        // itself instead of running the picker.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = new File(activity.getCacheDir(), "avatar.jpg");
        // Five known bytes are written to a cache file, so the uploaded image can be compared byte
        // for byte.
        byte[] image = {1, 2, 3, 4, 5};
        Files.write(file.toPath(), image);
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>(Arrays.asList(item));
        // The result is delivered with ImagePicker's items code and a one-item list, the same
        // shape the picker would return.
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        TestBackend.await(() -> !MemberInfoUtil.getIcon().isEmpty());
        String url = MemberInfoUtil.getIcon();
        // The URL is fetched back, and its bytes must equal the five bytes written above.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(Arrays.toString(image), Arrays.toString(readAll(in)));
        }
        // The server keeps it: a fresh member query returns the same URL.
        MemberInfoUtil.saveIcon("");
        new MemberQueryAction().query(b -> { });
        TestBackend.await(() -> url.equals(MemberInfoUtil.getIcon()));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        // Reading stops when read returns 0 or -1, and each chunk of up to 256 bytes is copied as
        // it arrives.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void passwordChangeRefusesWrongOldOne() {
        UpdateMemberInfoActivity activity = memberInfo();
        row(activity, R.id.activity_list_recyclerview, 2).performClick();
        // The cast to the support AlertDialog gives access to getButton for the positive button.
        AlertDialog dialog = (AlertDialog) dialog();
        EditText oldPassword = dialog.findViewById(R.id.update_password_old);
        ((EditText) dialog.findViewById(R.id.update_password_new)).setText("654321x");
        oldPassword.setText("000000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change keeps the dialog open, so the old password can be corrected and sent
        // again.
        assertTrue(dialog.isShowing());
        oldPassword.setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> !dialog.isShowing());
        assertEquals(activity.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
        // After the change, the old password no longer signs in and the new one does.
        assertFalse(TestBackend.login("13800000001", "123456").isSuccess());
        assertTrue(TestBackend.login("13800000001", "654321x").isSuccess());
    }

    @Test
    public void provinceThenCityAreSentAndKept() {
        UpdateMemberInfoActivity activity = memberInfo();
        row(activity, R.id.activity_list_recyclerview, 3).performClick();
        Dialog dialog = dialog();
        RecyclerView list = dialog.findViewById(R.id.choosecity_dialogview_list);
        // Clicking position 0 picks a province. After idling, the same list shows that province's
        // cities, and position 1 is expected to be 榛果镇.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView city = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("榛果镇", city.getText().toString());
        city.performClick();
        // The test waits for city id 1102, then checks province 11 and both names.
        TestBackend.await(() -> MemberInfoUtil.getCityId() == 1102);
        assertEquals(11, MemberInfoUtil.getProvinceId());
        assertEquals("北区", MemberInfoUtil.getProvinceName());
        assertEquals("榛果镇", MemberInfoUtil.getCityName());
    }

    @Test
    public void clearCacheShowsTheNewSize() throws Exception {
        // 2048 bytes are put in the app cache, so the size shown before clearing is not "0B".
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached").toPath(), new byte[2048]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View cacheRow = row(activity, R.id.activity_list_recyclerview, 0);
        TextView size = cacheRow.findViewById(R.id.updateuserinfo_itemview_message);
        assertNotEquals("0B", size.getText().toString());
        cacheRow.performClick();
        // Clearing only happens after the confirm dialog's OK button is clicked.
        dialog().findViewById(R.id.dialogview_ok_button).performClick();
        // The row is looked up again after idling, so the text read is the refreshed size.
        View after = row(activity, R.id.activity_list_recyclerview, 0);
        assertEquals("0B", ((TextView) after.findViewById(R.id.updateuserinfo_itemview_message)).getText().toString());
    }

    @Test
    public void signOutClearsMemberAndOpensLoginAlone() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PushAgent agent = PushAgent.getInstance(activity);
        // The push alias for member 1's guid is registered first, so the sign-out below has an
        // alias to remove.
        UMengUtils.registerUMPush(MemberInfoUtil.getMemberGuid());
        TestBackend.await(() -> agent.getAliases(UMengConfig.UM_PUSH_ALIAS_TYPE).contains("android_m-0001"));
        row(activity, R.id.activity_list_recyclerview, 1).performClick();
        dialog().findViewById(R.id.dialogview_ok_button).performClick();
        // Signing out removes the alias before the stored member data is checked.
        TestBackend.await(() -> !agent.getAliases(UMengConfig.UM_PUSH_ALIAS_TYPE).contains("android_m-0001"));
        assertEquals("", MemberInfoUtil.getToken());
        assertEquals(0, MemberInfoUtil.getId());
        assertEquals("", MemberInfoUtil.getNickName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so the login screen opens with the
        // earlier screens cleared from the task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelExchangeMarksTheOrderCancelled() {
        MyPrivilegeActivity activity = Robolectric.buildActivity(MyPrivilegeActivity.class).setup().get();
        activity.findViewById(R.id.myprivilege_tab_exchange).performClick();
        RecyclerView list = privilegeList(activity, ExchangeFragment.class);
        // The exchange list is expected to load three orders. Row 1 can be cancelled and row 2 is
        // already received.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View order = list.findViewHolderForAdapterPosition(1).itemView;
        TextView button = order.findViewById(R.id.myprivilege_exchange_itemview_cancelorder_button);
        assertTrue(button.isEnabled());
        // Each row's button keeps its own colour: green to cancel, grey once received.
        View received = list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.myprivilege_exchange_itemview_cancelorder_button);
        assertEquals(ContextCompat.getColor(activity, R.color.green_bce24e), color(button));
        assertEquals(ContextCompat.getColor(activity, R.color.gray_999999), color(received));
        button.performClick();
        dialog().findViewById(R.id.dialogview_ok_button).performClick();
        // The button is disabled once the confirmed cancel has been stored, and its text changes
        // to the cancelled string.
        TestBackend.await(() -> !button.isEnabled());
        assertEquals(activity.getString(R.string.order_already_cancel), button.getText().toString());
        OrderBean bean = (OrderBean) ((com.android.szss.sswgapplication.module.base.BaseRecycleViewAdapter<?>)
                list.getAdapter()).getItem(1);
        // The adapter's item at position 1 must now hold trade status 2.
        assertEquals(2, bean.getTradeStatus());
        // The member's stored coin count is expected to be 160, written here as 120 + 40.
        assertEquals(120 + 40, MemberInfoUtil.getPineNutcoin());
    }

    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void prizePageThatFailsDropsItsLoadingRow() {
        MyPrivilegeActivity activity = Robolectric.buildActivity(MyPrivilegeActivity.class).setup().get();
        RecyclerView list = privilegeList(activity, PrizeFragment.class);
        // The first prize page gives two items.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling to the end asks for page 2 while the replacement is gone.
        server.stop();
        // Scrolling to the end asks for page 2 and adds one loading row, making three. When that
        // request fails, the row is removed and the count returns to two.
        list.scrollBy(0, 1000);
        assertEquals(3, list.getAdapter().getItemCount());
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
    }

    private static int color(View button) {
        // The background must be a GradientDrawable, or the cast throws. Its colour state list's
        // default colour is what the assertions compare.
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    private static RecyclerView privilegeList(MyPrivilegeActivity activity, Class<?> tab) {
        // Idling first lets the tab's fragment attach, so that it is found in the fragment list
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // The first fragment of the requested class supplies its
                // swiperefresh_recyclerview. If no fragment of that class is attached, an
                // AssertionError is thrown.
                return fragment.getView().findViewById(R.id.swiperefresh_recyclerview);
            }
        }
        throw new AssertionError("no list " + tab);
    }
}
