/*
 * Builds the detail screen from the intent's card and pages its spending records in from
 * HomeDownLoadService, whose replies come back as EventBus events to onEventMainThread. The scroll
 * listener and the reply handler share pageNum, isLoading and needLoadMoreData. The listener
 * advances pageNum and sends a request. The handler clears isLoading and either appends the page
 * and sets the footer, or steps pageNum back on failure. Loss and cancel-loss clicks only send a
 * request, and the status label changes once the success reply arrives. The activity subscribes
 * before its first request and unsubscribes in onDestroy.
 */
package com.android.szss.sswgapplication.module.home.inquire;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.ConstantUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardPOJO;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardRecordsPOJO;
import com.android.szss.sswgapplication.module.home.service.HomeDownLoadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Card detail, opened from either inquiry list with the extras hasSpending and CardEntity: the
 * card's number, balance and status, its spending records paged through CardRecordAdapter, and
 * report loss / cancel loss. A new status is posted as ChangeGuaShiStatus, which NoSpendingFragment
 * applies to the card it opened, so only for a card from that list (hasSpending false).
 */
public class GiftCardsRecordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Page length sent to the server, and also the threshold for more pages: a reply of at least
     * this many rows may have a successor, and the scroll trigger needs more than this many
     * adapter items.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The intent's card, which every view in onCreate reads, so the caller must pass it. Loss
     * replies change its status in place.
     */
    private FeedingCardPOJO.DataBean mCard;
    private boolean hasSpending;

    private CardRecordAdapter mCardRecordAdapter;
    private TextView mStatusTv;

    /**
     * One-based page of the latest request; raised before a load-more request and lowered again
     * when that request fails.
     */
    private int pageNum = 1;
    /**
     * True while a records request is pending, so scrolling sends no second one.
     */
    private boolean isLoading;
    /**
     * Cleared by a page shorter than PAGE_SIZE: there is nothing more to load.
     */
    private boolean needLoadMoreData = true;
    /**
     * Kept by onScrolled because onScrollStateChanged gets no position to test.
     */
    private int lastVisiblePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_cards_record);
        // A missing extra counts as false, giving the coloured art and posting status changes.
        hasSpending = getIntent().getBooleanExtra("hasSpending", false);
        mCard = (FeedingCardPOJO.DataBean) getIntent().getSerializableExtra(ConstantUtil.CARD_ENTITY);

        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.card_detail_title);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.card_detail_lost).setOnClickListener(this);
        findViewById(R.id.card_detail_cancel_lost).setOnClickListener(this);
        ((TextView) findViewById(R.id.card_detail_number)).setText(mCard.getCardNo());
        ((TextView) findViewById(R.id.card_detail_balance)).setText(
                getString(R.string.card_detail_balance, new DecimalFormat("0.0").format(mCard.getBalance())));
        ((ImageView) findViewById(R.id.card_detail_background)).setImageResource(cardBackground());
        mStatusTv = findViewById(R.id.card_detail_status);
        showStatus();

        RecyclerView recyclerView = findViewById(R.id.card_detail_records);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the card's face value along with the records.
        mCardRecordAdapter = new CardRecordAdapter(this, mCard.getCardMoney());
        recyclerView.setAdapter(mCardRecordAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Next page once the footer behind a full page is in view.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == mCardRecordAdapter.getItemCount()
                        && mCardRecordAdapter.getItemCount() > PAGE_SIZE && !isLoading && needLoadMoreData) {
                    // E.g. with 11 adapter items and position 10 last visible, 10 + 1 == 11 and 11
                    // > 10, so pageNum goes from 1 to 2 and page 2 is requested.
                    pageNum++;
                    loadRecords();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Subscribes before the first request so its reply has a receiver.
        EventBus.getDefault().register(this);
        loadRecords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the finished screen receives no further replies.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The card art of the lists: by face value, grey for a spent card.
     */
    private int cardBackground() {
        // The double face value is compared exactly; any value other than 500 or 200 gets the
        // hundred art.
        if (mCard.getCardMoney() == 500) {
            return hasSpending ? R.drawable.gray_five_hundred_background : R.drawable.five_hundred_background;
        } else if (mCard.getCardMoney() == 200) {
            return hasSpending ? R.drawable.gray_two_hundred_background : R.drawable.two_hundred_background;
        }
        return hasSpending ? R.drawable.gray_one_hundred_background : R.drawable.one_hundred_background;
    }

    private void showStatus() {
        // Any status other than TYPE_LOST, including TYPE_NORMAL, shows as normal.
        mStatusTv.setText(mCard.getStatus() == ConstantUtil.TYPE_LOST
                ? R.string.card_status_lost : R.string.card_status_normal);
    }

    private void loadRecords() {
        // Set before sending; only a records success or failure reply clears it.
        isLoading = true;
        HomeDownLoadService.getInstance().getFeedingCardRecordsInfoFromSever(mCard.getCardNo(), pageNum, PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            finish();
        } else if (v.getId() == R.id.card_detail_lost) {
            // The label is left as is here; it changes only in the success reply below.
            HomeDownLoadService.getInstance().pushTheCardBindingOrLostInfoToSever(mCard.getCardNo(), ConstantUtil.TYPE_LOST);
        } else if (v.getId() == R.id.card_detail_cancel_lost) {
            HomeDownLoadService.getInstance().pushTheCardBindingOrLostInfoToSever(mCard.getCardNo(), ConstantUtil.TYPE_CANCEL_LOST);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusItem event) {
        // InquireActivity subscribes to the same EventBusItem type, so each screen receives every
        // event and picks out its own by name and type.
        switch (event.getEventName()) {
            case EventBusItem.EVENTKEY_GET_FEEDING_CARD_RECORD_SUCCESS:
                isLoading = false;
                mCardRecordAdapter.setNetWorkError(false);
                List<FeedingCardRecordsPOJO.DataBean> data = event.getFeedingCardRecordsPOJO().getData();
                // Only an empty first page gives the no-data row; an empty later page falls
                // through to the end-of-list footer below.
                if (pageNum == 1 && Utils.isEmpty(data)) {
                    // One no-data row.
                    needLoadMoreData = false;
                    mCardRecordAdapter.setHasData(false);
                    mCardRecordAdapter.setHasRefresh(true);
                    break;
                }
                mCardRecordAdapter.setAdapterData(data);
                mCardRecordAdapter.addAdapterData();
                // E.g. 10 rows give the loading footer and keep paging on; 7 rows on page 3 stop
                // paging with the end footer; 7 rows on page 1 stop paging with no footer change.
                if (data.size() >= PAGE_SIZE) {
                    mCardRecordAdapter.setLoadingValue(ConstantUtil.LOADING);
                } else {
                    needLoadMoreData = false;
                    if (pageNum > 1) {
                        mCardRecordAdapter.setLoadingValue(ConstantUtil.LOADING_END);
                    }
                }
                break;
            case EventBusItem.EVENTKEY_GET_FEEDING_CARD_RECORD_FAILED:
                isLoading = false;
                // A later page failed, so pageNum goes back to that page's predecessor; the
                // listener's increment then requests the same page again.
                if (pageNum > 1) {
                    // The records shown stay; the next scroll asks for the same page again.
                    pageNum--;
                    mCardRecordAdapter.setLoadingValue(ConstantUtil.LOADING_FAILED);
                } else {
                    // A failed first page leaves no list to keep, so the adapter is redrawn in its
                    // network-error state.
                    mCardRecordAdapter.setNetWorkError(true);
                    mCardRecordAdapter.notifyDataSetChanged();
                }
                break;
            case EventBusItem.EVENTKEY_BIND_OR_LOST_PUSH_SUCCESS:
                // A bind reply (TYPE_BIND) belongs to InquireActivity.
                if (event.getType() == ConstantUtil.TYPE_LOST || event.getType() == ConstantUtil.TYPE_CANCEL_LOST) {
                    // A cancel-loss reply maps to TYPE_NORMAL, so the stored status is only ever
                    // normal or lost.
                    int status = event.getType() == ConstantUtil.TYPE_LOST ? ConstantUtil.TYPE_LOST : ConstantUtil.TYPE_NORMAL;
                    // Only this screen's copy of the card and its label change; the list learns of
                    // it solely through the event posted below.
                    mCard.setStatus(status);
                    showStatus();
                    ToastUtil.showShortToast(this, getString(status == ConstantUtil.TYPE_LOST
                            ? R.string.card_lost_success : R.string.card_cancel_lost_success));
                    if (!hasSpending) {
                        EventBus.getDefault().post(new EventBusItem(EventBusItem.EVENTNAME_CHANGE_GUASHI_STATUS, status, true));
                    }
                }
                break;
            case EventBusItem.EVENTKEY_BIND_OR_LOST_PUSH_FAILED:
                // Bind failures are skipped here because InquireActivity shows their message.
                if (event.getType() == ConstantUtil.TYPE_LOST || event.getType() == ConstantUtil.TYPE_CANCEL_LOST) {
                    ToastUtil.showShortToast(this, Utils.isEmpty(event.getErrorMessage())
                            ? getString(R.string.tip_network_failed) : event.getErrorMessage());
                }
                break;
            default:
                break;
        }
    }
}
