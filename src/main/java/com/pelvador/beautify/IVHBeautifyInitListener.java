/*
 * Reports the outcome of beautify setup: onSuccess, or onError with a code and message.
 */
package com.pelvador.beautify;

/**
 * 美颜初始化回调
 */
public interface IVHBeautifyInitListener {

    void onSuccess();

    void onError(int errorCode, String msg);
}
