package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to uploading one file (the avatar); data is the URL of the stored file.
 */
public class UploadFileBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
