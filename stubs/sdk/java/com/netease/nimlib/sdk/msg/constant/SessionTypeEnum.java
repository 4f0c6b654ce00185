/*
 * Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.constant.SessionTypeEnum (the IM SDK is
 * served by no registry). Written from ServiceFragment's use: no session, or a one-to-one one.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    P2P
}
