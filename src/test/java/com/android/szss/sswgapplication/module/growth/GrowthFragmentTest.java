/*
 * Before each test, logs member 13800000001 in against a fresh BackendServer. The test then opens
 * MainActivity, switches to the Growth tab and checks the three list rows built from the server's
 * answer: a header with the growth value and levels, then two value rows. Clicks on the header's
 * links and on the rows are checked through the activities MainActivity is asked to start. The
 * screen qualifier gives a fixed size, so all three rows can be laid out as children.
 */
package com.android.szss.sswgapplication.module.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.module.base.CommonWebViewActivity;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserActivity;
import com.android.szss.sswgapplication.module.growth.construction.ConstructionHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Growth tab of the main screen: the member's level, growth, construction and senate values
 * as the replacement holds them, and where its links and rows lead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class GrowthFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Login also runs the member query, so the token and member data are stored before the
        // screen asks for growth values.
        TestBackend.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void growthTabShowsMemberValuesAndOpensItsPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab_growth).performClick();
        RecyclerView list = activity.findViewById(R.id.base_recyclerview);
        // The child count reaches 3 only after the server's answer has been bound and laid out.
        TestBackend.await(() -> list.getChildCount() == 3);

        View header = list.getChildAt(0);
        assertEquals("240", text(header, R.id.growth_header_view_growth_value));
        assertEquals("LV2", text(header, R.id.growth_header_view_current_grade));
        assertEquals("LV3", text(header, R.id.growth_header_view_next_grade));
        assertEquals("当前等级进度已完成40%", text(header, R.id.growth_header_view_message));
        assertEquals("建设值: 60", text(list.getChildAt(1), R.id.growth_itemview_text));
        assertEquals("议政值: 30", text(list.getChildAt(2), R.id.growth_itemview_text));

        header.findViewById(R.id.growth_header_view_degree_des).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The level page URL carries the login token and memberRankId 2, matching the LV2 shown
        // above.
        assertEquals("https://shop.example/king/app/Jgjj_load.html?tocken=" + MemberInfoUtil.getToken()
                + "&url=/&memberRankId=2", web.getStringExtra(CommonWebViewActivity.ItemUrl));
        header.findViewById(R.id.growth_header_view_growth_message).performClick();
        // Only the part up to the token parameter is checked for the growth page.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(CommonWebViewActivity.ItemUrl)
                .startsWith("https://shop.example/king/app/Growth_value.html?tocken="));

        // Row 1, the construction value, opens ConstructionHistoryActivity.
        list.getChildAt(1).performClick();
        assertEquals(ConstructionHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Row 2, the senate value, opens OrderAdviserActivity.
        list.getChildAt(2).performClick();
        assertEquals(OrderAdviserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
