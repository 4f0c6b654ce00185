/*
 * Fetches one page of orders for rating, filtered by rated or unrated status. The caller's
 * ActionCallBack gets the parsed list bean, or null if the request fails or returns no body.
 */
package com.android.szss.sswgapplication.common.okhttp.action;

import com.android.szss.sswgapplication.common.bean.AdviserOrderListBean;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.common.util.ConstantUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: AdviserOrderListAction
 * @Description: 点评订单列表
 */

public class AdviserOrderListAction {
    /**
     * Values for the type argument of getAdviserList, sent as the type form field.
     */
    public static final int TYPE_UNRATED = 0;
    public static final int TYPE_RATED = 1;

    /**
     * The page size is always ConstantUtil.PAGE_SIZE, so the caller chooses only the filter and
     * the page number.
     */
    public void getAdviserList(int type, int pageNo, final ActionCallBack actionCallBack) {
        Call<AdviserOrderListBean> call = SswgClient.getDownloadService().getAdviserList(type, pageNo, ConstantUtil.PAGE_SIZE);
        call.enqueue(new Callback<AdviserOrderListBean>() {
            @Override
            public void onResponse(Call<AdviserOrderListBean> call, Response<AdviserOrderListBean> response) {
                // A non-2xx response has a null body and is reported the same way as a network
                // failure.
                if (response != null && response.body() != null) {
                    actionCallBack.callBack(response.body());
                } else {
                    actionCallBack.callBack(null);
                }
            }

            @Override
            public void onFailure(Call<AdviserOrderListBean> call, Throwable t) {
                actionCallBack.callBack(null);
            }
        });
    }

    public interface ActionCallBack {
        void callBack(AdviserOrderListBean adviserOrderListBean);
    }
}
