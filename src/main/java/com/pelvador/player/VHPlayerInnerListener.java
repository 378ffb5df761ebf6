/*
 * Event callback with an integer event code and a message.
 */
package com.pelvador.player;

/**
 * SDK 内部使用的播放事件回调
 */
public interface VHPlayerInnerListener {

    void onEvent(int event, String msg);
}
