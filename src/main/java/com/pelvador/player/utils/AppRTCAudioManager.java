/*
 * Exposes the shared call audio manager to the player package.
 */
package com.pelvador.player.utils;

import android.content.Context;

/**
 * 播放器使用的通话音频管理，与互动使用的相同
 */
public class AppRTCAudioManager extends com.pelvador.vhallrtc.common.AppRTCAudioManager {

    /**
     * Private, so instances come only from create.
     */
    private AppRTCAudioManager(Context context) {
        super(context);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }
}
