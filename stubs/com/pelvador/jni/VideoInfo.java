/* Stand-in for the SDK's native live engine (its .so libraries cannot be had): called members only, nothing encoded, decoded or sent. */
package com.pelvador.jni;

public class VideoInfo {
    public byte[] data;
    public long ts;
    public int size;
    public int width;
    public int height;
    public int mediaFormat;
}
