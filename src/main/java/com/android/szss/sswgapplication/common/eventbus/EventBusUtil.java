/*
 * Posts named events to the default greenrobot EventBus instance, where subscribers for
 * EventBusItem receive them and tell them apart by getEventName. Each public method wraps one
 * fixed name from EventBusItem in a new item. Only postUpdateNickEvent adds data, putting the
 * nickname under EVENTKEY_NICK before posting.
 */
package com.android.szss.sswgapplication.common.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    private static void post(String eventName) {
        EventBus.getDefault().post(new EventBusItem(eventName));
    }

    /**
     * Posts an item that is already built, for cases where parameters must be added before
     * posting.
     */
    private static void post(EventBusItem eventBusItem) {
        EventBus.getDefault().post(eventBusItem);
    }

    public static void postBackToHomeEvent() {
        EventBusUtil.post(EventBusItem.EVENTNAME_BACKTOHOME);
    }

    public static void postUpdateUserIconEvent() {
        EventBusUtil.post(EventBusItem.EVENTNAME_UPDATE_USERICON);
    }

    public static void postSignOutEvent() {
        EventBusUtil.post(EventBusItem.EVENTNAME_SIGNOUT);
    }

    public static void postClickEvaluationImage() {
        EventBusUtil.post(EventBusItem.EVENTNAME_CLICK_EVALUATION_IMAGE);
    }

    /**
     * A null nick is stored as a null value under the key, and optObject reads it back as null.
     */
    public static void postUpdateNickEvent(String nick){
        EventBusItem eventBusItem = new EventBusItem(EventBusItem.EVENTNAME_UPDATE_NICK);
        eventBusItem.put(EventBusItem.EVENTKEY_NICK,nick);
        post(eventBusItem);
    }

    /**
     * Posts EVENTNAME_MYPRIVILEGE_CANCELORDER, not EVENTNAME_CANCEL_ORDER, so a subscriber must
     * match the former to react to this call.
     */
    public static void postCancelOrder(){
        EventBusUtil.post(EventBusItem.EVENTNAME_MYPRIVILEGE_CANCELORDER);
    }

    public static void postReadLetter(){
        EventBusUtil.post(EventBusItem.EVENTNAME_READ_LETTER);
    }

    public static void postClearCache(){
        EventBusUtil.post(EventBusItem.EVENTNAME_CLEAR_CACHE);
    }

    public static void postUpdateMessageUnreadNumber(){
        EventBusUtil.post(EventBusItem.EVENTNAME_UPDATE_MESSAGE_UNREAD);
    }

    public static void postCheckInEvent(){
        EventBusUtil.post(EventBusItem.EVENTNAME_CHECKIN);
    }

    public static void postAdviserSuccessEvent() {
        EventBusUtil.post(EventBusItem.EVENTNAME_ADVISER_SUCCESS);
    }

}
