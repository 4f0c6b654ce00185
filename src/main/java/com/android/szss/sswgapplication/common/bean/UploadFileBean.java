package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to uploading one file (the avatar); data is the URL of the stored file.
 */
public class UploadFileBean {

    private boolean success;

    private String code;

    private String message;

    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
