/*
 * Opens the nickname dialog on an EmptyActivity and clicks OK with a series of inputs. For each
 * rejection it reads the latest toast. Its own subscriber collects the EventBusItems posted to the
 * default bus. A rejection leaves the dialog open and posts nothing. An accepted nick posts one
 * event that carries it and dismisses the dialog.
 */
package com.android.szss.sswgapplication.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.module.base.EmptyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The nickname dialog of DialogUtil.showMinePageDialog: bad nicks stay in the dialog with a tip,
 * a good one posts update_nick and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    /**
     * Filled by onEvent. The test registers itself at its start and tearDown unregisters it, so
     * the test instance does not stay on the shared default bus.
     */
    private final List<EventBusItem> mEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(EventBusItem item) {
        mEvents.add(item);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void nicknameDialogChecksThenPostsUpdateNick() {
        EventBus.getDefault().register(this);
        EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        DialogUtil.showMinePageDialog(activity, "修改昵称", DialogUtil.TYPE_UPDATE_NICKNAME);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dialogview_name);

        // With the input empty, the first check asks for a nick.
        dialog.findViewById(R.id.dialogview_ok_button).performClick();
        assertEquals(activity.getString(R.string.tip_input_nick), ShadowToast.getTextOfLatestToast());

        // Eleven characters are rejected for length.
        name.setText("abcdefghijk");
        dialog.findViewById(R.id.dialogview_ok_button).performClick();
        assertEquals(activity.getString(R.string.tip_error_nickname_length), ShadowToast.getTextOfLatestToast());

        // This length passes, but the hyphen is rejected for format.
        name.setText("a-b");
        dialog.findViewById(R.id.dialogview_ok_button).performClick();
        assertEquals(activity.getString(R.string.tip_nickname_error_format), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(mEvents.isEmpty());

        // Chinese characters, digits and an underscore together are accepted.
        name.setText("松子_01");
        dialog.findViewById(R.id.dialogview_ok_button).performClick();
        // The event is checked only after idling, so a post queued on the main looper has already
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(1, mEvents.size());
        assertEquals(EventBusItem.EVENTNAME_UPDATE_NICK, mEvents.get(0).getEventName());
        assertEquals("松子_01", mEvents.get(0).getParameters().get(EventBusItem.EVENTKEY_NICK));
        assertFalse(dialog.isShowing());
    }
}
