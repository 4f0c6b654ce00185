/*
 * Stand-in for UMeng push's com.umeng.message.PushAgent
 * (the push SDK is served; it stands in because it needs UMeng's push server over its native channel).
 * Written from UMengUtils's calls. There is no push server here: register() makes a device token
 * on this device (kept in shared preferences, so it stays the same across runs), the aliases are
 * kept beside it, and a run or a test pushes a message with deliverMessage. Callbacks are
 * answered on the main looper.
 */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import anet.channel.util.Utils;

public class PushAgent {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_ALIAS_PREFIX = "alias_";

    private static PushAgent sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mDisplayNotificationNumber;
    private Class<? extends UmengMessageService> mPushIntentServiceClass;

    private PushAgent(Context appContext) {
        mContext = appContext;
        mPrefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The agent of this application; also sets anet.channel.util.Utils.context.
     */
    public static synchronized PushAgent getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new PushAgent(appContext);
        }
        Utils.context = appContext;
        return sInstance;
    }

    /**
     * Registers this install; callback.onSuccess gets the device token.
     */
    public void register(final IUmengRegisterCallback callback) {
        final String token = deviceToken(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /**
     * Binds alias (of the given type) to this device. Fails before register() and for an empty
     * alias or type.
     */
    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (deviceToken(false) == null) {
            answer(callback, false, "not registered");
        } else if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(type)) {
            answer(callback, false, "alias or type is empty");
        } else {
            Set<String> aliases = new HashSet<>(getAliases(type));
            aliases.add(alias);
            mPrefs.edit().putStringSet(KEY_ALIAS_PREFIX + type, aliases).apply();
            answer(callback, true, "alias added");
        }
    }

    /**
     * Unbinds alias (of the given type). Fails when it is not bound.
     */
    public void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        Set<String> aliases = new HashSet<>(getAliases(type));
        if (TextUtils.isEmpty(alias) || !aliases.remove(alias)) {
            answer(callback, false, "alias not bound");
        } else {
            mPrefs.edit().putStringSet(KEY_ALIAS_PREFIX + type, aliases).apply();
            answer(callback, true, "alias removed");
        }
    }

    /**
     * How many push notifications may show at once. Kept only: with a push service class set,
     * the app's service shows the messages itself.
     */
    public void setDisplayNotificationNumber(int number) {
        mDisplayNotificationNumber = number;
    }

    /**
     * The app's service that gets each pushed message (see deliverMessage).
     */
    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        mPushIntentServiceClass = serviceClass;
    }

    /**
     * Test hook: the device token made by register(), or null before it.
     */
    public String getDeviceToken() {
        return deviceToken(false);
    }

    /**
     * Test hook: the aliases bound under type.
     */
    public Set<String> getAliases(String type) {
        Set<String> aliases = mPrefs.getStringSet(KEY_ALIAS_PREFIX + type, null);
        return aliases == null ? Collections.<String>emptySet() : Collections.unmodifiableSet(new HashSet<>(aliases));
    }

    /**
     * Test and run hook: a message with text body is pushed to this device. Starts the service set
     * with setPushIntentServiceClass, body in UmengMessageService.EXTRA_BODY, and returns that
     * intent; returns null (nothing started) when no service class is set.
     */
    public Intent deliverMessage(String body) {
        if (mPushIntentServiceClass == null) {
            return null;
        }
        Intent intent = new Intent(mContext, mPushIntentServiceClass);
        intent.putExtra(UmengMessageService.EXTRA_BODY, body);
        mContext.startService(intent);
        return intent;
    }

    private synchronized String deviceToken(boolean create) {
        String token = mPrefs.getString(KEY_DEVICE_TOKEN, null);
        if (token == null && create) {
            token = UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            mPrefs.edit().putString(KEY_DEVICE_TOKEN, token).commit();
        }
        return token;
    }

    private void answer(final UTrack.ICallBack callback, final boolean success, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onMessage(success, message);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
