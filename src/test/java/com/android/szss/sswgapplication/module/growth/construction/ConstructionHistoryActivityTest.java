/*
 * Opens the construction history screen for a logged-in member and reads its rows, against a local
 * backend that setUp starts and tearDown stops for each test. open logs in before the activity is
 * built, so the history it shows belongs to that member, and returns the list view. text reads a
 * TextView from a row that is already laid out.
 */
package com.android.szss.sswgapplication.module.growth.construction;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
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

/**
 * Construction history: the member's records from the replacement, newest first, and the no-data
 * row for a member without any.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstructionHistoryActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RecyclerView open(String mobile, String password) {
        TestBackend.login(mobile, password);
        return Robolectric.buildActivity(ConstructionHistoryActivity.class).setup().get()
                .findViewById(R.id.construction_history_recyclerview);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Works only for bound rows; a null holder throws, so callers wait for the rows to be laid
        // out first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMembersRecords() {
        RecyclerView list = open("13800000001", "123456");
        // The item count can be right before rows are laid out, so the wait also needs two
        // children before text reads them.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("推荐新会员", text(list, 0, R.id.construction_history_itemview_name));
        assertEquals("松林湖畔店", text(list, 0, R.id.construction_history_itemview_store));
        // The value carries an explicit plus sign for a gain.
        assertEquals("+40", text(list, 0, R.id.construction_history_itemview_value));
        assertEquals("参与门店清洁日", text(list, 1, R.id.construction_history_itemview_name));
    }

    @Test
    public void showsNoDataRowWhenThereAreNoRecords() {
        RecyclerView list = open("13800000003", "abc123");
        // The single row is the loading row, reused as the no-data row; the null check covers the
        // moment before it is inflated.
        TestBackend.await(() -> list.getChildCount() == 1
                && list.findViewById(R.id.network_loading_itemview_text) != null
                && ((TextView) list.findViewById(R.id.network_loading_itemview_text)).getText().toString().equals("暂无数据"));
    }
}
