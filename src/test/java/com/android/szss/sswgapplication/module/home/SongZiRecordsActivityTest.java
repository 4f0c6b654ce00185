/*
 * Checks the pine-nut records list for paging, an empty history and a failed request, each against
 * a fresh local backend. open logs in, builds the activity and keeps its controller, so tearDown
 * can destroy it and noAnswerShowsTheNetworkNotice can call onRefresh on it. rowText returns null
 * until a row is bound, so await conditions can poll it without throwing.
 */
package com.android.szss.sswgapplication.module.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The pine-nut records page against the backend replacement: pages, no records, no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SongZiRecordsActivityTest {

    private BackendServer mServer;
    private ActivityController<SongZiRecordsActivity> mController;

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
    }

    @After
    public void tearDown() {
        // Null when a test failed before open ran.
        if (mController != null) {
            mController.pause().stop().destroy();
        }
        mServer.stop();
    }

    private RecyclerView open(String mobile, String password) {
        TestBackend.login(mobile, password);
        mController = Robolectric.buildActivity(SongZiRecordsActivity.class).setup();
        return mController.get().findViewById(R.id.songzi_records_list);
    }

    /** The text of view id in the row at position, or null while that row is not laid out or lacks it. */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        TextView view = holder == null ? null : (TextView) holder.itemView.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAShortOne() {
        // Member 1 has 12 records: a page of 10 plus the footer, then 2 more.
        RecyclerView list = open("13800000001", "123456");
        // Eleven items are the first page of 10 records plus the footer row.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 11 && rowText(list, 0, R.id.tv_records_resource) != null);
        assertEquals("每日签到", rowText(list, 0, R.id.tv_records_resource));
        assertEquals("+5", rowText(list, 0, R.id.tv_get_songzibi));

        // Scrolling far past the end reaches the footer, which triggers the next page; 12 records
        // plus the footer give 13 items.
        list.scrollBy(0, 100000);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 13);
        // A second scroll brings the new rows and the footer into view, so their holders exist.
        list.scrollBy(0, 100000);
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(12) != null);
        // Position 11 is the twelfth and last record.
        assertEquals("订单号：SO20190115001", rowText(list, 11, R.id.tv_songzibi_record_order_num));
        // A page of 2, shorter than 10, ends paging, so the footer shows its end view.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.end_viewstub).getVisibility());
    }

    @Test
    public void memberWithoutRecordsSeesTheNoDataNotice() {
        RecyclerView list = open("13800000003", "abc123");
        TestBackend.await(() -> list.getContext().getString(R.string.tip_nodata)
                .equals(rowText(list, 0, R.id.network_loading_itemview_text)));
        // The no-data notice replaces the list as its only item.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noAnswerShowsTheNetworkNotice() {
        RecyclerView list = open("13800000001", "123456");
        TestBackend.await(() -> list.getAdapter().getItemCount() == 11);
        // With the server gone, the refresh request fails and the 11 loaded items are replaced by
        // one network notice row.
        mServer.stop();
        mController.get().onRefresh();
        TestBackend.await(() -> list.getContext().getString(R.string.tip_network_failed)
                .equals(rowText(list, 0, R.id.network_loading_itemview_text)));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
