package com.android.szss.sswgapplication.common.umeng;

/**
 * A pushed message as UMengUtils.handlePush reads it: its type (UMengConfig.MESSAGE_TYPE_*) and,
 * for a web page push, the page's address.
 */
public class PushBean {

    private int messageType;

    private String url;

    public int getMessageType() {
        return messageType;
    }

    public String getUrl() {
        return url;
    }
}
