/*
 * Stand-in for the NetEase IM UIKit's chat-screen customization type (the UIKit is served by no
 * registry). The app's SessionHelper makes one and passes it to NimUIKit.startChatting, which
 * keeps it with the session. The stand-in has no chat screen, so it holds no settings.
 */
package com.netease.nim.uikit.api.model.session;

public class SessionCustomization {
}
