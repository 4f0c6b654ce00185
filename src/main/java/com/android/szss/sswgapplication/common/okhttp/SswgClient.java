package com.android.szss.sswgapplication.common.okhttp;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

/**
 * The app's one Retrofit client. Requests go through SswgClient$1, which adds the Authorization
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
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new SswgClient$1()).build();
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
}
