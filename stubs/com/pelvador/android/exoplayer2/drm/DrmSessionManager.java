/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
