/*
 * Tests that one call to HomeDownLoadService.getStoreActivityInfoFromSever posts three
 * EventBusItem events on the default bus, in the order store, kingdom content, activity info. With
 * a running backend the events carry the data; with the backend stopped each step posts its
 * failure event and the chain still goes on. The Collector subscriber is registered in setUp and
 * unregistered in tearDown, and records every item it receives.
 */
package com.android.szss.sswgapplication.module.home.service;

import static org.junit.Assert.assertEquals;

import com.android.szss.sswgapplication.TestBackend;
import com.android.szss.sswgapplication.backend.BackendServer;
import com.android.szss.sswgapplication.common.eventbus.EventBusItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen's store → kingdom document → platform activity chain and the events it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDownLoadServiceTest {

    /** Collects every EventBusItem posted on the default bus. */
    public static class Collector {
        /**
         * Items are appended as they are delivered. The tests read them only inside
         * TestBackend.await or after it returns.
         */
        final List<EventBusItem> mItems = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBusItem item) {
            mItems.add(item);
        }

        List<String> names() {
            List<String> names = new ArrayList<>();
            for (EventBusItem item : mItems) {
                names.add(item.getEventName());
            }
            return names;
        }
    }

    private BackendServer mServer;
    private final Collector mCollector = new Collector();

    @Before
    public void setUp() throws Exception {
        mServer = TestBackend.start();
        // The collector is registered before each test's call, and tearDown unregisters it before
        // stopping the server, so a later test's events never reach this instance.
        EventBus.getDefault().register(mCollector);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mCollector);
        mServer.stop();
    }

    @Test
    public void chainPostsStoreKingdomAndActivityEvents() {
        // An empty store argument makes the backend choose by the coordinates.
        HomeDownLoadService.getInstance().getStoreActivityInfoFromSever(116.5, 39.95, "");
        // The test waits for exactly three events before comparing their names and order.
        TestBackend.await(() -> mCollector.mItems.size() == 3);
        assertEquals(Arrays.asList(EventBusItem.EVENTKEY_GET_STORE_ACTIVITY_INFO_SUCCESS,
                EventBusItem.EVENTKEY_GET_KINGDOM_CONTENT_SUCCESS, EventBusItem.EVENTKEY_GET_ACTIVITY_INFO_SUCCESS),
                mCollector.names());
        // No store given: the one nearest to the coordinates, with its own activities.
        assertEquals("松林湖畔店", mCollector.mItems.get(0).getStoreActivityPOJO().getStoreName());
        // The store event carries one activity, while the third event carries two.
        assertEquals(1, mCollector.mItems.get(0).getStoreActivityPOJO().getData().size());
        assertEquals("欢迎来到王国，本周会员日全场口粮九折。",
                mCollector.mItems.get(1).getNotePOJO().getData().getContent());
        assertEquals(2, mCollector.mItems.get(2).getActivityPOJO().getData().size());
    }

    @Test
    public void chainGoesOnAfterFailures() {
        // The server is stopped before the call, so every request in the chain fails. All three
        // failure events must still arrive, in the same order.
        mServer.stop();
        HomeDownLoadService.getInstance().getStoreActivityInfoFromSever(116.5, 39.95, "");
        TestBackend.await(() -> mCollector.mItems.size() == 3);
        assertEquals(Arrays.asList(EventBusItem.EVENTKEY_GET_STORE_ACTIVITY_INFO_FAILED,
                EventBusItem.EVENTKEY_GET_KINGDOM_CONTENT_FAILED, EventBusItem.EVENTKEY_GET_ACTIVITY_INFO_FAILED),
                mCollector.names());
    }
}
