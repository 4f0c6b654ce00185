/*
 * Robolectric tests drive the card inquiry screen against a local backend that is started before
 * each test and stopped after it. Each test signs a member in through TestBackend and builds
 * InquireActivity. It then waits until the two tab lists show the expected rows, and may click
 * through to GiftCardsRecordActivity or bind a card. The helpers read row texts from laid-out
 * RecyclerView children, poll with TestBackend.await until those texts match, and ask the backend
 * through SswgClient what it now stores. The server field is replaced partway through the refresh
 * test, so tearDown stops whichever instance is current.
 */
package com.android.szss.sswgapplication.module.home.inquire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardPOJO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The inquiry tabs and the card detail against the backend replacement: lists, records, loss and
 * cancel loss, a refused change, binding a card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InquireActivityTest {

    /**
     * UNSPENT is expected in the first tab (rcl_no_spending) and SPENT in the spending tab
     * (clv_spending).
     */
    private static final String UNSPENT = "8801000000000001";
    private static final String SPENT = "8801000000000002";

    /**
     * Reassigned inside aRefreshThatFailsOrFindsNoCardsShowsOneStatusRow, so tearDown stops the
     * server that test started last.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private InquireActivity open(String mobile, String password) {
        // The login comes before the activity is built, so the first card load that setup()
        // triggers already runs as this member.
        TestBackend.login(mobile, password);
        return Robolectric.buildActivity(InquireActivity.class).setup().get();
    }

    /** The texts of textId in the rows a list shows, once it has laid out. */
    private static List<String> texts(RecyclerView list, int textId) {
        // Idling the main looper for 100 ms lets posted adapter updates bind before reading. Only
        // attached children are read, so the fixed w360dp-h640dp screen limits which rows count.
        // Rows without a view for textId, such as a status row when numbers are asked for, are
        // skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static List<String> awaitTexts(RecyclerView list, int textId, String... expected) {
        // The list must match exactly and in order. For example, a list holding UNSPENT and
        // ...0003 does not satisfy a wait for UNSPENT alone.
        TestBackend.await(() -> texts(list, textId).equals(Arrays.asList(expected)));
        return texts(list, textId);
    }

    /** Clicks the row of cardNo and opens the detail screen the list starts. */
    private static GiftCardsRecordActivity openCard(InquireActivity activity, RecyclerView list, int numberId,
                                                    String cardNo, boolean spent) {
        // Every row whose number matches is clicked. If none matches, no activity starts, and the
        // intent read below is null, so the test fails there.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView number = list.getChildAt(i).findViewById(numberId);
            if (number != null && cardNo.equals(number.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftCardsRecordActivity.class.getName(), intent.getComponent().getClassName());
        // The default is !spent, so a missing hasSpending extra fails this assertion instead of
        // passing on the default value.
        assertEquals(spent, intent.getBooleanExtra("hasSpending", !spent));
        // The detail screen is built from the started intent, so it receives the same extras the
        // list put in.
        return Robolectric.buildActivity(GiftCardsRecordActivity.class, intent).setup().get();
    }

    /** The card's status as the replacement holds it. */
    private static int backendStatus(String cardNo) throws Exception {
        // Both types, 0 and 1, are queried with arguments 1 and 10, and each call is executed
        // synchronously on the test thread. A card found in neither response raises
        // AssertionError.
        for (int type = 0; type < 2; type++) {
            for (FeedingCardPOJO.DataBean card : SswgClient.getDownloadService().getFeedingCardInfo(type, 1, 10)
                    .execute().body().getData()) {
                if (card.getCardNo().equals(cardNo)) {
                    return card.getStatus();
                }
            }
        }
        throw new AssertionError("no card " + cardNo);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bothTabsListTheMembersCards() {
        InquireActivity activity = open("13800000001", "123456");
        awaitTexts(activity.findViewById(R.id.rcl_no_spending), R.id.tv_card_number, UNSPENT, "8801000000000003");
        // Clicking the spending tab shows clv_spending, whose rows use their own view ids for the
        // number, the balance and the total spent.
        activity.findViewById(R.id.inquire_tab_spending).performClick();
        RecyclerView spent = activity.findViewById(R.id.clv_spending);
        awaitTexts(spent, R.id.tv_card_number_spending, SPENT);
        assertEquals(Arrays.asList("120.0"), texts(spent, R.id.tv_spending_balance));
        assertEquals(Arrays.asList("已消费: 80.0元"), texts(spent, R.id.tv_has_spending_all));
    }

    @Test
    public void memberWithoutCardsSeesTheNoDataRowInBothTabs() {
        // Member 3 has no cards, so each list holds one status row, which texts() reads through
        // network_loading_itemview_text.
        InquireActivity activity = open("13800000003", "abc123");
        awaitTexts(activity.findViewById(R.id.rcl_no_spending), R.id.network_loading_itemview_text, "暂无数据");
        activity.findViewById(R.id.inquire_tab_spending).performClick();
        awaitTexts(activity.findViewById(R.id.clv_spending), R.id.network_loading_itemview_text, "暂无数据");
    }

    @Test
    public void openingASpentCardListsItsRecords() {
        InquireActivity activity = open("13800000001", "123456");
        activity.findViewById(R.id.inquire_tab_spending).performClick();
        RecyclerView spent = activity.findViewById(R.id.clv_spending);
        awaitTexts(spent, R.id.tv_card_number_spending, SPENT);
        GiftCardsRecordActivity detail = openCard(activity, spent, R.id.tv_card_number_spending, SPENT, true);
        assertEquals(SPENT, text(detail, R.id.card_detail_number));
        assertEquals("余额：120.0元", text(detail, R.id.card_detail_balance));
        assertEquals("状态：正常", text(detail, R.id.card_detail_status));
        RecyclerView records = detail.findViewById(R.id.card_detail_records);
        // The records are expected in exactly this order, and the amounts and order numbers below
        // are read from the same rows in the same order.
        awaitTexts(records, R.id.tv_spending_location, "松林湖畔店", "松林一号店");
        assertEquals(Arrays.asList("30.0", "50.0"), texts(records, R.id.tv_spending_money));
        assertEquals(Arrays.asList("订单号：SO20190201004", "订单号：SO20190115001"),
                texts(records, R.id.tv_record_order_num));
    }

    @Test
    public void reportLossThenCancelLossChangeTheCard() throws Exception {
        InquireActivity activity = open("13800000001", "123456");
        RecyclerView unspent = activity.findViewById(R.id.rcl_no_spending);
        awaitTexts(unspent, R.id.tv_card_number, UNSPENT, "8801000000000003");
        GiftCardsRecordActivity detail = openCard(activity, unspent, R.id.tv_card_number, UNSPENT, false);
        // The unspent card has no records. Waiting for the no-data row also makes sure the detail
        // has finished loading before the loss button is clicked.
        awaitTexts(detail.findViewById(R.id.card_detail_records), R.id.network_loading_itemview_text, "暂无数据");

        detail.findViewById(R.id.card_detail_lost).performClick();
        // The UI text is awaited first. The backend status is then read to show that the change
        // was stored, not only displayed.
        TestBackend.await(() -> text(detail, R.id.card_detail_status).equals("状态：已挂失"));
        assertEquals(ConstantUtil.TYPE_LOST, backendStatus(UNSPENT));
        assertEquals("挂失成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.card_detail_cancel_lost).performClick();
        TestBackend.await(() -> text(detail, R.id.card_detail_status).equals("状态：正常"));
        assertEquals(ConstantUtil.TYPE_NORMAL, backendStatus(UNSPENT));
    }

    @Test
    public void anImpossibleChangeShowsTheReplacementsMessage() throws Exception {
        InquireActivity activity = open("13800000001", "123456");
        RecyclerView unspent = activity.findViewById(R.id.rcl_no_spending);
        awaitTexts(unspent, R.id.tv_card_number, UNSPENT, "8801000000000003");
        GiftCardsRecordActivity detail = openCard(activity, unspent, R.id.tv_card_number, UNSPENT, false);
        // Cancelling the loss of a card that is not lost is refused by the backend, and the toast
        // shows the backend's own message.
        detail.findViewById(R.id.card_detail_cancel_lost).performClick();
        TestBackend.await(() -> "这张卡未挂失，无需解除".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, both the displayed status and the stored status stay normal.
        assertEquals("状态：正常", text(detail, R.id.card_detail_status));
        assertEquals(ConstantUtil.TYPE_NORMAL, backendStatus(UNSPENT));
    }

    @Test
    public void bindingACardAddsItToTheFirstTabAndASecondBindIsRefused() {
        InquireActivity activity = open("13800000001", "123456");
        RecyclerView unspent = activity.findViewById(R.id.rcl_no_spending);
        awaitTexts(unspent, R.id.tv_card_number, UNSPENT, "8801000000000003");
        EditText cardNo = activity.findViewById(R.id.inquire_bind_card_no);
        cardNo.setText("8801000000009001");
        activity.findViewById(R.id.inquire_bind_btn).performClick();
        // The new card is appended after the two existing ones in the first tab.
        awaitTexts(unspent, R.id.tv_card_number, UNSPENT, "8801000000000003", "8801000000009001");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The input field is emptied after a successful bind.
        assertEquals("", cardNo.getText().toString());

        // Binding the same number a second time must be refused with the backend's message.
        cardNo.setText("8801000000009001");
        activity.findViewById(R.id.inquire_bind_btn).performClick();
        TestBackend.await(() -> "这张卡已绑定在你的账户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefreshThatFailsOrFindsNoCardsShowsOneStatusRow() throws Exception {
        InquireActivity activity = open("13800000001", "123456");
        RecyclerView unspent = activity.findViewById(R.id.rcl_no_spending);
        awaitTexts(unspent, R.id.tv_card_number, UNSPENT, "8801000000000003");
        NoSpendingFragment cards = null;
        // The fragment is looked up among the support fragments so that its refresh can be called
        // directly. If no NoSpendingFragment is found, cards stays null.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NoSpendingFragment) {
                cards = (NoSpendingFragment) fragment;
            }
        }
        // With the server stopped, the refresh request fails.
        server.stop();
        cards.onRefresh();
        awaitTexts(unspent, R.id.network_loading_itemview_text, "网络连接失败，请稍后重试");
        // A count of one shows that the failure row replaced both card rows instead of being added
        // to them.
        assertEquals(1, unspent.getAdapter().getItemCount());

        // Member 3, who has no cards, signs in on a new replacement.
        server = TestBackend.start();
        // The stored member data is cleared before member 3 signs in, so the next refresh is made
        // as member 3.
        MemberInfoUtil.clear();
        TestBackend.login("13800000003", "abc123");
        cards.onRefresh();
        awaitTexts(unspent, R.id.network_loading_itemview_text, "暂无数据");
        assertEquals(1, unspent.getAdapter().getItemCount());
    }

    @Test
    public void recordsThatCannotLoadShowTheNetworkFailureRow() {
        InquireActivity activity = open("13800000001", "123456");
        RecyclerView unspent = activity.findViewById(R.id.rcl_no_spending);
        awaitTexts(unspent, R.id.tv_card_number, UNSPENT, "8801000000000003");
        // Stopping the server before opening the detail makes the records request fail. openCard
        // still works because it only reads rows that were laid out earlier.
        server.stop();
        GiftCardsRecordActivity detail = openCard(activity, unspent, R.id.tv_card_number, UNSPENT, false);
        awaitTexts(detail.findViewById(R.id.card_detail_records), R.id.network_loading_itemview_text,
                "网络连接失败，请稍后重试");
    }
}
