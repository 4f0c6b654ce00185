package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * Reply to uploading several files at once; data holds the URLs of the stored files, in the
 * order sent.
 */
public class UploadFilesBean {

    private boolean success;

    private String code;

    private String message;

    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getData() {
        return data;
    }
}
