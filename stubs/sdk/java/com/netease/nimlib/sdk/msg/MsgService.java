/*
 * Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.MsgService (the IM SDK is served by no
 * registry). Written from ServiceFragment's calls; NIMClient.getService(MsgService.class) gives
 * the in-memory implementation.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface MsgService {

    /** Account to pass to setChattingAccount when no chat is open. */
    String MSG_CHATTING_ACCOUNT_NONE = "";

    /**
     * Names the chat on screen: messages from that account in that session type arrive read.
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    /** Marks every message read. */
    void clearAllUnreadCount();

    /** Unread messages over all recent contacts. */
    int getTotalUnreadCount();
}
