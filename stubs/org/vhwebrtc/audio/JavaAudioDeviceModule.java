/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;

/** No audio device is opened here; the mute state is kept. */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    private boolean microphoneMute;

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }

    @Override
    public void release() {
    }

    public static class Builder {
        public Builder setAudioAttributes(AudioAttributes audioAttributes) {
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }
}
