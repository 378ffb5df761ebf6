/*
 * Common contract for the live, RTC and on-demand players: display, start/prepare,
 * pause/resume/seek, speed, position and duration queries, and a VHPlayerListener for state and
 * errors. Custom PCM audio and frame drawing can be supplied through IVHAudioPlayer and
 * IVHVideoPlayer.
 */
package com.pelvador.player;

import android.view.SurfaceView;

import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;

/**
 * 播放器接口
 */
public interface VHPlayer {

    Constants.State getState();

    void setDisplay(SurfaceView display);

    void startPlay(String url);

    void prepare(String url);

    void stop();

    void pause();

    void resume();

    void release();

    void seekto(long position);

    /**
     * Returns a float, which lets an implementation report the rate it actually applied.
     */
    float setSpeed(float rate);

    void setLogParam(String param);

    void setVideoPlayer(IVHVideoPlayer player);

    void setAudioPlayer(IVHAudioPlayer player);

    long getPosition();

    long getDuration();

    boolean isPlaying();

    void setListener(VHPlayerListener listener);

    void setDrawMode(int mode);

    /**
     * 静音，不支持静音的播放器不做处理
     */
    default void mute() {
    }

    /**
     * 取消静音
     */
    default void unmute() {
    }
}
