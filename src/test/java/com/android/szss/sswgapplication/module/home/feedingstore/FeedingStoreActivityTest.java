/*
 * Opens the feeding store page the way the home screen does. setUp starts the server and runs
 * fetch, which registers this test on the default EventBus, asks HomeDownLoadService for the
 * store, waits for the success event caught by onEvent, unregisters and saves the store in
 * preferences. open builds the activity with that store, the fix and a located flag as extras.
 * texts gathers the visible text in a view tree for assertions, and settle advances the main
 * looper 500 ms so posted work runs.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.module.home.photograph.ImagePagerActivity;
import com.android.szss.sswgapplication.module.home.photograph.PictureConfig;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feeding store page of store 1001 as the home screen opens it: products and top-ten lists,
 * distance, the three rating tabs, the photo pager and the store phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FeedingStoreActivityTest {

    /**
     * Used both for the store request and as the fix handed to the page, so the expected distance
     * is computed from these values.
     */
    private static final double LNG = 116.50;
    private static final double LAT = 39.90;

    private BackendServer server;
    private StoreActivityPOJO mStore;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        fetch("1001");
    }

    /** As the home screen does: fetches the store and keeps it under StoreActivityEntityNew. */
    private void fetch(String storeId) {
        // Cleared so the await waits for this request's event, not for a store kept from an
        // earlier fetch.
        mStore = null;
        // Registered before the request so the success event cannot arrive unheard.
        EventBus.getDefault().register(this);
        HomeDownLoadService.getInstance().getStoreActivityInfoFromSever(LNG, LAT, storeId);
        TestBackend.await(() -> mStore != null);
        // Unregistered right away so events posted later by the page do not overwrite mStore.
        EventBus.getDefault().unregister(this);
        PrefsUtil.saveObject(RuntimeEnvironment.getApplication(), "StoreActivityEntityNew", mStore);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Subscribe
    public void onEvent(EventBusItem item) {
        // Other events on the bus are ignored; only the store success event sets mStore.
        if ("GetStoreActivityInfoSuccess".equals(item.getEventName())) {
            mStore = item.getStoreActivityPOJO();
        }
    }

    private FeedingStoreActivity open(boolean located) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedingStoreActivity.class)
                .putExtra("StoreActivityEntity", mStore)
                .putExtra("Longitude", LNG)
                .putExtra("Latitude", LAT)
                .putExtra("HasLocationSuccess", located);
        return Robolectric.buildActivity(FeedingStoreActivity.class, intent).setup().get();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Visible texts under view, in layout order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Views that are not visible are skipped with their whole subtree, so hidden text never
        // counts.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Matches the fragment's exact class, not a subclass, and fails if that tab has not been
     * added.
     */
    private static List<String> listTexts(FeedingStoreActivity activity, Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                return texts(f.getView().findViewById(R.id.all_evaluation_recyclerview));
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void showsStoreProductsTopTenAndDistance() {
        FeedingStoreActivity activity = open(true);
        View list = activity.findViewById(R.id.feeding_store_recyclerview);
        TestBackend.await(() -> texts(list).contains("销量：320"));
        settle();
        List<String> texts = texts(list);
        // Uses the same distance and format calls as the page. With 0.10 degrees of longitude at
        // latitude 39.90, about 111.3 × cos(39.9°) × 0.1 ≈ 8.5 km.
        String distance = ConstantUtil.getFloatFormat(AMapUtils.calculateLineDistance(
                new LatLng(39.90, 116.40), new LatLng(LAT, LNG)) / 1000);
        assertTrue(distance, distance.startsWith("8.5"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("松林一号店", "松林市橡树路1号", distance,
                "新品试吃周", "满百送松子", "烘焙榛果粮", "松子营养棒", "橡果脆片", "销量：210", "评分：4.9", "评分：4.5")));
        // The store's overall rating, compared within 0.05.
        assertEquals(4.6f, ((RatingBar) activity.findViewById(R.id.rating_bar)).getRating(), 0.05f);

        // Without a fix there is no distance.
        View other = open(false).findViewById(R.id.feeding_store_recyclerview);
        TestBackend.await(() -> texts(other).contains("松林一号店"));
        // Without a fix the distance shows a placeholder instead of a number.
        assertTrue(texts(other).contains("_._ KM"));
    }

    @Test
    public void storeWithoutNewProductsKeepsItsLastTopTenRow() {
        // Replaces the setUp store with the other store before opening the page.
        fetch("2001");
        View list = open(true).findViewById(R.id.feeding_store_recyclerview);
        TestBackend.await(() -> texts(list).contains("销量：400"));
        assertTrue(texts(list).toString(), texts(list).contains("评分：4.8"));
    }

    @Test
    public void productFailureStillShowsTheStore() {
        // The store was already fetched in setUp, so only the page's own product request fails
        // while the header still comes from the extras.
        server.stop();
        View list = open(true).findViewById(R.id.feeding_store_recyclerview);
        TestBackend.await(() -> texts(list).contains("松林一号店"));
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingTabsListTheirTypeAndPhotoOpensPager() {
        FeedingStoreActivity activity = open(true);
        View list = activity.findViewById(R.id.feeding_store_recyclerview);
        // Waits for the button row to show before clicking into the ratings.
        TestBackend.await(() -> texts(list).contains("查看评价"));
        activity.findViewById(R.id.tv_feeding_go_to).performClick();
        TestBackend.await(() -> listTexts(activity, AllEvaluationFragment.class).contains("店里很干净，店员很热情。"));
        settle();
        List<String> all = listTexts(activity, AllEvaluationFragment.class);
        // The all tab mixes store and goods ratings but must not show a comment that belongs to
        // another store.
        assertTrue(all.toString(), all.contains("很新鲜，家里的小家伙很爱吃。") && !all.contains("湖边环境不错。"));

        activity.findViewById(R.id.tv_store_evaluation).performClick();
        TestBackend.await(() -> listTexts(activity, StoreEvaluationFragment.class).contains("店里很干净，店员很热情。"));
        assertFalse(listTexts(activity, StoreEvaluationFragment.class).contains("很新鲜，家里的小家伙很爱吃。"));

        activity.findViewById(R.id.tv_goods_evaluation).performClick();
        TestBackend.await(() -> listTexts(activity, GoodsEvaluationFragment.class).contains("很新鲜，家里的小家伙很爱吃。"));
        List<String> goods = listTexts(activity, GoodsEvaluationFragment.class);
        assertTrue(goods.contains("烘焙榛果粮") && !goods.contains("店里很干净，店员很热情。"));

        // The store rating's second photo opens the pager on that photo.
        ((ViewPager) activity.findViewById(R.id.evaluation_viewpager)).setCurrentItem(0);
        settle();
        GridView grid = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllEvaluationFragment) {
                grid = f.getView().findViewById(R.id.store_evaluation_gridview);
            }
        }
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).findViewById(R.id.iv_evaluation_image).performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager is opened at the tapped photo's index, 1.
        assertEquals(1, pager.getIntExtra(PictureConfig.POSITION, -1));

        ImagePagerActivity photos = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup().get();
        settle();
        ViewPager viewPager = photos.findViewById(R.id.image_pager);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("店里很干净，店员很热情。", ((TextView) photos.findViewById(R.id.tv_image_pager_content)).getText().toString());
        // instantiateItem returns the page's fragment, whose view gets the tap.
        View photo = ((Fragment) viewPager.getAdapter().instantiateItem(viewPager, 1)).getView();
        assertNotNull(photo);
        tap(photo);
        assertTrue(photos.isFinishing());
    }

    private static void tap(View view) {
        // Sends a press and a release 50 ms apart at the view's center, then settles so the tap
        // handler's posted work runs.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void phonePopupDialsTheStore() {
        FeedingStoreActivity activity = open(true);
        activity.findViewById(R.id.feeding_store_phone).performClick();
        // The popup is taken from the application shadow because it is not part of the activity's
        // views.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView number = popup.getContentView().findViewById(R.id.tv_phone_number);
        assertEquals("13900001001", number.getText().toString());
        // Tapping the number starts a dial intent for it and closes the popup.
        number.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900001001", dial.getDataString());
        assertFalse(popup.isShowing());
    }
}
