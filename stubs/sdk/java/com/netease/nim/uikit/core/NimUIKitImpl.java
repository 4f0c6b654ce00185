/*
 * Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.core.NimUIKitImpl (the UIKit is
 * served by no registry). Written from ServiceFragment's call: it keeps the title for the chat
 * screen.
 */
package com.netease.nim.uikit.core;

public final class NimUIKitImpl {

    private static volatile String sImTitle;

    private NimUIKitImpl() {
    }

    /**
     * Sets the title the chat screen shows.
     */
    public static void setImTitle(String title) {
        sImTitle = title;
    }

    /**
     * Test hook: the last title set, or null.
     */
    public static String getImTitle() {
        return sImTitle;
    }
}
