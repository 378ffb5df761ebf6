/*
 * Passes debug and warning messages for this module on to the shared VLog logger unchanged.
 */
package com.pelvador.vhallrtc.common;

import com.pelvador.logmanager.VLog;

/**
 * 互动模块日志
 */
public class LogManager {

    public static void d(String tag, String msg) {
        VLog.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        VLog.w(tag, msg);
    }
}
