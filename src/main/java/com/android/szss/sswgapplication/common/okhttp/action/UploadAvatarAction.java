/*
 * Uploads a local image file as the member's avatar in a multipart request to the upload endpoint,
 * under a fixed folder name. The caller's ActionCallBack gets the UploadFileBean, or null if the
 * request fails or returns no body. The returned bean can then feed the headImage field of
 * UpdateMemberInfoAction.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.UploadFileBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: UploadAvatarAction
 * @Description: 上传用户头像
 */

public class UploadAvatarAction {
    /**
     * Sent as the media type of the file part itself, not as an image type guessed from the file.
     */
    private static final String CONTENT_TYPE = "multipart/form-data";
    /**
     * Folder value sent as its own part, so every upload from this class goes to the same server
     * folder.
     */
    private static final String FOLDER_VALUE = "headerImage";
    /**
     * Form name of the file part; the file's own name is sent as its filename.
     */
    private static final String KEY_FILE = "file";

    public void uploadAvatar(String avatarPath, final ActionCallBack actionCallBack) {
        File file = new File(avatarPath);
        // When the path does not point to an existing file, no request is made and actionCallBack
        // is never called, so a caller waiting on the callback gets nothing back.
        if(file.exists()){
            // The body reads the file when the request is written, not now, so the file must stay
            // in place until the upload ends.
            RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(KEY_FILE, file.getName(), requestBody);
            Call<UploadFileBean> call = SswgClient.getDownloadService().uploadAvatar(FOLDER_VALUE, part);
            call.enqueue(new Callback<UploadFileBean>() {
                @Override
                public void onResponse(Call<UploadFileBean> call, Response<UploadFileBean> response) {
                    if(response!=null&&response.body()!=null){
                        actionCallBack.callBack(response.body());
                    }else{
                        actionCallBack.callBack(null);
                    }
                }

                @Override
                public void onFailure(Call<UploadFileBean> call, Throwable t) {
                    actionCallBack.callBack(null);
                }
            });
        }
    }

    public interface ActionCallBack {
        void callBack(UploadFileBean uploadFileBean);
    }
}
