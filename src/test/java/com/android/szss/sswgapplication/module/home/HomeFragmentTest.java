/*
 * Exercises the home tab of MainActivity. setUp starts the backend, logs in and grants fine
 * location. startHome optionally sets the amap.fix system properties used as the location fix,
 * opens MainActivity and waits until the home list has the expected row count and has stopped
 * refreshing. Each activity built through start is kept in mControllers so tearDown can pause,
 * stop and destroy it, then clear the fix properties, which would otherwise hand the next test a
 * fix, and stop the server. clickRow scrolls before clicking because only bound rows have view
 * holders.
 */
package com.android.szss.sswgapplication.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.CommonWebViewActivity;
import com.android.szss.sswgapplication.module.home.adapter.HomeRecyclerViewAdapter;
import com.android.szss.sswgapplication.module.home.bean.StoreEntity;
import com.android.szss.sswgapplication.module.home.feedingstore.FeedingStoreActivity;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.android.szss.sswgapplication.module.home.view.CustomRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab in MainActivity against the backend replacement, with the AMap stand-in's fix.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private BackendServer mServer;
    /**
     * Every controller built in a test, so tearDown can take each activity through its shutdown
     * calls.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        TestBackend.login("13800000001", "123456");
        // Granted for every test; deniedLocationStillLoadsHome overrides it with a denial before
        // opening the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : mControllers) {
            // Pausing and stopping before destroying mirrors a normal exit, so the activities'
            // teardown code runs before the server stops.
            controller.pause().stop().destroy();
        }
        System.clearProperty("amap.fix.latitude");
        System.clearProperty("amap.fix.longitude");
        mServer.stop();
    }

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(controller);
        return controller.get();
    }

    /** Opens MainActivity (home tab) with the given fix (null: none) and waits until home is loaded. */
    private MainActivity startHome(String latitude, String longitude, int rows) {
        // Only latitude is checked; a null latitude means no fix, and then the longitude is
        // ignored.
        if (latitude != null) {
            System.setProperty("amap.fix.latitude", latitude);
            System.setProperty("amap.fix.longitude", longitude);
        }
        MainActivity activity = start(MainActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.swiperefreshlayout_recyclerview);
        CustomRefreshLayout refresh = activity.findViewById(R.id.swiperefreshlayout);
        // Waiting for the refresh to stop as well keeps a second load from changing the rows after
        // the count first matches.
        TestBackend.await(() -> list.getAdapter().getItemCount() == rows && !refresh.isRefreshing());
        return activity;
    }

    private static HomeRecyclerViewAdapter adapter(MainActivity activity) {
        return (HomeRecyclerViewAdapter) ((RecyclerView) activity.findViewById(R.id.swiperefreshlayout_recyclerview)).getAdapter();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickRow(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.swiperefreshlayout_recyclerview);
        // Rows off screen have no holder, so the list is scrolled and the test waits for the
        // holder before clicking.
        list.scrollToPosition(position);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void fixShowsNearestStoreActivityPlatformActivitiesBroadcastAndMemberCard() {
        // 5 fixed rows, the one mall row of store 2001, 2 platform activities.
        MainActivity activity = startHome("31.2", "121.4", 8);
        HomeRecyclerViewAdapter adapter = adapter(activity);
        assertEquals("橡果城旗舰店", text(activity, R.id.tv_select_area));
        assertEquals("旗舰店开业", adapter.getStoreActivityDataList().get(0).getActivityName());
        assertEquals("王国春季庆典", adapter.getActivityListData().get(0).getActivity());
        assertEquals("欢迎来到王国，本周会员日全场口粮九折。", text(activity, R.id.tv_kingdom_broadcast));
        // The fix's latitude is stored as the string it was given.
        assertEquals("31.2", PrefsUtil.getStringContentPreferences(activity, "Latitude"));
        assertEquals("松果队长", text(activity, R.id.tv_name));
        assertEquals("120", text(activity, R.id.tv_songzi_value));
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv_barcode)).getDrawable());
    }

    @Test
    public void withoutFixHomeStillLoadsAndShowsLocateNotice() {
        MainActivity activity = startHome(null, null, 8);
        assertEquals(activity.getString(R.string.open_location_info_txt), ShadowToast.getTextOfLatestToast());
        // Without a fix but with permission granted, the stored latitude is the string "0"; with
        // the permission denied it stays empty, as the next test checks.
        assertEquals("0", PrefsUtil.getStringContentPreferences(activity, "Latitude"));
        assertFalse(adapter(activity).getStoreActivityDataList().isEmpty());
    }

    @Test
    public void deniedLocationStillLoadsHome() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = start(MainActivity.class, null);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = activity.findViewById(R.id.swiperefreshlayout_recyclerview);
        // While the permission answer is pending, the home list has no adapter yet.
        assertNull(list.getAdapter());
        // Delivers the denial by hand, as Robolectric does not answer the permission request
        // itself.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        TestBackend.await(() -> list.getAdapter().getItemCount() == 8);
        assertTrue(Utils.isEmpty(PrefsUtil.getStringContentPreferences(activity, "Latitude")));
    }

    @Test
    public void choosingAnotherStoreReloadsHomeForIt() {
        // This fix selects a different nearest store from the first test's fix, so choosing the
        // other store visibly changes the header.
        MainActivity home = startHome("39.90", "116.40", 8);
        assertEquals("松林一号店", text(home, R.id.tv_select_area));
        home.findViewById(R.id.tv_select_area).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectAreaActivity.class.getName(), request.getComponent().getClassName());

        SelectAreaActivity area = start(SelectAreaActivity.class, request);
        android.widget.ListView zones = area.findViewById(R.id.select_area_left_list);
        RecyclerView stores = area.findViewById(R.id.select_area_right_list);
        // Two zones, and five store rows for the initially selected zone, before anything is
        // chosen.
        TestBackend.await(() -> zones.getAdapter().getCount() == 2 && stores.getAdapter().getItemCount() == 5);
        // Chooses the second zone; the view argument may be null because only the position and id
        // are used here.
        zones.performItemClick(null, 1, 1);
        // 南区: the header of 橡果城, then its store 2001.
        TestBackend.await(() -> stores.getAdapter().getItemCount() == 2 && stores.findViewHolderForAdapterPosition(1) != null);
        stores.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a store finishes the area screen with the store in the SelectStoreInfo extra.
        assertTrue(area.isFinishing());
        assertEquals(SelectAreaActivity.RESULT_STORE_SELECTED, shadowOf(area).getResultCode());
        Intent result = shadowOf(area).getResultIntent();
        assertEquals("2001", ((StoreEntity) result.getSerializableExtra("SelectStoreInfo")).getId());

        // The result is delivered by hand, using the same request intent the home screen started.
        shadowOf(home).receiveResult(request, SelectAreaActivity.RESULT_STORE_SELECTED, result);
        // The header updates as soon as the result arrives; the store activities reload
        // asynchronously and are awaited.
        assertEquals("橡果城旗舰店", text(home, R.id.tv_select_area));
        TestBackend.await(() -> "旗舰店开业".equals(adapter(home).getStoreActivityDataList().get(0).getActivityName()));
    }

    @Test
    public void rowsAndBannerButtonsOpenTheirPages() {
        // Store 1001 has two activities: still one mall row (5), then the platform activities (6, 7).
        MainActivity home = startHome("39.90", "116.40", 8);
        // Captured before clicking, since the lottery page URL below embeds this token.
        String token = MemberInfoUtil.getToken();

        // The mall row sends the store, the fix's longitude and whether location succeeded.
        clickRow(home, 5);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(FeedingStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("1001", ((StoreActivityPOJO) store.getSerializableExtra("StoreActivityEntity")).getStoreId());
        assertEquals(116.40, store.getDoubleExtra("Longitude", 0), 1e-9);
        assertTrue(store.getBooleanExtra("HasLocationSuccess", false));

        // Platform activity rows open their link with ACTION_VIEW, not the in-app web view.
        clickRow(home, 6);
        Intent platform = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, platform.getAction());
        assertEquals("https://app-host.example/king/app/spring.html", platform.getDataString());
        clickRow(home, 7);
        assertEquals("https://app-host.example/king/app/double.html", shadowOf(home).getNextStartedActivity().getDataString());

        // The web page URL is built from the token, the store id and the member's rank.
        clickRow(home, 2);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app-host.example/king/app/Choujiang.html?tocken=" + token
                + "&url=/&storeId=1001&memberRankId=2", web.getStringExtra("ItemUrl"));
        clickRow(home, 4);
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("ItemUrl").contains("Identity_buy.html"));

        // Scrolls back to the top so the banner buttons are bound; the loop assumes clicking row 0
        // starts nothing, or that intent would be read first.
        clickRow(home, 0);
        int[] buttons = {R.id.tv_da_shang, R.id.tv_get, R.id.tv_banli};
        Class<?>[] pages = {GiveRewardActivity.class, SongZiRecordsActivity.class, TransactionActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
