/*
 * Returns the fixed SDK version string for this module.
 */
package com.pelvador.vhallrtc.common;

/**
 * 互动模块工具
 */
public class Tool {
    private static final String SDK_VERSION = "2.0.0";

    public static String getSDKVersion() {
        return SDK_VERSION;
    }
}
