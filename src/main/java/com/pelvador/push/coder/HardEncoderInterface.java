/*
 * Contract for an H.264 hardware encoder. It is configured with size, frame rate, bitrate and GOP.
 * Input arrives as byte samples or through the input Surface, and encoded output is passed to
 * OnEncodedListener.
 */
package com.pelvador.push.coder;

import android.view.Surface;

/**
 * H.264 硬编码器接口
 */
public interface HardEncoderInterface {

    /**
     * 编码输出，type: 0 配置数据(sps/pps)，3 关键帧，4 其他帧
     */
    interface OnEncodedListener {
        void onSample(byte[] buf, int type, long timestamp);
    }

    boolean init(int width, int height, int framerate, int bitrate, int gop);

    void setOnEncodedListener(OnEncodedListener onEncodedListener);

    boolean start();

    void setSample(byte[] buffer, long timestep);

    void stop();

    void release();

    Surface getInputSurface();
}
