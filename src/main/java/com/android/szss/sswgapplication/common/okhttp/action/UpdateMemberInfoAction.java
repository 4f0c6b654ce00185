/*
 * Sends changed profile fields to the member update endpoint. The caller builds a map keyed by the
 * KEY_ constants, and each entry becomes one form field. The caller's ActionCallBack gets the
 * UpdateMemberInfoBean, or null if the request fails or returns no body.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.UpdateMemberInfoBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: UpdateMemberInfoAction
 * @Description: 更新用户信息
 */

public class UpdateMemberInfoAction {
    /**
     * Field names for the update map; only the keys a caller puts in the map are sent, so one call
     * can change a single field.
     */
    public static final String KEY_HEADIMAGE = "headImage";
    public static final String KEY_KINGNICK = "kingNick";
    public static final String KEY_SEX = "sex";
    public static final String KEY_OFFICER = "officer";
    public static final String KEY_PROVINCEID = "provinceId";
    public static final String KEY_CITYID = "cityId";

    /**
     * Retrofit refuses a null key or value in a field map, so callers should leave a field out
     * rather than map it to null.
     */
    public void updateMemberInfo(HashMap<String,String> params, final ActionCallBack actionCallBack) {
        Call<UpdateMemberInfoBean> call = SswgClient.getDownloadService().updateMemberInfo(params);
        call.enqueue(new Callback<UpdateMemberInfoBean>() {
            @Override
            public void onResponse(Call<UpdateMemberInfoBean> call, Response<UpdateMemberInfoBean> response) {
                // A null body, as with a non-2xx status, is reported the same way as onFailure.
                if (response != null && response.body() != null) {
                    actionCallBack.callBack(response.body());
                } else {
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<UpdateMemberInfoBean> call, Throwable t) {
                actionCallBack.callBack(null);
            }
        });
    }

    public interface ActionCallBack {
        void callBack(UpdateMemberInfoBean updateMemberInfoBean);
    }
}
