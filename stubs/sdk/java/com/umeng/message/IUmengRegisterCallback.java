/*
 * Stand-in for UMeng push's com.umeng.message.IUmengRegisterCallback (the push SDK is served by
 * no registry). Written from UMengUtils's use.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {

    /** Registered; deviceToken names this install for pushes. */
    void onSuccess(String deviceToken);

    /** Not registered, with a code and a description. */
    void onFailure(String code, String description);
}
