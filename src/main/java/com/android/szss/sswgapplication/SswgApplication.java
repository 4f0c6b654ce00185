package com.android.szss.sswgapplication;

import android.app.Application;

import com.android.szss.sswgapplication.common.umeng.UMengUtils;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.Utils;

/**
 * The app's Application: created first at every start, it keeps itself for the code that needs a
 * context without having one at hand. When a member is stored from an earlier sign-in, it registers
 * push for them.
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
        if (!Utils.isEmpty(MemberInfoUtil.getMemberGuid())) {
            UMengUtils.registerUMPush(MemberInfoUtil.getMemberGuid());
        }
    }
}
