package com.android.szss.sswgapplication;

import android.app.Application;

/**
 * The app's Application: created first at every start, it keeps itself for the code that needs a
 * context without having one at hand.
 */
public class SswgApplication extends Application {

    private static SswgApplication sInstance;

    public static SswgApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
