/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2;

import com.pelvador.android.exoplayer2.source.TrackGroupArray;
import com.pelvador.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int DISCONTINUITY_REASON_SEEK = 1;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onPositionDiscontinuity(int reason);

        void onPlayerError(ExoPlaybackException error);
    }
}
