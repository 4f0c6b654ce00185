package com.android.szss.sswgapplication.common.okhttp;

import com.android.szss.sswgapplication.common.util.Base64Util;
import com.android.szss.sswgapplication.common.util.LogUtil;
import com.android.szss.sswgapplication.common.util.MemberInfoUtil;
import com.android.szss.sswgapplication.common.util.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds an Authorization header to every request. Once a member token is stored the header uses
 * Bearer; before that it falls back to Basic.
 */
final class SswgClient$1 implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String authorization;
        if (Utils.isEmpty(MemberInfoUtil.getToken())) {
            // Basic credentials are the Base64 form of SswgClient.DEFALUT_VALUE, used until login
            // stores a token.
            authorization = "Basic " + new String(Base64Util.encodeToString(SswgClient.DEFALUT_VALUE.getBytes(), false));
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
