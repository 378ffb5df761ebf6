/*
 * A static Android logger controlled by one global level. Each call is dropped unless the current
 * level reaches the call's level and the message is non-empty. Shown messages go to Logcat under a
 * "vh_"-prefixed tag. When SD caching is on, they are also appended with a timestamp through
 * VHLogFileManager.
 */
package com.pelvador.logmanager;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * pelvador  log manager
 */

public final class VLog {
    private final static String TAG_PREFIX = "vh_";

    public enum LogLevel {
        /**
         * Order matters: compare uses ordinal, so later constants let more calls through.
         */
        NONE, ERROR, DEBUG, VERBOSE
    }

    /**
     * With the default ERROR level, only w and e are shown.
     */
    private static LogLevel mLogLevel = LogLevel.ERROR;
    private static boolean mEnableSDCache = false;

    public static void setLogLevel(LogLevel logLevel) {
        mLogLevel = logLevel;
    }

    public static void enableSDCache(boolean enable) {
        mEnableSDCache = enable;
    }

    public static void v(String tag, String msg) {
        if (compare(mLogLevel, LogLevel.VERBOSE) && checkParam(msg)) {
            Log.v(makeTag(tag), msg);
            write2File(null, tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        // i needs VERBOSE, the same as v.
        if (compare(mLogLevel, LogLevel.VERBOSE) && checkParam(msg)) {
            Log.i(makeTag(tag), msg);
            write2File(null, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (compare(mLogLevel, LogLevel.DEBUG) && checkParam(msg)) {
            Log.d(makeTag(tag), msg);
            write2File(null, tag, msg);
        }
    }

    /**
     *
     * @param path       log subdirectory name
     */
    public static void d(String path, String tag, String msg) {
        if (compare(mLogLevel, LogLevel.DEBUG) && checkParam(msg)) {
            Log.d(makeTag(tag), msg);
            write2File(path, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        // w passes at ERROR, the same as e.
        if (compare(mLogLevel, LogLevel.ERROR) && checkParam(msg)) {
            Log.w(makeTag(tag), msg);
            write2File(null, tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (compare(mLogLevel, LogLevel.ERROR) && checkParam(msg)) {
            Log.e(makeTag(tag), msg);
            write2File(null, tag, msg);
        }
    }

    private static void write2File(String path, String tag, String msg) {
        if (mEnableSDCache) {
            // VHLogFileManager writes a newline before each entry, and the entry also ends with
            // one, so entries are separated by blank lines.
            String content = String.format("%s -> %s ---> %s%s", getTime(), tag, msg, "\n");
            VHLogFileManager.writeToStorage(path, content);
        }
    }

    private static String getTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private static boolean checkParam(String msg) {
        // Null or empty messages are dropped silently.
        return !TextUtils.isEmpty(msg);
    }

    private static boolean compare(LogLevel current, LogLevel temp) {
        // For example, current DEBUG (2) against ERROR (1) passes, but against VERBOSE (3) it
        // fails.
        return current.ordinal() >= temp.ordinal();
    }

    private static String makeTag(String tagss) {
        // String.concat throws NullPointerException for a null tag.
        return TAG_PREFIX.concat(tagss);
    }

}
