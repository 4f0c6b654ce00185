/*
 * Stand-in for NetEase IM's com.netease.nimlib.sdk.RequestCallback (the IM SDK is served by no
 * registry). Written from ServiceFragment's use: a request ends in exactly one of the three calls.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
