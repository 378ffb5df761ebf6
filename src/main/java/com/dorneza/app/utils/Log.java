/*
 * Logs to Logcat under a fixed tag per category, and only when isDebug is true. netResultE splits
 * long text across several error entries. The lifecycle and netResultE methods also pass text to
 * writeLog.
 */
package com.dorneza.app.utils;

import com.dorneza.app.BuildConfig;

/**
 * 日志类，规范日志级别
 */
public class Log {
    /**
     * Starts from the build's debug flag; it is public and mutable, so logging can be switched on
     * or off at runtime.
     */
    public static boolean isDebug = BuildConfig.DEBUG;
    public static boolean isWriteLog = false;

    /**
     * 极光推消息接收
     * @param tag
     * @param text
     */
    public static void jpush(String tag, String text) {
        if (isDebug)
            android.util.Log.i(tag, text);
    }

    /**
     * 请求返回成功信息
     * @param text
     */
    public static void netResult(String text) {
        if (isDebug)
            android.util.Log.i("netResult", text);
    }

    public static void netResultE(String text) {
        if (isDebug){
            writeLog(text);
            // Logcat cuts off long entries, so the text is emitted in 2000-character chunks; a
            // 4500-character text becomes entries of 2000, 2000 and 500.
            int max_str_length = 2000;
            while (text.length() > max_str_length) {
                android.util.Log.e("netResult", text.substring(0, max_str_length));
                text = text.substring(max_str_length);
            }
            android.util.Log.e("netResult", text);
        }
    }
    /**
     * 服务器返回错误信息
     * @param text
     */
    public static void netError(String text) {
        if (isDebug)
            android.util.Log.i("netError", text);
    }

    /**
     * 各监听事回调
     * @param text
     */
    public static void listener(String text) {
        if (isDebug)
            android.util.Log.i("listener", text);
    }

    /**
     * 组件生命周期日志信息
     * @param text
     */
    public static void lifecycle(String text) {
        // Both the Logcat output and the writeLog call happen only in debug mode.
        if (isDebug){
            android.util.Log.i("lifecycle", text);
            writeLog(text);
        }
    }

    private static void writeLog(String text){
    }
    /**
     * 一些未知错误情况的信息
     * @param text
     */
    public static void unsolved(String text) {
        if (isDebug)
            android.util.Log.i("unsolved", text);
    }

    public static void math(String text) {
        if (isDebug)
            android.util.Log.i("math", text);
    }

    public static void hh(String text) {
        if (isDebug)
            android.util.Log.i("hh", text);
    }

    public static void bluetooth(String text) {
        if (isDebug)
            android.util.Log.i("bluetooth", text);
    }

}
