/*
 * Adapts a network CallBack<T> to RequestCallback. The result is discarded on success, and the
 * code and message pass through on error. A null RequestCallback turns both into no-ops.
 */
package com.pelvador.business.impl;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.vhss.CallBack;

/**
 * 只关心成功与否的网络回调
 */
public class VhssSimpleCallBack<T> implements CallBack<T> {
    private final RequestCallback callback;

    public VhssSimpleCallBack(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        if (callback != null)
            callback.onSuccess();
    }

    @Override
    public void onError(int eventCode, String msg) {
        if (callback != null)
            callback.onError(eventCode, msg);
    }
}
