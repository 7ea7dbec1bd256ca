package com.alrorel.driverconsigner.http;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the session token and the app version on every request (read per request from ApiFactory,
 * empty ones left out) and logs each call with its answer.
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        header(builder, "token", ApiFactory.apiToken);
        header(builder, "versionCode", ApiFactory.versionCode);
        header(builder, "versionName", ApiFactory.versionName);
        Request request = builder.build();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code() + " ("
                + (System.currentTimeMillis() - start) + "ms) " + response.peekBody(64 * 1024).string());
        return response;
    }

    private static void header(Request.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.header(name, value);
        }
    }
}
