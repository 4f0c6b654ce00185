/*
 * Asks the server to send a verification code to a mobile number for a purpose chosen by type. The
 * caller's ActionCallBack gets the GetAuthCodeBean, or null if the request failed or returned no
 * body.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.GetAuthCodeBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: GetAuthcodeAction
 * @Description: 获取验证码
 */

public class GetAuthcodeAction {
    /**
     * Values for the type argument, each naming the flow the code is requested for; getAuthCode
     * sends any int it is given.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_FORGETPASSWORD = 1;
    public static final int TYPE_UPDATEPASSWORD = 2;

    /**
     * mobile is sent unchanged, so any format check has to happen before this call.
     */
    public void getAuthCode(String mobile, int type, final ActionCallBack actionCallBack) {
        Call<GetAuthCodeBean> call = SswgClient.getDownloadService().getAuthCode(mobile, type);
        call.enqueue(new Callback<GetAuthCodeBean>() {
            @Override
            public void onResponse(Call<GetAuthCodeBean> call, Response<GetAuthCodeBean> response) {
                // Both a null body and onFailure give null, so the callback cannot tell a server
                // refusal from a lost connection.
                if (response != null && response.body() != null) {
                    actionCallBack.callBack(response.body());
                } else {
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<GetAuthCodeBean> call, Throwable t) {
                actionCallBack.callBack(null);
            }
        });
    }

    public interface ActionCallBack {
        void callBack(GetAuthCodeBean getAuthCodeBean);
    }
}
