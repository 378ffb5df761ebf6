/*
 * Draws raw video frames of a given size, with a selectable draw mode.
 */
package com.pelvador.player.stream.play;

/**
 * 视频帧绘制接口
 */
public interface IVHVideoPlayer {

    void init(int width, int height);

    boolean isReady();

    void play(byte[] data, int width, int height);

    void release();

    void setDrawMode(int mode);
}
