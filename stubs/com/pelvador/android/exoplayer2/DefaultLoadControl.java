/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2;

/** Nothing is buffered here, so the durations are not kept. */
public class DefaultLoadControl implements LoadControl {

    public static final class Builder {
        public Builder setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
            return this;
        }

        public DefaultLoadControl createDefaultLoadControl() {
            return new DefaultLoadControl();
        }
    }
}
