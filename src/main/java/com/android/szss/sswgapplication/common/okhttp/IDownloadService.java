/*
 * Declares the Retrofit service behind each server call in the app. Each method maps to one POST
 * path, resolved against the base URL of whoever builds the service because the paths have no
 * leading slash. Each returns a Call that sends nothing until it is executed or enqueued. Most
 * methods send form-encoded fields, six send an empty POST, and the two upload methods send
 * multipart bodies. The action classes get this interface from SswgClient.getDownloadService(),
 * enqueue one call and pass the parsed bean to their own callback.
 */
package com.android.szss.sswgapplication.common.okhttp;

import com.android.szss.sswgapplication.common.bean.AddAdviserBean;
import com.android.szss.sswgapplication.common.bean.AdviserOrderListBean;
import com.android.szss.sswgapplication.common.bean.CancelOrderBean;
import com.android.szss.sswgapplication.common.bean.CheckInBean;
import com.android.szss.sswgapplication.common.bean.CheckVersionBean;
import com.android.szss.sswgapplication.common.bean.ConstructionBean;
import com.android.szss.sswgapplication.common.bean.ForgetPasswordBean;
import com.android.szss.sswgapplication.common.bean.GetAuthCodeBean;
import com.android.szss.sswgapplication.common.bean.LetterListBean;
import com.android.szss.sswgapplication.common.bean.LoginBean;
import com.android.szss.sswgapplication.common.bean.MemberQueryBean;
import com.android.szss.sswgapplication.common.bean.PrivilegeOrderBean;
import com.android.szss.sswgapplication.common.bean.ReadLetterBean;
import com.android.szss.sswgapplication.common.bean.RegisterBean;
import com.android.szss.sswgapplication.common.bean.StatisticsBean;
import com.android.szss.sswgapplication.common.bean.UpdateMemberInfoBean;
import com.android.szss.sswgapplication.common.bean.UpdatePasswordBean;
import com.android.szss.sswgapplication.common.bean.UploadDeviceInfoBean;
import com.android.szss.sswgapplication.common.bean.UploadFileBean;
import com.android.szss.sswgapplication.common.bean.UploadFilesBean;
import com.android.szss.sswgapplication.module.growth.adviser.bean.OrderAdviserBean;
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

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IDownloadService {

    @POST("openapi/api/v1/version/check")
    @FormUrlEncoded
    Call<CheckVersionBean> checkVersion(@Field("osType") String osType, @Field("version") int version, @Field
            ("channelId") String channelId);

    @POST("openapi/api/v1/device/upload")
    @FormUrlEncoded
    Call<UploadDeviceInfoBean> uploadDeviceInfo(@FieldMap Map<String, Object> params);

    /**
     * LoginAction stores the token from the returned LoginBean, and later authenticated calls may
     * depend on that token.
     */
    @POST("openapi/api/v1/login")
    @FormUrlEncoded
    Call<LoginBean> login(@Field("username") String username, @Field("password") String password);

    @POST("openapi/api/v1/store/zone/list")
    Call<ZonePOJO> getAllStoreList();

    @POST("openapi/api/v1/store/list")
    @FormUrlEncoded
    Call<StoreActivityPOJO> getStoreActivityInfo(@Field("longitude") double longitude, @Field("latitude") double
            latitude, @Field("storeId") String storeId);

    @POST("openapi/api/v1/platform/activity/list")
    Call<ActivityPOJO> getAllActivityListInfo();

    /**
     * Paged like the other list calls: pageNo picks the page and pageSize the number of rows per
     * page.
     */
    @POST("feedcard//api/v1/feedcard/list")
    @FormUrlEncoded
    Call<FeedingCardPOJO> getFeedingCardInfo(@Field("type") int type, @Field("pageNo") int pageNo, @Field("pageSize")
            int pageSize);

    @POST("openapi/api/v1/rate/all")
    @FormUrlEncoded
    Call<EvaluationPOJO> getEvaluationInfo(@Field("type") int type, @Field("storeId") long storeId, @Field("pageNo")
            int pageNo, @Field("pageSize") int pageSize);

    @POST("openapi/api/v1/pinenuts/record")
    @FormUrlEncoded
    Call<SongZiRecordsPOJO> getSongZiRecordsInfo(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @POST("openapi/api/v1/store/products/top")
    @FormUrlEncoded
    Call<StoreProductPOJO> getStoreProductsInfo(@Field("storeId") long storeId);

    @POST("openapi/api/v1/personal/document/query")
    Call<NotePOJO> getKingdomDocument();

    @POST("openapi/api/v1/register")
    @FormUrlEncoded
    Call<RegisterBean> register(@Field("mobile") String mobile, @Field("password") String password, @Field("vercode")
            String vercode);

    /**
     * The type values the app sends are the TYPE_ constants in GetAuthcodeAction: register,
     * forgotten password and password update.
     */
    @POST("openapi/api/v1/sms/vercode")
    @FormUrlEncoded
    Call<GetAuthCodeBean> getAuthCode(@Field("mobile") String mobile, @Field("type") int type);

    @POST("openapi/api/v1/member/password/forget")
    @FormUrlEncoded
    Call<ForgetPasswordBean> forgetPassword(@Field("mobile") String mobile, @Field("password") String password,
                                            @Field("vercode") String vercode);

    @POST("openapi/api/v1/member/checkin")
    Call<CheckInBean> checkIn();

    @POST("openapi/api/v1/member/password/update")
    @FormUrlEncoded
    Call<UpdatePasswordBean> updatePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String
            newPassword);

    @POST("openapi/api/v1/member/query")
    Call<MemberQueryBean> query();

    /**
     * Keys are the KEY_ constants in UpdateMemberInfoAction, and only the entries present in the
     * map are sent.
     */
    @POST("openapi/api/v1/member/update")
    @FormUrlEncoded
    Call<UpdateMemberInfoBean> updateMemberInfo(@FieldMap Map<String, String> params);

    @POST("openapi/api/v1/construction/record")
    @FormUrlEncoded
    Call<ConstructionBean> constructionHistoryQuery(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    @POST("openapi/api/v1/personal/letter/list")
    @FormUrlEncoded
    Call<LetterListBean> letterListQuery(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    /**
     * The type values are PrivilegeQueryAction.TYPE_PRIZE and TYPE_EXCHANGE.
     */
    @POST("exchange/api/v1/award/list")
    @FormUrlEncoded
    Call<PrivilegeOrderBean> myPrivilegeQuery(@Field("type") int type, @Field("pageNo") int pageNo, @Field
            ("pageSize") int pageSize);
    @POST("openapi/api/v1/personal/statistics")
    Call<StatisticsBean> statisticsQuery();

    @POST("feedcard/api/v1/feedcard/bundleAndLoss")
    @FormUrlEncoded
    Call<BindOrLostPOJO> bindAndLossCard(@Field("cardNo") String cardNo, @Field("type") int type);

    @POST("feedcard/api/v1/feedcard/consume/list")
    @FormUrlEncoded
    Call<FeedingCardRecordsPOJO> getFeedingCardRecordsInfo(@Field("cardNo") String cardNo, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @POST("openapi/api/v1/rate/wait")
    @FormUrlEncoded
    Call<OrderAdviserBean> getOrderAdvierInfo(@Field("storeId") int storeId, @Field("orderNo") String orderNo);

    /**
     * The map is filled with AddAdviserAction's KEY_ constants, and each entry becomes one form
     * field.
     */
    @POST("openapi/api/v1/rate/add")
    @FormUrlEncoded
    Call<AddAdviserBean> addAdviser(@FieldMap Map<String, Object> params);

    /**
     * The type is AdviserOrderListAction.TYPE_UNRATED or TYPE_RATED.
     */
    @POST("openapi/api/v1/rate/list")
    @FormUrlEncoded
    Call<AdviserOrderListBean> getAdviserList(@Field("type") int type, @Field("pageNo") int pageNo, @Field
            ("pageSize") int pageSize);
    @POST("openapi/api/v1/personal/letter/tab")
    @FormUrlEncoded
    Call<ReadLetterBean> readLetter(@Field("id") long id);
    @POST("exchange/api/v1/exchange/cancel")
    @FormUrlEncoded
    Call<CancelOrderBean> cancelOrder(@Field("orderNo") String orderNo);

    @Multipart
    @POST("oss/api/uploadFile")
    Call<UploadFileBean> uploadAvatar(@Part("folder") String folder, @Part MultipartBody.Part file);

    /**
     * Each element of the list is added as a separate part after the folder part.
     */
    @Multipart
    @POST("oss/api/uploadFiles")
    Call<UploadFilesBean> uploadFiles(@Part("folder") String folder, @Part List<MultipartBody.Part> files);
}
