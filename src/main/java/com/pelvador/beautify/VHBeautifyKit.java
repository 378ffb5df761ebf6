/*
 * Lazily created singleton holding beautify flags. loadFaceProcessor sets the loaded flag and
 * release clears it, while judgeDeviceLevel rates the device using the context's ActivityManager.
 */
package com.pelvador.beautify;

import android.app.ActivityManager;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 美颜状态：人脸处理是否加载、美颜开关与设备性能等级(0 低端，1 中端，2 高端)
 */
public class VHBeautifyKit {
    private static VHBeautifyKit mInstance;

    private boolean mFaceProcessorLoaded = false;
    private boolean mBeautifyEnable = false;
    /**
     * Starts at 1 and keeps its last value when judgeDeviceLevel finds that the context has
     * already been collected.
     */
    private int mDeviceLevel = 1;

    public static synchronized VHBeautifyKit getInstance() {
        if (mInstance == null) {
            mInstance = new VHBeautifyKit();
        }
        return mInstance;
    }

    public void loadFaceProcessor() {
        mFaceProcessorLoaded = true;
    }

    public void judgeDeviceLevel(WeakReference<Context> contextReference) {
        Context context = contextReference.get();
        if (context == null) {
            return;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A low-RAM device, or one with fewer than four cores, rates 0. Otherwise a memory class
        // of at least 256 MB rates 2, so eight cores with 192 MB rate 1.
        if (manager.isLowRamDevice() || Runtime.getRuntime().availableProcessors() < 4) {
            mDeviceLevel = 0;
        } else {
            mDeviceLevel = manager.getMemoryClass() >= 256 ? 2 : 1;
        }
    }

    public void setBeautifyEnable(boolean enable) {
        mBeautifyEnable = enable;
    }

    public void release() {
        mFaceProcessorLoaded = false;
    }
}
