/*
 * Sends each platform request as a form POST and hands the outcome to a CallBack on the main
 * thread. params builds an ordered map. post turns its non-null entries, plus the shared token,
 * into a form, resolves the URL against HOST and enqueues the call with OkHttp. The reply is
 * parsed as a JSON object: its code field decides success, and its data field is converted to the
 * requested type. deliver posts to a main-looper Handler and picks onSuccess, the three-argument
 * CallBackV2 onError, or the plain onError.
 */
package com.pelvador.vhss.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvador.httpclient.utils.OKHttpUtils;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.CallBackV2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直播平台接口请求：表单 POST 到 HOST + path，返回 {code, msg, data}，code 为 200 时成功。回调都在主线程。
 */
public class BaseNetworkRequest {
    /**
     * 直播平台接口地址
     */
    public static String HOST = "https://api.pelvador.com";
    /**
     * 登录后的用户凭证，非空时随每个请求发出
     */
    public static String token = "";
    /**
     * Compared with the code field in the body, not with the HTTP status.
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * Reported for transport failures and for bodies or data that cannot be parsed.
     */
    public static final int CODE_NETWORK_ERROR = -1;

    private static final Gson GSON = new Gson();
    private static final Handler mDelivery = new Handler(Looper.getMainLooper());

    /**
     * 按 key, value, key, value... 组成请求参数
     */
    public static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new LinkedHashMap<>();
        // Reads pairs two at a time, so a trailing key with no value is ignored: ("a","1","b")
        // gives {a=1}. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * @param type data 的类型；为 null 时把整个返回体作为字符串交给回调
     */
    public static <T> void post(String path, Map<String, String> params, final Type type, final CallBack<T> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Skipping nulls means an absent argument is not sent at all, while an empty string is
            // still sent as an empty field.
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        // Appended after the caller's fields; an empty token adds nothing.
        if (!TextUtils.isEmpty(token)) {
            form.add("token", token);
        }
        // A HOST that already ends in a slash is used as is; otherwise one slash is inserted
        // before path. A path that starts with a slash is not trimmed.
        String url = (HOST.endsWith("/") ? HOST : HOST + "/") + path;
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // The callback runs on an OkHttp worker thread, so every outcome goes through deliver to
        // reach the main thread.
        OKHttpUtils.createOkClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception message may be null, and String.valueOf then turns it into the
                // text null.
                deliver(callBack, false, CODE_NETWORK_ERROR, String.valueOf(e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body is treated as empty text, which then fails the JSON parse below.
                String body = response.body() == null ? "" : response.body().string();
                JsonObject json;
                try {
                    json = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    // A 2xx reply that is not a JSON object is reported as CODE_NETWORK_ERROR;
                    // otherwise the HTTP status is used, so a 502 HTML page gives code 502.
                    deliver(callBack, false, response.isSuccessful() ? CODE_NETWORK_ERROR : response.code(), "invalid response: " + body, null);
                    return;
                }
                // The body's code takes precedence, and the HTTP status is used only when code is
                // absent, so an HTTP 200 reply without a code field still counts as success.
                int code = json.has("code") ? json.get("code").getAsInt() : response.code();
                String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : "";
                T result;
                try {
                    // With a null type the whole body is the result; otherwise only data is
                    // converted. The cast is unchecked, so a type that does not match T fails only
                    // where the caller uses the result.
                    result = type == null ? (T) body : (T) parse(json.get("data"), type);
                } catch (RuntimeException e) {
                    deliver(callBack, false, CODE_NETWORK_ERROR, "invalid data: " + e.getMessage(), null);
                    return;
                }
                // Success needs code to be exactly 200. On any other code the parsed data still
                // travels as result for a CallBackV2.
                deliver(callBack, code == CODE_SUCCESS, code, msg, result);
            }
        });
    }

    private static Object parse(JsonElement data, Type type) {
        // Missing or JSON-null data yields a null result, even when the request succeeds.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // String targets accept any data: a primitive gives its text, so 5 becomes "5", and an
        // object or array gives its JSON text.
        if (type == String.class) {
            return data.isJsonPrimitive() ? data.getAsString() : data.toString();
        }
        return GSON.fromJson(data, type);
    }

    private static <T> void deliver(final CallBack<T> callBack, final boolean success, final int code, final String msg, final T result) {
        // Without a callback the request still runs, but its outcome is discarded.
        if (callBack == null) {
            return;
        }
        // Posting to the main looper runs callbacks on the UI thread, one at a time, in the order
        // the results were posted.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callBack.onSuccess(result);
                } else if (callBack instanceof CallBackV2) {
                    ((CallBackV2<T>) callBack).onError(code, msg, result);
                } else {
                    callBack.onError(code, msg);
                }
            }
        });
    }
}
