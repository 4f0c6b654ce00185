package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * Reply to uploading several files at once; data holds the URLs of the stored files, in the
 * order sent.
 */
public class UploadFilesBean extends BaseBean {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
