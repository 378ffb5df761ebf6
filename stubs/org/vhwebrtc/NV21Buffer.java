/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc;

import java.nio.ByteBuffer;

/** Cropping and scaling sample the nearest pixel into a new I420 buffer. */
public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Runnable releaseCallback;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        int chromaWidth = (scaleWidth + 1) / 2;
        int chromaHeight = (scaleHeight + 1) / 2;
        byte[] y = new byte[scaleWidth * scaleHeight];
        byte[] u = new byte[chromaWidth * chromaHeight];
        byte[] v = new byte[chromaWidth * chromaHeight];
        for (int row = 0; row < scaleHeight; row++) {
            for (int col = 0; col < scaleWidth; col++) {
                y[row * scaleWidth + col] = data[(cropY + row * cropHeight / scaleHeight) * width + cropX + col * cropWidth / scaleWidth];
            }
        }
        int chromaStride = (width + 1) / 2 * 2;
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                int index = width * height + (cropY + 2 * row * cropHeight / scaleHeight) / 2 * chromaStride
                        + (cropX + 2 * col * cropWidth / scaleWidth) / 2 * 2;
                v[row * chromaWidth + col] = data[index];
                u[row * chromaWidth + col] = data[index + 1];
            }
        }
        return new I420(scaleWidth, scaleHeight, y, u, v);
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return (VideoFrame.I420Buffer) cropAndScale(0, 0, width, height, width, height);
    }

    @Override
    public void release() {
        // Each call runs the callback, whereas WebRTC's NV21Buffer counts references with retain()
        // and runs it only when release() brings the count to zero.
        if (releaseCallback != null) {
            releaseCallback.run();
        }
    }

    private static final class I420 implements VideoFrame.I420Buffer {
        private final int width;
        private final int height;
        private final byte[] y;
        private final byte[] u;
        private final byte[] v;

        I420(int width, int height, byte[] y, byte[] u, byte[] v) {
            this.width = width;
            this.height = height;
            this.y = y;
            this.u = u;
            this.v = v;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public ByteBuffer getDataY() {
            return ByteBuffer.wrap(y);
        }

        @Override
        public ByteBuffer getDataU() {
            return ByteBuffer.wrap(u);
        }

        @Override
        public ByteBuffer getDataV() {
            return ByteBuffer.wrap(v);
        }

        @Override
        public int getStrideY() {
            return width;
        }

        @Override
        public int getStrideU() {
            return (width + 1) / 2;
        }

        @Override
        public int getStrideV() {
            return (width + 1) / 2;
        }

        @Override
        public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
            // Every call throws here, while WebRTC's I420 buffers crop and scale.
            throw new UnsupportedOperationException("I420 buffers are not scaled here");
        }

        @Override
        public void release() {
        }
    }
}
