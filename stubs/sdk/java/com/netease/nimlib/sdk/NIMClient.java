/*
 * Stand-in for NetEase IM's entry point com.netease.nimlib.sdk.NIMClient (the IM SDK is served by
 * no registry). Written from ServiceFragment's calls: getService hands out the in-memory message
 * service. There is no IM server here; a run or a test brings in a message with
 * deliverIncomingMessage.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public final class NIMClient {

    private static final InMemoryMsgService sMsgService = new InMemoryMsgService();

    private NIMClient() {
    }

    /**
     * The service for MsgService or MsgServiceObserve (one object behind both).
     *
     * @throws IllegalArgumentException for any other class
     */
    public static <T> T getService(Class<T> clazz) {
        if (clazz == MsgService.class || clazz == MsgServiceObserve.class) {
            return clazz.cast(sMsgService);
        }
        throw new IllegalArgumentException("no stand-in service for " + clazz);
    }

    /**
     * Test and run hook: a one-to-one message from fromAccount arrives. The unread count goes up
     * by one unless setChattingAccount named that account (P2P), and the recent-contact
     * observers are told on the main thread (at once when called on it).
     */
    public static void deliverIncomingMessage(String fromAccount, String text) {
        sMsgService.receive(fromAccount, text);
    }
}
