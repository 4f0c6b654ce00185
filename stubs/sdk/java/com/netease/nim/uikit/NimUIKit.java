/*
 * Stand-in for the NetEase IM UIKit's com.netease.nim.uikit.NimUIKit (the UIKit is served by no
 * registry). Written from ServiceFragment's calls. There is no IM server and no chat screen:
 * login accepts any non-empty account and token, and startChatting records the session, which a
 * test reads with getLastSession().
 */
package com.netease.nim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class NimUIKit {

    /** The code a refused login fails with. */
    private static final int CODE_BAD_ACCOUNT_OR_TOKEN = 401;

    private static volatile Session sLastSession;

    private NimUIKit() {
    }

    /**
     * Logs in; the callback is answered on the main looper: onSuccess(info) when the account and
     * the token are both non-empty, else onFailed.
     */
    public static void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailed(CODE_BAD_ACCOUNT_OR_TOKEN);
                }
            }
        });
    }

    /**
     * Opens a chat with account. Here it records the session (see getLastSession()).
     *
     * @param anchor the message to scroll to; unused (the app passes null)
     */
    public static void startChatting(Context context, String account, SessionTypeEnum sessionType,
                                     SessionCustomization customization, Object anchor) {
        if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("account is empty");
        }
        sLastSession = new Session(account, sessionType, customization);
    }

    /**
     * Test hook: the session last opened with startChatting, or null.
     */
    public static Session getLastSession() {
        return sLastSession;
    }

    /**
     * A chat opened with startChatting.
     */
    public static final class Session {
        private final String mAccount;
        private final SessionTypeEnum mSessionType;
        private final SessionCustomization mCustomization;

        Session(String account, SessionTypeEnum sessionType, SessionCustomization customization) {
            mAccount = account;
            mSessionType = sessionType;
            mCustomization = customization;
        }

        public String getAccount() {
            return mAccount;
        }

        public SessionTypeEnum getSessionType() {
            return mSessionType;
        }

        public SessionCustomization getCustomization() {
            return mCustomization;
        }
    }
}
