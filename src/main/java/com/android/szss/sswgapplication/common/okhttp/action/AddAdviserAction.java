/*
 * Submits a rating. The caller fills a map keyed by the KEY_ constants and calls addAdviser, which
 * enqueues the request and returns at once. The caller's ActionCallBack later gets the parsed
 * AddAdviserBean, or null for any failure.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.AddAdviserBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: AddAdviserAction
 * @Description: 添加评价
 */

public class AddAdviserAction {
    /**
     * Each map key becomes a form field name, so editing one of these strings changes the field
     * sent for that value.
     */
    public static final String KEY_ORDERNO = "orderNo";
    public static final String KEY_PRODUCTGUID = "productGuid";
    public static final String KEY_STOREID = "storeId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_EMPLOYEEID = "employeeId";
    public static final String KEY_FINISH_STATUS = "finishStatus";
    public static final String KEY_PACK = "pack";
    public static final String KEY_PRODUCT = "product";
    public static final String KEY_ATMOSPHERE = "atmosphere";
    public static final String KEY_CASHIER = "cashier";
    public static final String KEY_RATECONTENT = "rateContent";
    public static final String KEY_IMAGES = "images";
    public static final String KEY_FRESHNESS = "freshness";
    public static final String KEY_HEALTH = "health";
    public static final String KEY_SERVE = "serve";
    public static final String KEY_TASTE = "taste";
    public static final String KEY_LOVE = "love";

    /**
     * Values for the entry under KEY_TYPE; addAdviser sends whatever the map holds and does not
     * check it against these.
     */
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_SHOP = 0;
    public static final int TYPE_SHOP_ASSISTANT = 2;


    /**
     * Retrofit calls exactly one of onResponse or onFailure for the enqueued call, so
     * actionCallBack runs once per addAdviser call.
     */
    public void addAdviser(Map<String,Object> params, final ActionCallBack actionCallBack) {
        Call<AddAdviserBean> call = SswgClient.getDownloadService().addAdviser(params);
        call.enqueue(new Callback<AddAdviserBean>() {
            @Override
            public void onResponse(Call<AddAdviserBean> call, Response<AddAdviserBean> response) {
                // body() is null when the HTTP status is not 2xx, so a server error and a network
                // failure both reach the caller as null.
                if (response != null && response.body() != null) {
                    actionCallBack.callBack(response.body());
                } else {
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<AddAdviserBean> call, Throwable t) {
                actionCallBack.callBack(null);
            }
        });
    }

    /**
     * Callers must handle null, which covers every kind of failure without saying which.
     */
    public interface ActionCallBack {
        void callBack(AddAdviserBean addAdviserBean);
    }
}
