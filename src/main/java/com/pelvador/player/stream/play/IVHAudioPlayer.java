/*
 * Plays raw PCM: init with rate, channel and format, then start, play chunks, mute, stop and
 * release.
 */
package com.pelvador.player.stream.play;

/**
 * PCM 音频播放接口
 */
public interface IVHAudioPlayer {

    boolean init(int sampleRateInHz, int channelConfig, int audioFormat);

    void play(byte[] data, int size);

    void start();

    void stop();

    void mute();

    void unmute();

    boolean isReady();

    void release();
}
