package com.android.szss.sswgapplication.common.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.android.szss.sswgapplication.common.util.Base64Util;
import com.android.szss.sswgapplication.common.util.LogUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.Utils;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one Retrofit client. Requests go through its interceptor, which adds the Authorization
 * header, and answers are handed back on the main looper.
 */
public class SswgClient {

    /**
     * The credential sent as Basic before a member has logged in.
     */
    public static final String DEFALUT_VALUE = "sswg-app:sswg-secret";

    /**
     * The code a reply carries when the backend did what was asked.
     */
    public static final String SUCCESS_CODE = "200";

    /**
     * The setting that names the backend; without it the backend on this machine is used.
     */
    public static final String BASE_URL_PROPERTY = "sswg.base.url";

    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089/";

    private static String sBaseUrl;

    private static IDownloadService sDownloadService;

    public static synchronized IDownloadService getDownloadService() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (sDownloadService == null || !baseUrl.equals(sBaseUrl)) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new AuthorizationInterceptor()).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            sDownloadService = retrofit.create(IDownloadService.class);
            sBaseUrl = baseUrl;
        }
        return sDownloadService;
    }

    /**
     * Adds an Authorization header to every request. Once a member token is stored the header uses
     * Bearer; before that it falls back to Basic.
     */
    private static final class AuthorizationInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            String authorization;
            if (Utils.isEmpty(MemberInfoUtil.getToken())) {
                // Basic credentials are the Base64 form of SswgClient.DEFALUT_VALUE, used until login
                // stores a token.
                authorization = "Basic " + Base64Util.encodeToString(SswgClient.DEFALUT_VALUE.getBytes(), false);
            } else {
                authorization = "Bearer " + MemberInfoUtil.getToken();
                LogUtil.d("sxh", "token present");
            }
            // addHeader appends rather than replaces, so a header set elsewhere for the same name is
            // kept alongside this one.
            Request request = chain.request().newBuilder().addHeader("Authorization", authorization).addHeader("Content-Type", "application/x-www-form-urlencoded").build();
            return chain.proceed(request);
        }
    }
}
