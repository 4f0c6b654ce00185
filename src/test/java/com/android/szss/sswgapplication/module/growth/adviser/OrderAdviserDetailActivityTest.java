/*
 * Drives the adviser order screens through Robolectric against a local backend started fresh for
 * each test. setUp logs in, opens the order list activity and waits for the starting state: two
 * orders in the waiting tab and one in the rated tab. openWaitingOrder clicks a waiting row and
 * builds the detail activity from the intent the list recorded. row, rate and color then find,
 * fill and read that activity's part rows by adapter position. The tests check both the screen and
 * what the server returns afterwards, so each one relies on the backend's initial orders and on
 * tearDown destroying the list activity before the server stops.
 */
package com.android.szss.sswgapplication.module.growth.adviser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.bean.OrderBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.okhttp.action.AdviserOrderListAction;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.module.home.pojo.EvaluationPOJO;
import com.google.gson.Gson;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Rating an order from the waiting list: each part is rated on the detail screen (the shop with a
 * photo from the picker), the replacement records it, and the order moves to the rated list; a
 * refused part leaves the order waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class OrderAdviserDetailActivityTest {

    /**
     * Base64 text of a PNG that the first test writes to disk, so the image picker has a file it
     * can offer.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    private BackendServer server;
    private ActivityController<OrderAdviserActivity> mController;
    private OrderAdviserActivity mOrders;

    @Before
    public void setUp() throws Exception {
        // Started before the login and the activity so that their requests find a server running.
        server = TestBackend.start();
        TestBackend.login("13800000001", "123456");
        mController = Robolectric.buildActivity(OrderAdviserActivity.class).setup();
        mOrders = mController.get();
        // Both lists load asynchronously; the waiting and rated counts checked here are the
        // baseline that the later moves between lists are measured against.
        TestBackend.await(() -> orderNos(0).size() == 2 && orderNos(1).size() == 1);
    }

    @After
    public void tearDown() {
        // The lists leave the EventBus, so a later test's events do not reach them.
        mController.destroy();
        server.stop();
    }

    /**
     * Fragments are taken by index from the fragment manager, so 0 and 1 depend on the order the
     * tabs were added; getView is null until a fragment's view exists.
     */
    private RecyclerView list(int tab) {
        return mOrders.getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.swiperefresh_recyclerview);
    }

    /** Order numbers held by the waiting (0) or rated (1) list. */
    private List<String> orderNos(int tab) {
        List<String> orderNos = new ArrayList<>();
        // Each adapter item is cast to OrderBean, so any other item type in the list would throw
        // here.
        for (Object item : ((OrderAdviserAdapter) list(tab).getAdapter()).getDataList()) {
            orderNos.add(((OrderBean) item).getOrderNo());
        }
        return orderNos;
    }

    private OrderAdviserDetailActivity openWaitingOrder(String orderNo) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out yet, so the
        // click waits until both waiting rows are present.
        TestBackend.await(() -> list(0).getChildCount() == 2);
        // If the order number is not in the waiting list, indexOf gives -1, no holder is found and
        // the click fails with a null pointer.
        list(0).findViewHolderForAdapterPosition(orderNos(0).indexOf(orderNo)).itemView.performClick();
        // Robolectric records started intents instead of launching them, so the test builds the
        // detail activity itself from the recorded intent.
        OrderAdviserDetailActivity detail = Robolectric.buildActivity(OrderAdviserDetailActivity.class,
                shadowOf(mOrders).getNextStartedActivity()).setup().get();
        RecyclerView parts = detail.findViewById(R.id.order_adviser_detail_recyclerview);
        // Waits for at least six rows because the tests reach positions as high as 6; those higher
        // positions are laid out thanks to the tall screen set by the class's Config qualifiers.
        TestBackend.await(() -> parts.getChildCount() >= 6);
        return detail;
    }

    /**
     * Looks up only rows that are laid out; a row scrolled away or not yet bound gives a null
     * holder and a null pointer here.
     */
    private static View row(Activity detail, int position) {
        RecyclerView parts = detail.findViewById(R.id.order_adviser_detail_recyclerview);
        return parts.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the default color of the button's GradientDrawable background, which is how the grey
     * or green state of a commit button is compared.
     */
    private static int color(View row, int buttonId) {
        return ((GradientDrawable) row.findViewById(buttonId).getBackground()).getColor().getDefaultColor();
    }

    /**
     * Every listed rating bar gets the same star value; with no ids only the text is set, as the
     * assistant row, which has no bars, needs.
     */
    private static void rate(View row, float stars, String text, int editId, int... ratingIds) {
        for (int id : ratingIds) {
            ((RatingBar) row.findViewById(id)).setRating(stars);
        }
        ((TextView) row.findViewById(editId)).setText(text);
    }

    @Test
    public void ratingEveryPartMovesTheOrderToTheRatedList() throws Exception {
        // The picker is later searched for a view tagged with this file's absolute path, so the
        // file must exist before the picker is built.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File png = new File(pictures, "shop.png");
        Files.write(png.toPath(), Base64.getDecoder().decode(PNG));
        OrderAdviserDetailActivity detail = openWaitingOrder("SO20190302002");

        // Shop: five ratings, a comment and one photo chosen in the picker and uploaded.
        rate(row(detail, 1), 4, "店里很干净", R.id.advisershop_itemview_edittext,
                R.id.advisershop_itemview_sanitation_ratingbar,
                R.id.advisershop_itemview_atmosphere_ratingbar, R.id.advisershop_itemview_cashier_ratingbar,
                R.id.advisershop_itemview_service_ratingbar, R.id.advisershop_itemview_goods_ratingbar);
        // Add image opens a dialog, the album choice starts the picker for a result, and the
        // result is fed back by hand with receiveResult.
        row(detail, 1).findViewById(R.id.addimage_button_item).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chooseusericon_dialogview_photo_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        picker.getWindow().getDecorView().findViewWithTag(png.getAbsolutePath()).performClick();
        picker.getWindow().getDecorView().findViewWithTag(ImageGridActivity.CONFIRM_TAG).performClick();
        shadowOf(detail).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The photo adapter reaching two items marks the picked photo as added to the shop row
        // before the rating is committed.
        TestBackend.await(() -> ((RecyclerView) row(detail, 1).findViewById(R.id.advisershop_itemview_recyclerview))
                .getAdapter().getItemCount() == 2);
        row(detail, 1).findViewById(R.id.advisershop_itemview_commitbutton).performClick();
        // A disabled commit button is the sign that the server accepted the shop rating.
        TestBackend.await(() -> !row(detail, 1).findViewById(R.id.advisershop_itemview_commitbutton).isEnabled());
        // The rated shop's button turns grey; the good's, still to rate, stays green.
        assertEquals(ContextCompat.getColor(detail, R.color.gray_e5e5e5), color(row(detail, 1), R.id.advisershop_itemview_commitbutton));
        assertEquals(ContextCompat.getColor(detail, R.color.green_bce24e), color(row(detail, 3), R.id.advisergoods_itemview_commitbutton));
        // Rated: its photo can no longer be closed.
        RecyclerView photos = row(detail, 1).findViewById(R.id.advisershop_itemview_recyclerview);
        // Once rated, the photo list is awaited at one laid-out child, the photo itself, whose
        // close control must be gone.
        TestBackend.await(() -> photos.getChildCount() == 1);
        assertEquals(View.GONE, photos.getChildAt(0).findViewById(R.id.addimage_item_close).getVisibility());

        // The good, then the shop assistant chosen from the list; the last part closes the screen.
        rate(row(detail, 3), 5, "很新鲜", R.id.advisergoods_itemview_edittext, R.id.advisergoods_itemview_taste_ratingbar,
                R.id.advisergoods_itemview_freshness_ratingbar, R.id.advisergoods_itemview_packaging_ratingbar,
                R.id.advisergoods_itemview_like_ratingbar);
        row(detail, 3).findViewById(R.id.advisergoods_itemview_commitbutton).performClick();
        TestBackend.await(() -> !row(detail, 3).findViewById(R.id.advisergoods_itemview_commitbutton).isEnabled());
        // Tapping the name opens an assistant list inside the row; its first child is chosen
        // before the comment is entered.
        row(detail, 5).findViewById(R.id.adviser_shopassistant_itemview_personnameview).performClick();
        RecyclerView assistants = row(detail, 5).findViewById(R.id.adviser_shopassistant_itemview_recyclerview);
        TestBackend.await(() -> assistants.getChildCount() == 1);
        assistants.getChildAt(0).performClick();
        // The 0 stars are unused because no rating bar ids are passed; only the comment is set.
        rate(row(detail, 5), 0, "很耐心", R.id.adviser_shopassistant_itemview_edittext);
        row(detail, 5).findViewById(R.id.adviser_shopassistant_itemview_commitbutton).performClick();
        // The last committed part finishes the detail screen, so isFinishing marks the whole order
        // as rated.
        TestBackend.await(detail::isFinishing);

        // The lists refresh asynchronously after the detail screen closes, so the move from
        // waiting to rated is awaited, not asserted at once.
        TestBackend.await(() -> !orderNos(0).contains("SO20190302002") && orderNos(1).contains("SO20190302002"));
        // Reads the store ratings straight from the server through the client, not the UI, and
        // expects the new shop rating at index 0.
        EvaluationPOJO rates = SswgClient.getDownloadService().getEvaluationInfo(ConstantUtil.EVALUATION_STORE, 1003, 1, ConstantUtil.PAGE_SIZE).execute().body();
        EvaluationPOJO.DataBean.RatesBean shop = rates.getData().getRates().get(0);
        assertEquals("店里很干净", shop.getRateContent());
        // All five shop bars were set to 4, so their average is (4+4+4+4+4)/5 = 4.0.
        assertEquals(4.0, shop.getAverageScore(), 0.01);
        assertEquals(1, shop.getImageUrls().size());
    }

    @Test
    public void refusedPartLeavesTheOrderWaiting() throws Exception {
        OrderAdviserDetailActivity detail = openWaitingOrder("SO20190301001");
        // In this order the assistant row sits at position 6, not 5 as in the other order, so
        // positions depend on the order's parts.
        View assistant = row(detail, 6);
        // No assistant is chosen, so committing must be refused with the toast awaited below.
        rate(assistant, 0, "没选营养师", R.id.adviser_shopassistant_itemview_edittext);
        assistant.findViewById(R.id.adviser_shopassistant_itemview_commitbutton).performClick();
        TestBackend.await(() -> "请选择为你服务的营养师".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertTrue(row(detail, 6).findViewById(R.id.adviser_shopassistant_itemview_commitbutton).isEnabled());
        // The unrated list fetched from the server still holds both orders, with this one second,
        // proving nothing was recorded.
        List<OrderBean> waiting = SswgClient.getDownloadService().getAdviserList(AdviserOrderListAction.TYPE_UNRATED, 1, ConstantUtil.PAGE_SIZE).execute().body().getData();
        assertEquals(2, waiting.size());
        assertEquals("SO20190301001", waiting.get(1).getOrderNo());
    }

    @Test
    public void refusedRatingFormShowsTheMessageAndAnEmptyList() {
        // An order whose store id differs from the logged-in adviser's store, built from JSON so
        // only these two fields are set.
        OrderBean wrongStore = new Gson().fromJson("{\"orderNo\":\"SO20190301001\",\"storeId\":\"1002\"}", OrderBean.class);
        OrderAdviserDetailActivity.runActivity(mOrders, wrongStore);
        OrderAdviserDetailActivity detail = Robolectric.buildActivity(OrderAdviserDetailActivity.class,
                shadowOf(mOrders).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "订单不属于该门店".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper clock by one second so delayed work posted after the refusal
        // runs before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A refused form leaves the parts list with no rows at all.
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.order_adviser_detail_recyclerview)).getChildCount());
    }
}
