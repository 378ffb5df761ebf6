/*
 * Log-only callbacks for local stream capture: camera errors at error level, freezes at warning
 * level and the first frame at debug level.
 */
package com.pelvador.rtc.beautify;

import com.pelvador.logmanager.VLog;

/**
 * 本地流采集回调
 */
public class CaptureBufferCallbackImpl {
    private static final String TAG = "CaptureBufferCallback";

    public void onCameraError(String error) {
        VLog.e(TAG, "onCameraError: " + error);
    }

    public void onCameraFreezed(String error) {
        VLog.w(TAG, "onCameraFreezed: " + error);
    }

    public void onFirstFrameAvailable() {
        VLog.d(TAG, "onFirstFrameAvailable");
    }
}
