/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc;

/** Nothing is drawn here, so there is no GL context behind it. */
public class EglBase {
    public interface Context {
    }

    public static EglBase create() {
        return new EglBase();
    }

    public void release() {
    }
}
