/*
 * Sends the check-in request, which has no fields, and passes the parsed CheckInBean, or null on
 * any failure, to the caller's ActionCallBack.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.CheckInBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: CheckInAction
 * @Description: 签到
 */

public class CheckInAction {
    /**
     * Returns as soon as the call is enqueued; the result arrives later through actionCallBack.
     */
    public void checkIn(final ActionCallBack actionCallBack) {
        Call<CheckInBean> call = SswgClient.getDownloadService().checkIn();
        call.enqueue(new Callback<CheckInBean>() {
            @Override
            public void onResponse(Call<CheckInBean> call, Response<CheckInBean> response) {
                // A null body, as with a non-2xx status, is reported like a network failure.
                if(response!=null&&response.body()!=null){
                    actionCallBack.callBack(response.body());
                }else{
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<CheckInBean> call, Throwable t) {
                actionCallBack.callBack(null);
            }
        });

    }

    public interface ActionCallBack {
        void callBack(CheckInBean checkInBean);
    }
}
