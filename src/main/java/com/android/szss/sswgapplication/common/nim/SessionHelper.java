package com.android.szss.sswgapplication.common.nim;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * Chat-screen settings handed to the IM UIKit when the member opens a one-to-one chat.
 */
public class SessionHelper {

    private static SessionCustomization sMyP2pCustomization;

    private SessionHelper() {
    }

    /**
     * The customization of one-to-one chats, made once and shared by every chat opened.
     */
    public static SessionCustomization getMyP2pCustomization() {
        if (sMyP2pCustomization == null) {
            sMyP2pCustomization = new SessionCustomization();
        }
        return sMyP2pCustomization;
    }
}
