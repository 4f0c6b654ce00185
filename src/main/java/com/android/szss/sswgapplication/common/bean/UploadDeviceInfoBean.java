package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to uploading the device info for push. Only the reply envelope is read.
 */
public class UploadDeviceInfoBean extends BaseBean {
}
