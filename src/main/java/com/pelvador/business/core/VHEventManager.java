/*
 * One shared instance whose notifyEvent writes only the code and message to the debug log; data
 * and extra are not used.
 */
package com.pelvador.business.core;

import com.pelvador.logmanager.VLog;

/**
 * SDK 内部事件
 */
public class VHEventManager {
    private static final String TAG = VHEventManager.class.getSimpleName();
    private static final VHEventManager INSTANCE = new VHEventManager();

    public static VHEventManager share() {
        return INSTANCE;
    }

    public void notifyEvent(int code, String msg, String data, Object extra) {
        VLog.d(TAG, "event " + code + ": " + msg);
    }
}
