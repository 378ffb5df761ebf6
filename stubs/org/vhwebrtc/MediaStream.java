/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();

    MediaStream() {
    }
}
