/*
 * Encodes video into H.264 from frames drawn onto an input Surface, with a background thread
 * draining the codec and handing each encoded buffer to the listener. init only builds and stores
 * the format. start creates and configures the codec, creates the surface and launches EncodeTask,
 * so getInputSurface returns the surface only after start. stop and release just clear
 * mIsEncoding. The running thread sees this on its next pass, leaves its loop and releases the
 * codec and surface itself, which is why a later start joins it first.
 */
package com.pelvador.push.coder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.pelvador.logmanager.VLog;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SurfaceHardEncoder implements HardEncoderInterface{
    private final static String TAG = "SurfaceHardEncoder";
    private static final String MIME_TYPE = "video/avc";

    private int mWidth = 0;
    private int mHeight = 0;
    private int mFramerate = 0;
    private int mBitrate = 0;

    private MediaCodec mEncoder;
    private MediaFormat mFormat;
    private EncodeTask mTask;

    private OnEncodedListener onEncodedListener;

    private Surface mInputSurface;

    private boolean mIsEncoding = false;

    @Override
    public boolean init(int width, int height, int framerate, int bitrate,int gop) {
        mWidth = width;
        mHeight = height;
        mFramerate = framerate;
        mBitrate = bitrate;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        // Peak bitrate is 1.4 times the target, truncated to int; a target of 2,000,000 gives
        // 2,800,000.
        format.setInteger("max-bitrate",(int)(mBitrate*1.4));
        format.setInteger(MediaFormat.KEY_PRIORITY,0x00);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFramerate);
        // gop goes straight into KEY_I_FRAME_INTERVAL, which MediaFormat reads as seconds between
        // key frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, gop);
        mFormat = format;
        return false;
    }

    @Override
    public void setOnEncodedListener(OnEncodedListener onEncodedListener) {
        this.onEncodedListener = onEncodedListener;
    }

    @Override
    public boolean start() {
        // A second start while the thread runs returns false and leaves the current codec and
        // surface in place.
        if (mIsEncoding){
            return false;
        }
        // A stopped encode thread releases mEncoder and mInputSurface as it ends, so it must end
        // before new ones are made.
        if (mTask != null) {
            try {
                mTask.join();
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and start goes on without the join having
                // completed.
                Thread.currentThread().interrupt();
            }
        }
        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mEncoder.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The surface is taken from the configured codec before mEncoder.start(), since MediaCodec
        // allows createInputSurface only between configure and start.
        mInputSurface = mEncoder.createInputSurface();

        mTask = new EncodeTask();
        mIsEncoding = true;
        mEncoder.start();
        mTask.start();
        return true;
    }

    @Override
    public void setSample(byte[] buffer, long timestep) {

    }

    @Override
    public void stop() {
        mIsEncoding  = false;
    }

    @Override
    public void release() {
        // Has the same effect as stop: it does not wait for the thread, so the codec may still be
        // live for a moment after this returns.
        if(mIsEncoding){
            mIsEncoding  = false;
        }
    }

    /**
     * Stops and releases the encoder and its input surface.
     */
    private void releaseSelf() {
        // Runs on the encode thread after its loop, so no dequeue call can overlap flush, stop and
        // release; flush drops any output still pending.
        if (mEncoder != null) {
            mEncoder.flush();
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
        if (mInputSurface != null){
            mInputSurface.release();
            mInputSurface = null;
        }
    }

    @Override
    public Surface getInputSurface() {
        return mInputSurface;
    }

    class EncodeTask extends Thread {
        /**
         * Per task, so the new task created by each start sends the config buffer afresh.
         */
        boolean mPushPpsSpsAlready = false;
        private byte[] mPpsSps;
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        /**
         * 10,000 µs, so each dequeue blocks at most 10 ms and the loop sees a cleared mIsEncoding
         * within about that long.
         */
        final long mTimeoutUsec = 10000l;

        public EncodeTask() {

        }

        @Override
        public void run() {
            VLog.d(TAG, "task is running...");
            while (mIsEncoding) {
                encode();
            }
            releaseSelf();
            VLog.d(TAG, "task is stoped...");
        }

        void encode() {
            try {
                // The timestamp sent with frames is wall-clock milliseconds taken at the start of
                // this pass, not the codec's presentation time.
                long ts = System.currentTimeMillis();
                ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();

                int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, mTimeoutUsec);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    mEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // should happen before receiving buffers, and should only happen once
                    MediaFormat newFormat = mEncoder.getOutputFormat();
                    VLog.d(TAG, "encoder output format changed: " + newFormat);
                } else if (encoderStatus < 0) {
                    VLog.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                    // let's ignore it
                } else {
                    ByteBuffer data = encoderOutputBuffers[encoderStatus];
                    byte[] outData = new byte[mBufferInfo.size];
                    // Copies mBufferInfo.size bytes from the buffer's current position into a new
                    // array the listener can keep after the buffer is released.
                    data.get(outData);

                    // A buffer counts as config when its CODEC_CONFIG bit is set.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // codec config buffer carries sps/pps, sent only once
                        if (!mPushPpsSpsAlready) {
                            mPpsSps = outData;
                            // Config goes out with type 0 and timestamp 0.
                            onEncodedListener.onSample(outData, 0, 0);
                            mPushPpsSpsAlready = true;
                            VLog.e(TAG, "BUFFER_FLAG_CODEC_CONFIG：" + mPpsSps.length);
                        }
                    } else {
                        // Sends the stored config ahead of the first frame if it has not yet gone
                        // out on this task.
                        if (!mPushPpsSpsAlready && mPpsSps != null) {
                            onEncodedListener.onSample(mPpsSps, 0, 0);
                            mPushPpsSpsAlready = true;
                            VLog.e(TAG, "BUFFER_FLAG_CODEC_CONFIG：" + mPpsSps.length);
                        }
                        // Type 3 when the KEY_FRAME bit is set; every other frame is sent as type 4.
                        onEncodedListener.onSample(outData, (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ? 3 : 4, ts);
                    }
                    // The buffer goes back to the codec only after the listener has its copy;
                    // false means nothing is rendered.
                    mEncoder.releaseOutputBuffer(encoderStatus, false);
                }
            } catch (Exception e) {
                // Errors are printed and the loop keeps running, so a failing pass is simply
                // retried while mIsEncoding holds.
                e.printStackTrace();
            }
        }
    }
}
