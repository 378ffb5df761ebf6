/*
 * Lifecycle of a capture source: init with the push config, start, stop and release. The int
 * methods use the return codes in the interface comment. Listeners receive captured data and
 * errors.
 */
package com.pelvador.push;

import com.pelvador.push.listener.ILiveErrorListener;
import com.pelvador.push.listener.OnDataReceivedListener;

/**
 * 采集接口，startCapture 等返回 -1 表示成功
 */
public interface IVHCapture {

    void init(VHLivePushConfig config);

    int startCapture();

    int stopCapture();

    int releaseCapture();

    void setOnDataReceivedListener(OnDataReceivedListener listener);

    void setOnErrorListener(ILiveErrorListener listener);

    void setEnCodeType(int encodeType);

    boolean setEnable(boolean enable);
}
