/*
 * Receives the outcome of a request: the parsed result on success, or a code and message on
 * failure.
 */
package com.pelvador.vhss;

/**
 * 网络请求回调，在主线程回调
 */
public interface CallBack<T> {
    void onSuccess(T result);

    void onError(int eventCode, String msg);
}
