package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to uploading several files at once. Only the reply envelope is read.
 */
public class UploadFilesBean {

    private boolean success;

    private String code;

    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
