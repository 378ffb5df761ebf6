/*
 * Singleton whose initBeautify checks the token, rates the device, marks the face processor
 * loaded, and reports success, all synchronously on the caller's thread.
 */
package com.pelvador.framework;

import android.text.TextUtils;

import com.pelvador.beautify.IVHBeautifyInitListener;
import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.business.PelvadorSDK;

import java.lang.ref.WeakReference;

/**
 * 互动能力的初始化
 */
public class PelvadorBaseSDK {
    private static final PelvadorBaseSDK INSTANCE = new PelvadorBaseSDK();
    public static final int ERROR_NO_TOKEN = 10001;

    public static PelvadorBaseSDK getInstance() {
        return INSTANCE;
    }

    /**
     * 用互动房间的 paas access token 初始化美颜：按设备性能分级并加载人脸处理
     */
    public void initBeautify(String paasAccessToken, IVHBeautifyInitListener listener) {
        if (TextUtils.isEmpty(paasAccessToken)) {
            // listener is called without a null check, so it must be non-null. An empty or null
            // token leaves the kit untouched.
            listener.onError(ERROR_NO_TOKEN, "paas access token is empty");
            return;
        }
        VHBeautifyKit kit = VHBeautifyKit.getInstance();
        // mContext comes from the business-package PelvadorSDK. If it is null, the device level
        // keeps its previous value.
        kit.judgeDeviceLevel(new WeakReference<>(PelvadorSDK.mContext));
        kit.loadFaceProcessor();
        listener.onSuccess();
    }
}
