package com.common.lib.util.systemutil;

import com.common.lib.BuildConfig;

/**
 * The library's log, written only in a debug build.
 */
public class Log {

    public static boolean isDebug = BuildConfig.DEBUG;

    /**
     * 组件生命周期日志信息
     */
    public static void lifecycle(String text) {
        if (isDebug)
            android.util.Log.i("lifecycle", text);
    }

    /**
     * 一些未知错误情况的信息
     */
    public static void unsolved(String text) {
        if (isDebug)
            android.util.Log.i("unsolved", text);
    }
}
