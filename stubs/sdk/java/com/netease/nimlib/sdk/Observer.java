/*
 * Stand-in for NetEase IM's com.netease.nimlib.sdk.Observer (the IM SDK is served by no
 * registry). Written from ServiceFragment's use: an observer is serializable and gets events.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
