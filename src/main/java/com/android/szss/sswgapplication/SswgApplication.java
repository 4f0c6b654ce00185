package com.android.szss.sswgapplication;

import android.app.Application;

import com.android.szss.sswgapplication.common.umeng.UMengUtils;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;

/**
 * The app's Application: created first at every start, it keeps itself for the code that needs a
 * context without having one at hand. It registers push at every start, so the device token reaches
 * the backend before sign-in too, with the alias of a member stored from an earlier sign-in.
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
        UMengUtils.registerUMPush(MemberInfoUtil.getMemberGuid());
    }
}
