package com.pelvador.vhallrtc.client;

/**
 * 请求结果回调，code 为 200 表示成功
 */
public interface FinishCallback {

    void onFinish(int code, String msg);
}
