package com.android.szss.sswgapplication.common.umeng;

import android.content.Context;
import android.content.Intent;

import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.message.UmengMessageService;

import org.greenrobot.eventbus.EventBus;

/**
 * The push service set with PushAgent.setPushIntentServiceClass: turns each pushed message (a JSON
 * text with messageType and url) into a PushBean and opens its screen through UMengUtils.handlePush;
 * a special exchange message also tells the privilege lists that a code was scanned.
 */
public class UmengNotificationService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {
        String body = intent.getStringExtra(EXTRA_BODY);
        LogUtil.d("sxh", "push message :" + body);
        PushBean pushBean;
        try {
            pushBean = new Gson().fromJson(body, PushBean.class);
        } catch (JsonParseException e) {
            LogUtil.e("sxh", "push message not readable :" + body);
            return;
        }
        if (pushBean != null && pushBean.getMessageType() == UMengConfig.MESSAGE_TYPE_SPECAIL_EXCHANGE) {
            EventBus.getDefault().post(new EventBusItem(EventBusItem.EVENTNAME_SAOMA_OK));
        }
        UMengUtils.handlePush(context, pushBean);
    }
}
