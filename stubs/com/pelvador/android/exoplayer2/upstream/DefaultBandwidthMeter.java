/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2.upstream;

import android.content.Context;

/** Nothing is transferred here, so the estimate stays at the initial one, as with no transfer yet. */
public final class DefaultBandwidthMeter implements BandwidthMeter {
    private final long bitrateEstimate = 1000000;

    private DefaultBandwidthMeter() {
    }

    @Override
    public long getBitrateEstimate() {
        return bitrateEstimate;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
