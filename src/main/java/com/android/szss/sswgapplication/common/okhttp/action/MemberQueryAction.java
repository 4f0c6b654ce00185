/*
 * Loads the current member's profile, stores it through MemberInfoUtil and then passes the
 * MemberQueryBean to the caller's ActionCallBack. On a missing body or a failed request it shows
 * the network-error toast and passes null.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.MemberQueryBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: MemberQueryAction
 * @Description: 查询用户信息接口
 */

public class MemberQueryAction {
    /**
     * This call sends no fields, so which member is returned is decided outside this method.
     */
    public void query(final ActionCallBack actionCallBack) {
        Call<MemberQueryBean> call = SswgClient.getDownloadService().query();
        call.enqueue(new Callback<MemberQueryBean>() {
            @Override
            public void onResponse(Call<MemberQueryBean> call, Response<MemberQueryBean> response) {
                // The member info is saved before the callback, so the callback and later readers
                // of MemberInfoUtil see the same data.
                if (response != null && response.body() != null) {
                    MemberQueryBean memberQueryBean = response.body();
                    MemberInfoUtil.saveMemberInfo(memberQueryBean.getMemberInfo());
                    actionCallBack.callBack(memberQueryBean);
                } else {
                    // Unlike the other actions, this one shows the error toast itself on both
                    // failure paths, so callers that get null should not show a second one.
                    ToastUtil.showNetworkErrorToast();
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<MemberQueryBean> call, Throwable t) {
                ToastUtil.showNetworkErrorToast();
                actionCallBack.callBack(null);
            }
        });
    }

    public interface ActionCallBack {
        void callBack(MemberQueryBean memberQueryBean);
    }
}
