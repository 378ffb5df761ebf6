/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc;

public class RtpSender {
    private final MediaStreamTrack track;
    private final DtmfSender dtmf;

    RtpSender(MediaStreamTrack track, PeerConnection connection) {
        this.track = track;
        this.dtmf = track instanceof AudioTrack ? new DtmfSender(connection) : null;
    }

    public MediaStreamTrack track() {
        return track;
    }

    public DtmfSender dtmf() {
        return dtmf;
    }
}
