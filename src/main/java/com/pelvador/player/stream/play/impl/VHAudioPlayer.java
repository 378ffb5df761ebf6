/*
 * Plays raw PCM through one streaming AudioTrack on the music stream. init builds the track, and
 * play writes buffers to it, starting it on first use. start and stop toggle playback, mute and
 * unmute set its volume, and release stops and frees it. play and release lock on the track
 * object, so a buffer is not written while the track is being freed.
 */
package com.pelvador.player.stream.play.impl;

import android.media.AudioManager;
import android.media.AudioTrack;

import com.pelvador.player.stream.play.IVHAudioPlayer;

public class VHAudioPlayer implements IVHAudioPlayer {
    private AudioTrack mAudioTrack;
    /**
     * Lower bound in bytes for the track buffer; init never uses less than this.
     */
    public static final int AUDIO_FRAME_SIZE = 4096;
    private boolean isReady = false;

    @Override
    public boolean init(int sampleRateInHz, int channelConfig, int audioFormat) {
        mAudioTrack = null;
        int mAudioMinBuf = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // The platform minimum is raised to at least AUDIO_FRAME_SIZE: a reported minimum of 2048
        // becomes 4096, while 8192 is kept as is.
        if (AUDIO_FRAME_SIZE > mAudioMinBuf) {
            mAudioMinBuf = AUDIO_FRAME_SIZE;
        }
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz,
                channelConfig,
                audioFormat,
                mAudioMinBuf, AudioTrack.MODE_STREAM);
        // Readiness here depends only on the play state being stopped right after construction;
        // isReady later rechecks the initialization state instead.
        if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
            isReady = true;
        } else {
            isReady = false;
        }
        return isReady;
    }

    @Override
    public void play(byte[] data, int size) {
        if (mAudioTrack != null) {
            synchronized (mAudioTrack) {
                if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    // The track is started lazily, so the first buffer after init or stop calls
                    // play before writing.
                    if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        mAudioTrack.write(data, 0, size);
                    } else {
                        mAudioTrack.play();
                        mAudioTrack.write(data, 0, size);
                    }
                }
            }
        }
    }

    @Override
    public void start() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
                mAudioTrack.play();
        }
    }

    @Override
    public void stop() {
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            if (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                mAudioTrack.stop();
            }
        }
    }

    @Override
    public void mute() {
        if (mAudioTrack != null) {
            mAudioTrack.setVolume(0.0f);
        }
    }

    @Override
    public void unmute() {
        if (mAudioTrack != null) {
            mAudioTrack.setVolume(AudioTrack.getMaxVolume());
        }
    }

    @Override
    public boolean isReady() {
        if (mAudioTrack == null) {
            isReady = false;
        } else {
            isReady = mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED;
        }
        return isReady;
    }

    @Override
    public void release() {
        isReady = false;
        if (mAudioTrack != null) {
            synchronized (mAudioTrack) {
                stop();
                mAudioTrack.release();
            }
        }
    }
}
