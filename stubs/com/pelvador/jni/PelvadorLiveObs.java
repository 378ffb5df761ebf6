/* Stand-in for the SDK's native live engine (its .so libraries cannot be had): called members only, nothing encoded, decoded or sent. */
package com.pelvador.jni;

public class PelvadorLiveObs {
    final LiveCallback callback;
    volatile boolean released;

    public interface LiveCallback {
        void notifyEvent(int event, String msg);

        void notifyVideoData(byte[] data, int width, int height);

        int notifyAudioData(byte[] data, int size);

        VideoInfo insertHardDecodedData();

        void onHardDecodeVideoData(byte[] data, int size, int width, int height, long ts);
    }

    public PelvadorLiveObs(LiveCallback callback) {
        this.callback = callback;
    }

    public void release() {
        released = true;
    }
}
