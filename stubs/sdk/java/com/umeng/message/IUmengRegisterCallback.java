/*
 * Stand-in for UMeng push's com.umeng.message.IUmengRegisterCallback
 * (the push SDK is served; it stands in because it needs UMeng's push server over its native channel). Written from UMengUtils's use.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    /** Registered; deviceToken names this install for pushes. */
    void onSuccess(String deviceToken);

    /** Not registered, with a code and a description. */
    void onFailure(String code, String description);
}
