/*
 * Stand-in for UMeng push's com.umeng.message.UTrack
 * (the push SDK is served; it stands in because it needs UMeng's push server over its native channel).
 * UMengUtils only uses its callback type for alias requests.
 */
package com.umeng.message;

public final class UTrack {

    private UTrack() {
    }

    /**
     * Answer to an alias request: whether it was done, and a message.
     */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
