/*
 * Stand-in for UMeng push's com.umeng.message.UmengMessageService
 * (the push SDK is served; it stands in because it needs UMeng's push server over its native channel): the base of the app's push service, which overrides onMessage. Each start of the
 * service hands its intent to onMessage on the main thread; the pushed text is the string extra
 * EXTRA_BODY (PushAgent.deliverMessage puts it there).
 */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class UmengMessageService extends Service {

    /** Intent extra holding the pushed message text. */
    public static final String EXTRA_BODY = "body";

    /**
     * One pushed message; the text is intent.getStringExtra(EXTRA_BODY).
     */
    public abstract void onMessage(Context context, Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
