/*
 * Adds the encoder input Surface to the capture contract.
 */
package com.pelvador.push;

import android.view.Surface;

/**
 * 视频采集接口，硬编模式下采集画面送入编码器的输入 Surface
 */
public interface IVHVideoCapture extends IVHCapture {

    void setEncSurface(Surface surface);
}
