/*
 * Adds a failure variant that also receives whatever result was parsed.
 */
package com.pelvador.vhss;

/**
 * 网络请求回调，失败时同时带回服务端返回的数据
 */
public interface CallBackV2<T> extends CallBack<T> {
    void onError(int eventCode, String msg, T result);
}
