/*
 * Passes an error code and message to a webinar-info load callback, and does nothing when the
 * callback is null.
 */
package com.pelvador.business;

import com.pelvador.business.data.source.WebinarInfoDataSource;

/**
 * 统一的错误回调
 */
public class PelvadorCallback {

    public static void ErrorCallback(WebinarInfoDataSource.LoadWebinarInfoCallback callback, int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
