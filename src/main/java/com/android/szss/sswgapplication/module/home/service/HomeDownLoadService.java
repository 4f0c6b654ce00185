/*
 * Issues the home screen's network requests and reports each result only through EventBus, never
 * by return value. Every request method enqueues one Retrofit call, and its callbacks post an
 * EventBusItem whose string key ends in Success (with the response body) or in Failed. A response
 * counts as successful only when its body is present, reports success and carries
 * SswgClient.SUCCESS_CODE; anything else posts the Failed key. Three requests form a chain: the
 * store activity request always starts the kingdom document request, which always starts the
 * activity cover request, whatever each outcome. getStoreEntityList is the one synchronous method
 * and reshapes zone data for the store picker.
 */
package com.android.szss.sswgapplication.module.home.service;

import com.android.szss.sswgapplication.common.eventbus.EventBusItem;
import com.android.szss.sswgapplication.common.okhttp.SswgClient;
import com.android.szss.sswgapplication.module.home.bean.StoreEntity;
import com.android.szss.sswgapplication.module.home.pojo.ActivityPOJO;
import com.android.szss.sswgapplication.module.home.pojo.BindOrLostPOJO;
import com.android.szss.sswgapplication.module.home.pojo.EvaluationPOJO;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardPOJO;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardRecordsPOJO;
import com.android.szss.sswgapplication.module.home.pojo.NotePOJO;
import com.android.szss.sswgapplication.module.home.pojo.SongZiRecordsPOJO;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.android.szss.sswgapplication.module.home.pojo.StoreProductPOJO;
import com.android.szss.sswgapplication.module.home.pojo.ZonePOJO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe :主页内所有网络请求
 */
public class HomeDownLoadService {
    /**
     * Lazily created shared instance. The class keeps no other state, so calls already enqueued
     * still complete and post their events after this reference is cleared.
     */
    public static HomeDownLoadService sHomeDownLoadService = null;

    /**
     * Synchronized on the class so two threads calling at once cannot both see null and build
     * separate instances.
     */
    public synchronized static HomeDownLoadService getInstance() {
        if (sHomeDownLoadService == null) {
            sHomeDownLoadService = new HomeDownLoadService();
        }
        return sHomeDownLoadService;
    }

    /**
     * Only clears the reference, and the next getInstance builds a fresh instance; requests
     * already in flight are not cancelled.
     */
    public static void closeService() {
        sHomeDownLoadService = null;
    }

    /**
     * Describe :获取王国文档
     */
    public void getKingdomContentFromSever() {
        Call<NotePOJO> call = SswgClient.getDownloadService().getKingdomDocument();
        call.enqueue(new Callback<NotePOJO>() {
            @Override
            public void onResponse(Call<NotePOJO> call, Response<NotePOJO> response) {
                // Checked in this order so body() is known to be non-null before isSuccess and
                // getCode are read. An HTTP error status gives a null body and lands in the else
                // branch.
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("GetKingDomSuccess", response.body()));
                    // The activity cover request follows on success and on failure, so subscribers
                    // still get an activity event when the kingdom document fails. The same call
                    // repeats in the else branch and in onFailure.
                    getActivityInfoFromSever();
                } else {
                    EventBus.getDefault().post(new EventBusItem("GetKingDomFailed"));
                    getActivityInfoFromSever();
                }
            }

            @Override
            public void onFailure(Call<NotePOJO> call, Throwable t) {
                // onFailure covers cases where no usable response exists at all, such as a lost
                // connection or a body that cannot be converted.
                EventBus.getDefault().post(new EventBusItem("GetKingDomFailed"));
                getActivityInfoFromSever();
            }
        });
    }

    /**
     * Describe :获取全部门店信息
     */
    public void getAllStoreListFromSever() {
        Call<ZonePOJO> call = SswgClient.getDownloadService().getAllStoreList();
        call.enqueue(new Callback<ZonePOJO>() {
            @Override
            public void onResponse(Call<ZonePOJO> call, Response<ZonePOJO> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    EventBus.getDefault().post(new EventBusItem("GetZoneListSuccess", response.body()));
                } else {
                    EventBus.getDefault().post(new EventBusItem("GetZoneListFailed"));
                }
            }

            @Override
            public void onFailure(Call<ZonePOJO> call, Throwable t) {
                EventBus.getDefault().post(new EventBusItem("GetZoneListFailed"));
            }
        });
    }

    /**
     * Describe :整理成门店选择界面需要的格式
     */
    public List<StoreEntity> getStoreEntityList(List<ZonePOJO.DataBean> mDataList, int position) {
        // Flattens the cities and stores of the zone at position into one list. Each city gives a
        // header entry (value 0, title = city name), followed by one entry (value 1) per store in
        // that city. For city A with two stores and city B with one, the result is A(0), A/s1(1),
        // A/s2(1), B(0), B/s3(1): five entries. position must be a valid index into mDataList, or
        // List.get throws; a city with no stores still yields its header.
        List<StoreEntity> mStoreList = new ArrayList<>();
        for (int i = 0; i < mDataList.get(position).getCities().size(); i++) {
            StoreEntity storeEntity = new StoreEntity();
            storeEntity.setTitle(mDataList.get(position).getCities().get(i).getCityName());
            storeEntity.setValue(0);
            mStoreList.add(storeEntity);
            for (int m = 0; m < mDataList.get(position).getCities().get(i).getStores().size(); m++) {
                StoreEntity mStoreEntity = new StoreEntity();
                mStoreEntity.setId(mDataList.get(position).getCities().get(i).getStores().get(m).getStoreId());
                // Store rows repeat the city name as their title, so each row carries its city
                // without looking back to the header row.
                mStoreEntity.setTitle(mDataList.get(position).getCities().get(i).getCityName());
                mStoreEntity.setStoreName(mDataList.get(position).getCities().get(i).getStores().get(m).getStoreName());
                mStoreEntity.setValue(1);
                mStoreList.add(mStoreEntity);
            }
        }
        return mStoreList;
    }

    /**
     * Describe :获取活动信息封面
     */
    public void getActivityInfoFromSever() {
        // Last link of the chain, and also callable on its own; it starts no further request.
        Call<ActivityPOJO> call = SswgClient.getDownloadService().getAllActivityListInfo();
        call.enqueue(new Callback<ActivityPOJO>() {
            @Override
            public void onResponse(Call<ActivityPOJO> call, Response<ActivityPOJO> response) {
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("GetActivityInfoSuccess", response.body()));
                } else {
                    EventBus.getDefault().post(new EventBusItem("GetActivityInfoFailed"));
                }
            }

            @Override
            public void onFailure(Call<ActivityPOJO> call, Throwable t) {
                EventBus.getDefault().post(new EventBusItem("GetActivityInfoFailed"));
            }
        });
    }

    /**
     * Describe :获取门店活动信息
     */
    public void getStoreActivityInfoFromSever(double longitude, double latitude, String storeId) {
        // Head of the chain: whatever happens here, getKingdomContentFromSever runs next, and that
        // in turn calls getActivityInfoFromSever. One call therefore yields one event from each of
        // the three requests, in that order.
        Call<StoreActivityPOJO> call = SswgClient.getDownloadService().getStoreActivityInfo(longitude, latitude, storeId);
        call.enqueue(new Callback<StoreActivityPOJO>() {
            @Override
            public void onResponse(Call<StoreActivityPOJO> call, Response<StoreActivityPOJO> response) {
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("GetStoreActivityInfoSuccess", response.body()));
                    getKingdomContentFromSever();
                } else {
                    EventBus.getDefault().post(new EventBusItem("GetStoreActivityInfoFailed"));
                    // Called in all three outcome paths, so a failed store activity lookup does
                    // not stop the kingdom and activity data from loading.
                    getKingdomContentFromSever();
                }
            }

            @Override
            public void onFailure(Call<StoreActivityPOJO> call, Throwable t) {
                EventBus.getDefault().post(new EventBusItem("GetStoreActivityInfoFailed"));
                getKingdomContentFromSever();
            }
        });
    }

    /**
     * Describe :获取松子数记录
     */
    public void getSongZiRecordsInfoFromSever(int pageNum, int pageSize) {
        // pageNum and pageSize go to the server as given. No paging state is kept here, so the
        // caller tracks which page comes next.
        Call<SongZiRecordsPOJO> call = SswgClient.getDownloadService().getSongZiRecordsInfo(pageNum, pageSize);
        call.enqueue(new Callback<SongZiRecordsPOJO>() {
            @Override
            public void onResponse(Call<SongZiRecordsPOJO> call, Response<SongZiRecordsPOJO> response) {
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("GetSongZiInfoSuccess", response.body()));
                } else {
                    EventBus.getDefault().post(new EventBusItem("GetSongZiInfoFailed"));
                }
            }

            @Override
            public void onFailure(Call<SongZiRecordsPOJO> call, Throwable t) {
                EventBus.getDefault().post(new EventBusItem("GetSongZiInfoFailed"));
            }
        });
    }

    /**
     * Describe :获取门店商品信息
     */
    public void getStoreProductInfoFromSever(long storeId) {
        // storeId is a long here but a String in getStoreActivityInfoFromSever; pass it in the
        // type each method declares.
        Call<StoreProductPOJO> call = SswgClient.getDownloadService().getStoreProductsInfo(storeId);
        call.enqueue(new Callback<StoreProductPOJO>() {
            @Override
            public void onResponse(Call<StoreProductPOJO> call, Response<StoreProductPOJO> response) {
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("GetStoreProductInfoSuccess", response.body()));
                } else {
                    EventBus.getDefault().post(new EventBusItem("GetStoreProductInfoFailed"));
                }
            }

            @Override
            public void onFailure(Call<StoreProductPOJO> call, Throwable t) {
                EventBus.getDefault().post(new EventBusItem("GetStoreProductInfoFailed"));
            }
        });
    }

    /**
     * Describe :获取喂狗卡信息
     */
    public void getFeedingCardInfoFromSever(int type, int pageNo, int pageSize) {
        // type is captured by the callbacks and posted back with every result, so a subscriber can
        // match each event to the type it asked for, even while requests for different types are
        // in flight.
        Call<FeedingCardPOJO> call = SswgClient.getDownloadService().getFeedingCardInfo(type, pageNo, pageSize);
        call.enqueue(new Callback<FeedingCardPOJO>() {
            @Override
            public void onResponse(Call<FeedingCardPOJO> call, Response<FeedingCardPOJO> response) {
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("GetFeedingCardSuccess", response.body(), type));
                } else {
                    // The boolean tells the two failure paths apart. It is true when the server
                    // answered but the response failed the success check, and false in onFailure
                    // when no response arrived.
                    EventBus.getDefault().post(new EventBusItem("GetFeedingCardFailed", type, true));
                }
            }

            @Override
            public void onFailure(Call<FeedingCardPOJO> call, Throwable t) {
                EventBus.getDefault().post(new EventBusItem("GetFeedingCardFailed", type, false));
            }
        });
    }

    /**
     * Describe :获取喂狗卡账户信息流水信息
     */
    public void getFeedingCardRecordsInfoFromSever(String cardNo, int pageNo, int pageSize) {
        // cardNo selects the account whose ledger page is fetched. Unlike the card list, these
        // events carry no extra value for telling concurrent requests apart.
        Call<FeedingCardRecordsPOJO> call = SswgClient.getDownloadService().getFeedingCardRecordsInfo(cardNo, pageNo, pageSize);
        call.enqueue(new Callback<FeedingCardRecordsPOJO>() {
            @Override
            public void onResponse(Call<FeedingCardRecordsPOJO> call, Response<FeedingCardRecordsPOJO> response) {
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("GetFeedingCardRecordSuccess", response.body()));
                } else {
                    EventBus.getDefault().post(new EventBusItem("GetFeedingCardRecordFailed"));
                }
            }

            @Override
            public void onFailure(Call<FeedingCardRecordsPOJO> call, Throwable t) {
                EventBus.getDefault().post(new EventBusItem("GetFeedingCardRecordFailed"));
            }
        });
    }

    /**
     * Describe :绑定和挂失
     */
    public void pushTheCardBindingOrLostInfoToSever(String cardNo, int type) {
        // type is echoed in both the success and failure events, so the subscriber knows which
        // operation finished.
        Call<BindOrLostPOJO> call = SswgClient.getDownloadService().bindAndLossCard(cardNo, type);
        call.enqueue(new Callback<BindOrLostPOJO>() {
            @Override
            public void onResponse(Call<BindOrLostPOJO> call, Response<BindOrLostPOJO> response) {
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("PushBindOrLostSuccess", response.body(), type));
                } else {
                    // Forwards the server's own message when a body exists, so a rejected request
                    // can show why; with a null body, as on an HTTP error, the message is the
                    // empty string.
                    String message = response.body() != null ? response.body().getMessage() : "";
                    EventBus.getDefault().post(new EventBusItem("PushBindOrLostFailed", type, true, message));
                }
            }

            @Override
            public void onFailure(Call<BindOrLostPOJO> call, Throwable t) {
                // Transport failure: false marks that no server answer exists, and the message is
                // left empty.
                EventBus.getDefault().post(new EventBusItem("PushBindOrLostFailed", type, false, ""));
            }
        });
    }

    /**
     * Describe :查询所有门店评论
     */
    public void getAllEvaluationsFromSever(int type, long storeId, int pageNo, int pageSize) {
        // type, storeId and the page values go to the server as given. type is echoed in the
        // events with the same true/false failure flag as in getFeedingCardInfoFromSever.
        Call<EvaluationPOJO> call = SswgClient.getDownloadService().getEvaluationInfo(type, storeId, pageNo, pageSize);
        call.enqueue(new Callback<EvaluationPOJO>() {
            @Override
            public void onResponse(Call<EvaluationPOJO> call, Response<EvaluationPOJO> response) {
                if (response.body() != null && response.body().isSuccess() &&
                        response.body().getCode().equals(SswgClient.SUCCESS_CODE)) {
                    //请求成功
                    EventBus.getDefault().post(new EventBusItem("GetAllEvaluationSuccess", response.body(), type));
                } else {
                    EventBus.getDefault().post(new EventBusItem("GetAllEvaluationFailed", type, true));
                }
            }

            @Override
            public void onFailure(Call<EvaluationPOJO> call, Throwable t) {
                EventBus.getDefault().post(new EventBusItem("GetAllEvaluationFailed", type, false));
            }
        });
    }
}
