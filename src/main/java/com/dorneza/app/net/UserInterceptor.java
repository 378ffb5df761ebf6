/*
 * OkHttp interceptor that adds the stored token as a token header unless the request carries a
 * non-empty NoAuth header, and always strips NoAuth before sending.
 */
package com.dorneza.app.net;

import android.text.TextUtils;

import com.dorneza.app.dao.UserDao;
import com.dorneza.app.utils.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//用来添加 token
public class UserInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        if (TextUtils.isEmpty(original.header("NoAuth")) && !TextUtils.isEmpty(UserDao.INSTANCE.getToken())) {
            Log.lifecycle("INSTANCE");
            requestBuilder.addHeader("token", UserDao.INSTANCE.getToken());
        }
        // Removed even when absent, so the marker never reaches the server.
        requestBuilder.removeHeader("NoAuth");
        final Request request = requestBuilder.build();
        return chain.proceed(request);
    }

}
