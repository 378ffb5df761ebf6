/*
 * Callback telling whether a camera focus-mode switch was applied.
 */
package com.pelvador.vhallrtc.client;

/**
 * 对焦模式切换结果回调
 */
public interface IFocusModeChangeListener {

    void onFocusModeChanged(boolean success);
}
