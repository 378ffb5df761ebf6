/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc;

public class MediaStreamTrack {
    public static final String AUDIO_TRACK_KIND = "audio";
    public static final String VIDEO_TRACK_KIND = "video";
    private final String id;
    private final String kind;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public void dispose() {
    }
}
