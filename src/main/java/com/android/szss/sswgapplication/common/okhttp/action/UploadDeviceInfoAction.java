/*
 * Sends a map of device details to the download service's uploadDeviceInfo endpoint asynchronously
 * through Retrofit. When a response arrives, it hands the parsed body, or null when there is none,
 * to a callback the caller supplies. The KEY_ constants name the map entries that callers fill in,
 * and VALUE_OSTYPE is the fixed platform value.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.UploadDeviceInfoBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadDeviceInfoAction {
    public static final String VALUE_OSTYPE = "Android";
    public static final String KEY_DEVICEID = "deviceId";
    public static final String KEY_OSTYPE = "osType";
    public static final String KEY_MODEL = "model";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";

    /**
     * enqueue returns at once, and callBack runs later when the response arrives.
     */
    public void uploadDeviceInfoAction(Map<String, Object> params, final ActionCallBack actionCallBack) {
        Call<UploadDeviceInfoBean> call = SswgClient.getDownloadService().uploadDeviceInfo(params);
        call.enqueue(new Callback<UploadDeviceInfoBean>() {
            @Override
            public void onResponse(Call<UploadDeviceInfoBean> call, Response<UploadDeviceInfoBean> response) {
                // A response without a parsed body, such as one with an error status, still calls
                // back with null, so callers must handle null.
                if (response != null && response.body() != null){
                    actionCallBack.callBack(response.body());
                } else {
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<UploadDeviceInfoBean> call, Throwable t) {

            }
        });
    }

    public interface ActionCallBack{
        void callBack(UploadDeviceInfoBean uploadDeviceInfoBean);
    }
}
