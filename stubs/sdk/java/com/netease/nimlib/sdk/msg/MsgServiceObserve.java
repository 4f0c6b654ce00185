/*
 * Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.MsgServiceObserve (the IM SDK is served by
 * no registry). Written from ServiceFragment's call; NIMClient.getService(MsgServiceObserve.class)
 * gives the in-memory implementation.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {

    /**
     * Adds (register true) or removes (false) an observer told of the recent contacts that
     * changed, on the main thread. Removal needs the same observer object.
     */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
