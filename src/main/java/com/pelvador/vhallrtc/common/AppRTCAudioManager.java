/*
 * Puts device audio into call mode for a session and restores it afterwards. start saves the
 * current mode and speakerphone state, requests transient voice-call audio focus, enters
 * communication mode and routes output to the chosen default device. stop undoes these steps in
 * reverse order. The running flag makes repeated calls to either method do nothing, so a stop
 * without an earlier start changes nothing.
 */
package com.pelvador.vhallrtc.common;

import android.content.Context;
import android.media.AudioManager;

/**
 * 通话音频管理：开始时申请音频焦点并切换到通话模式，结束时恢复原来的设置
 */
public class AppRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE
    }

    public interface AudioManagerEvents {
        void onAudioFocusChange(int focusChange);
    }

    private final AudioManager audioManager;
    private AudioDevice defaultAudioDevice = AudioDevice.SPEAKER_PHONE;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    private boolean running = false;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;

    protected AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AppRTCAudioManager create(Context context) {
        return new AppRTCAudioManager(context);
    }

    public void start(final AudioManagerEvents events) {
        if (running) {
            return;
        }
        running = true;
        // Saved before any change, so stop can restore exactly what was set before start ran.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                // events may be null, and focus changes are then dropped.
                if (events != null) {
                    events.onAudioFocusChange(focusChange);
                }
            }
        };
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // EARPIECE only turns the speakerphone off; no other routing is done.
        audioManager.setSpeakerphoneOn(defaultAudioDevice == AudioDevice.SPEAKER_PHONE);
    }

    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(focusChangeListener);
        // Cleared so that a later start builds a new listener bound to its own events.
        focusChangeListener = null;
    }

    /**
     * Before start this only chooses the route that start will apply; while running it also
     * switches the route at once.
     */
    public void setDefaultAudioDevice(AudioDevice device) {
        defaultAudioDevice = device;
        if (running) {
            audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        }
    }
}
