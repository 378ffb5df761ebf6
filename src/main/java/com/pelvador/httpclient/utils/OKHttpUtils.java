/*
 * Every call builds a separate OkHttpClient with its own connection pool, and its connect, read
 * and write timeouts are each 10 seconds.
 */
package com.pelvador.httpclient.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * OkHttp 客户端
 */
public class OKHttpUtils {
    private static final int TIMEOUT_SECONDS = 10;

    public static OkHttpClient createOkClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }
}
