/*
 * Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.model.RecentContact (the IM SDK is served
 * by no registry). ServiceFragment only receives lists of them; the in-memory message service
 * keeps one per account that wrote, with its last message and unread count.
 */
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {

    /** The account of the other side. */
    String getContactId();

    /** The text of the last message. */
    String getContent();

    /** Messages from this contact not read yet. */
    int getUnreadCount();
}
