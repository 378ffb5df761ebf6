/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2.source;

import java.io.IOException;

/** Prepared by the player on its loading thread: opens the media and returns its duration in ms, or -9223372036854775807L when unknown. */
public interface MediaSource {
    long prepareSource() throws IOException;
}
