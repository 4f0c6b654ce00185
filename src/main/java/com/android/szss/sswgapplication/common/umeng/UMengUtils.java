/*
 * Wraps the Umeng push SDK for the app: it registers the device, binds and unbinds a member alias,
 * reports the device token with location and account data to the server, and turns a received push
 * into an activity launch. Registration drives the upload: the success callback in registerUMPush
 * passes the device token to uploadDeviceInfoAction, which builds the parameter map for
 * UploadDeviceInfoAction. Aliases are built as DEVICE_TYPE plus the member GUID under
 * UM_PUSH_ALIAS_TYPE in both registerUMPush and cancelUMPush, so the two address the same binding.
 */
package com.android.szss.sswgapplication.common.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.szss.sswgapplication.MainActivity;
import com.android.szss.sswgapplication.SswgApplication;
import com.android.szss.sswgapplication.common.bean.UploadDeviceInfoBean;
import com.android.szss.sswgapplication.common.okhttp.action.UploadDeviceInfoAction;
import com.android.szss.sswgapplication.common.util.LogUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.PrefsUtil;
import com.android.szss.sswgapplication.common.util.Utils;
import com.android.szss.sswgapplication.module.base.CommonWebViewActivity;
import com.android.szss.sswgapplication.module.growth.adviser.OrderAdviserActivity;
import com.android.szss.sswgapplication.module.home.inquire.InquireActivity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.HashMap;
import java.util.Map;

public class UMengUtils {
    public static final String EVENTNAME_USERINFO="UserInfo";

    /**
     * Unbinds the member from push using an alias built the same way as in registerUMPush, so it
     * names the same binding. The result is only logged.
     */
    public static void cancelUMPush(String MemberGuid){
        LogUtil.d("sxh", "cancelUMPush MemberGuid :" + MemberGuid);
        PushAgent mPushAgent = PushAgent.getInstance(SswgApplication.getInstance());
        mPushAgent.removeAlias(UMengConfig.DEVICE_TYPE + MemberGuid, UMengConfig.UM_PUSH_ALIAS_TYPE, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                LogUtil.d("sxh", "d:" + isSuccess + " s:" + message);
            }
        });
    }

    /**
     * The two setters at the end run right after register is called, not inside the success
     * callback.
     */
    public static void registerUMPush(final String memberGuid) {
        final PushAgent mPushAgent = PushAgent.getInstance(SswgApplication.getInstance());
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.d("sxh", "deviceToken :" + deviceToken);
                LogUtil.d("sxh", "register MemberGuid :" + memberGuid);
                //用户ID不为空
                if (!TextUtils.isEmpty(memberGuid)) {
                    // For a memberGuid of 123 this binds the alias android_123 under the type
                    // memberGuid.
                    mPushAgent.addAlias(UMengConfig.DEVICE_TYPE + memberGuid, UMengConfig.UM_PUSH_ALIAS_TYPE, new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });
                }
                // Runs even when memberGuid is empty, so devices without a member are still
                // reported, with the push token used as the device ID.
                uploadDeviceInfoAction(deviceToken);
            }

            @Override
            public void onFailure(String code, String description) {

            }
        });

        mPushAgent.setDisplayNotificationNumber(2); // 通知栏显示通知条数
        // Incoming push messages are routed to UmengNotificationService.
        mPushAgent.setPushIntentServiceClass(UmengNotificationService.class);
    }

    /**
     * Builds the upload map from the device ID, the fixed OS type, the device model and the member
     * token, then sends it. The response is ignored.
     */
    public static void uploadDeviceInfoAction(String deviceId) {

        Map<String, Object> params = new HashMap<>();
        params.put(UploadDeviceInfoAction.KEY_DEVICEID, deviceId);
        params.put(UploadDeviceInfoAction.KEY_OSTYPE, UploadDeviceInfoAction.VALUE_OSTYPE);
        params.put(UploadDeviceInfoAction.KEY_MODEL, Utils.getDeviceType(SswgApplication.getInstance()));
        params.put(UploadDeviceInfoAction.KEY_TOKEN, MemberInfoUtil.getToken());
        // Both coordinates are parsed before either is put. If either stored string is missing or
        // not a number, parseDouble throws, and both entries fall back to 0. A real longitude is
        // therefore never paired with a zero latitude. The fallback stores Integer 0, not Double
        // 0.0.
        try {
            double longitude = Double.parseDouble(PrefsUtil.getStringContentPreferences(SswgApplication.getInstance(), "Longitude"));
            double latitude = Double.parseDouble(PrefsUtil.getStringContentPreferences(SswgApplication.getInstance(), "Latitude"));
            params.put(UploadDeviceInfoAction.KEY_LONGITUDE, longitude);
            params.put(UploadDeviceInfoAction.KEY_LATITUDE, latitude);
        } catch (Exception e){
            params.put(UploadDeviceInfoAction.KEY_LONGITUDE, 0);
            params.put(UploadDeviceInfoAction.KEY_LATITUDE, 0);
        }
        UploadDeviceInfoAction uploadDeviceInfoAction = new UploadDeviceInfoAction();
        uploadDeviceInfoAction.uploadDeviceInfoAction(params, new UploadDeviceInfoAction.ActionCallBack() {
            @Override
            public void callBack(UploadDeviceInfoBean uploadDeviceInfoBean) {
            }
        });
    }


    /**
     * Opens a screen based on the message type. Type 1 opens InquireActivity, and type 3 opens
     * CommonWebViewActivity with the message URL and the toolbar hidden. Type 4 opens
     * OrderAdviserActivity, and type 2 or any other value opens MainActivity. A null bean does
     * nothing.
     */
    public static void handlePush(Context context,PushBean pushBean){
        if (null != pushBean){
            Intent it=new Intent();
            // Starting an activity from a context that is not an Activity, such as a service or
            // receiver, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)){
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            switch (pushBean.getMessageType()){
                case UMengConfig.MESSAGE_TYPE_CARD_SHOPPING:
                    it.setClass(context, InquireActivity.class);
                    context.startActivity(it);
                    break;
                case UMengConfig.MESSAGE_TYPE_AUTO_URL:
                    it.setClass(context, CommonWebViewActivity.class);
                    // The extra names are string literals here, so they must match the keys the
                    // web view activity reads.
                    it.putExtra("BUNDLE_HIDE_TOOLBAR",true);
                    it.putExtra("ItemUrl",pushBean.getUrl());
                    context.startActivity(it);
                    break;
                case UMengConfig.MESSAGE_TYPE_EVALUATION:
                    it.setClass(context, OrderAdviserActivity.class);
                    context.startActivity(it);
                    break;
                // Type 2 has no screen of its own and shares the default MainActivity path with
                // unknown types.
                case UMengConfig.MESSAGE_TYPE_SPECAIL_EXCHANGE:
                default:
                    it.setClass(context,MainActivity.class);
                    context.startActivity(it);
                    break;
            }
        }
    }
}
