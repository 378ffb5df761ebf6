/*
 * Receives captured data; VHVideoCaptureView passes each NV21 preview frame with wall-clock
 * milliseconds as pts.
 */
package com.pelvador.push.listener;

/**
 * 采集数据回调
 */
public interface OnDataReceivedListener {

    void onData(byte[] data, long pts);
}
