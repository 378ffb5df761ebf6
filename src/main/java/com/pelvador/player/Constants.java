/*
 * Lifecycle states shared by the player and pusher callbacks.
 */
package com.pelvador.player;

/**
 * 播放器与推流器共用的常量
 */
public class Constants {

    /**
     * 播放/推流状态
     */
    public enum State {
        NONE, IDLE, START, BUFFER, STOP, END
    }
}
