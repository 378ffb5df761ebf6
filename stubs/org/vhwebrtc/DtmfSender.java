/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc;

/** Tones are queued, not played or sent. */
public class DtmfSender {
    private final PeerConnection connection;
    private String tones = "";

    DtmfSender(PeerConnection connection) {
        this.connection = connection;
    }

    public boolean canInsertDtmf() {
        return !connection.isClosed();
    }

    public boolean insertDtmf(String tones, int duration, int interToneGap) {
        if (!canInsertDtmf() || !tones.matches("[0-9A-Da-d*#,]*") || duration < 40 || duration > 6000 || interToneGap < 30) {
            return false;
        }
        this.tones = tones;
        return true;
    }
}
