/*
 * Logs in with a user name and password, saves the returned token through MemberInfoUtil, and then
 * gives the LoginBean to the caller's ActionCallBack. On any failure nothing is saved and the
 * callback gets null.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.LoginBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: LoginAction
 * @Description: 登录
 */

public class LoginAction {
    /**
     * Enqueues the call and returns; the token is stored only later, when the response arrives.
     */
    public void login(String userName, String password, final ActionCallBack actionCallBack) {
        Call<LoginBean> loginCall = SswgClient.getDownloadService().login(userName, password);
        loginCall.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // The token is saved before the callback runs, so code started from the callback
                // already sees the new token through MemberInfoUtil.
                if (response != null && response.body() != null) {
                    LoginBean loginBean = response.body();
                    // Whatever getToken returns is stored as is, with no check for a missing
                    // token.
                    MemberInfoUtil.saveToken(loginBean.getToken());
                    actionCallBack.callBack(loginBean);

                } else {
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                actionCallBack.callBack(null);
            }
        });
    }

    public interface ActionCallBack{
        void callBack(LoginBean loginBean);
    }
}
