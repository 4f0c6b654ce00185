/*
 * Asks the download service for version information by OS type, version code and channel, running
 * the request asynchronously through Retrofit. Results reach a callback the caller supplies by one
 * of two paths: callBack for any completed response, and onFailure when the request itself fails.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.CheckVersionBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionAction {

    /**
     * Asks the download service about a newer version; the callback receives the body, or null
     * when the response carries none, and onFailure when the request fails.
     */
    public void checkVersion(final String OSType, final int versionCode, final String channelName, final ActionCallBack actionCallBack){
        Call<CheckVersionBean> call = SswgClient.getDownloadService().checkVersion(OSType, versionCode, channelName);
        call.enqueue(new Callback<CheckVersionBean>() {
            @Override
            public void onResponse(Call<CheckVersionBean> call, Response<CheckVersionBean> response) {
                if (response != null && response.body() != null){
                    actionCallBack.callBack(response.body());
                } else {
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<CheckVersionBean> call, Throwable t) {
                // The Throwable is not passed on, so callers cannot tell a timeout from any other
                // failure.
                actionCallBack.onFailure();
            }
        });
    }

    /**
     * Retrofit invokes either onResponse or onFailure once per call, so exactly one of these
     * methods runs for each checkVersion call.
     */
    public interface ActionCallBack{
        void callBack(CheckVersionBean bean);
        void onFailure();
    }
}
