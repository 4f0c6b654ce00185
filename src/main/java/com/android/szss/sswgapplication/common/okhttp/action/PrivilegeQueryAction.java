/*
 * Queries the member's privilege records, with type choosing between prize records and exchange
 * records, one page at a time. The caller's ActionCallBack gets the PrivilegeOrderBean, or null if
 * the request fails or returns no body.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.PrivilegeOrderBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: PrivilegeQueryAction
 * @Description: 我的特权兑换记录和领取记录
 */

public class PrivilegeQueryAction {
    /**
     * Values for the type argument, forwarded unchanged as the type form field.
     */
    public final static int TYPE_PRIZE = 0;
    public final static int TYPE_EXCHANGE = 1;
    /**
     * privilegeQuery does not use this value itself; callers decide whether to pass it as
     * pageSize.
     */
    public final static int PAGE_SIZE = 10;

    /**
     * pageNo and pageSize go straight into the form fields, so paging rules such as whether pages
     * start at 0 or 1 follow the server.
     */
    public void privilegeQuery(int type, int pageNo, int pageSize,final ActionCallBack actionCallBack) {
        Call<PrivilegeOrderBean> call = SswgClient.getDownloadService().myPrivilegeQuery(type, pageNo, pageSize);
        call.enqueue(new Callback<PrivilegeOrderBean>() {
            @Override
            public void onResponse(Call<PrivilegeOrderBean> call, Response<PrivilegeOrderBean> response) {
                // A non-2xx status leaves body() null, and that case gives the same null as a
                // network failure.
                if (response != null && response.body() != null) {
                    actionCallBack.callBack(response.body());
                } else {
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<PrivilegeOrderBean> call, Throwable t) {
                actionCallBack.callBack(null);
            }
        });
    }

    public interface ActionCallBack {
        void callBack(PrivilegeOrderBean privilegeOrderBean);
    }
}
