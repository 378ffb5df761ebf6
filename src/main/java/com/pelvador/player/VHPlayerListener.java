/*
 * Reports errors with type and code, events, and state changes.
 */
package com.pelvador.player;

/**
 * 播放器/推流器回调
 */
public interface VHPlayerListener {

    void onError(int type, int code, String msg);

    void onEvent(int event, String msg);

    void onStateChanged(Constants.State state);
}
