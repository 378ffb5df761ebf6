/*
 * Encodes raw YUV byte frames into H.264 on a background thread. setSample queues each frame with
 * its caller timestamp and keeps at most 10, dropping the oldest frame together with a timestamp.
 * EncodeTask feeds one frame per pass into the codec, then drains every ready output buffer,
 * sending the config buffer once and each frame as type 3 or 4 with the next queued timestamp.
 * init picks a YUV420 color format from the codec list; start configures and starts codec and
 * thread; stop clears the flag and queued frames; release waits for the thread to stop the codec,
 * then releases it.
 */
package com.pelvador.push.coder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.view.Surface;

import com.pelvador.logmanager.VLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;

public class VideoHardEncoder implements HardEncoderInterface{
    public final static String TAG = "VideoHardEncoder";

    private static final int YUVQueueSize = 10;

    private int mWidth = 0;
    private int mHeight = 0;
    private int mFramerate = 0;
    private int mBitrate = 0;

    /**
     * Volatile because the encode thread polls it to end its loop while callers set it.
     */
    private volatile boolean encoding = false;

    private MediaCodec mCodec;
    private MediaFormat mFormat;
    private EncodeTask mTask;

    private OnEncodedListener onEncodedListener;

    public OnEncodedListener getOnEncodedListener() {
        return onEncodedListener;
    }

    @Override
    public void setOnEncodedListener(OnEncodedListener onEncodedListener) {
        this.onEncodedListener = onEncodedListener;
    }

    /**
     * Capacity 10; setSample keeps a slot free by polling before it adds.
     */
    public LinkedBlockingDeque<byte[]> YUVQueue = new LinkedBlockingDeque<byte[]>(YUVQueueSize);

    /**
     * Held on the encoder rather than the task, so it survives from one start to the next.
     */
    private byte[] mPpsSps;
    /**
     * Caller timestamps, oldest first, roughly one per queued or in-flight frame; changes to it
     * and paired changes to YUVQueue are made under its monitor.
     */
    private ArrayList<Long> mTimestepQueue = new ArrayList<>();
    /**
     * Timestamp of the last frame sent; reused when no queued timestamp is left.
     */
    private long mLastPTS;

    @Override
    public Surface getInputSurface() {
        return null;
    }

    public VideoHardEncoder() {
        try {
            mCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static int getColorFormat(MediaCodecInfo mediaCodecInfo) {
        int matchedForamt = 0;
        //根据avc类型获取到 MediaCodecInfo 中的 CodecCapabilities
        MediaCodecInfo.CodecCapabilities codecCapabilities = mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        for (int i = 0; i < codecCapabilities.colorFormats.length; i++) {
            //获取了支持的颜色格式
            int format = codecCapabilities.colorFormats[i];
            // Among the supported formats that are one of the four YUV420 formats below, the
            // largest constant wins; e.g. if 19 (planar) and 21 (semi-planar) are
            // listed, 21 is chosen.
            if ((format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                    || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
                    || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar)
                    && format >= matchedForamt) {
                matchedForamt = format;
            }
        }
        switch (matchedForamt) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                VLog.i(TAG, "selected yuv420p");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                VLog.i(TAG, "selected yuv420pp");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                VLog.i(TAG, "selected yuv420sp");
                break;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                VLog.i(TAG, "selected yuv420psp");
                break;
        }
        // 0 when none of the four formats is supported; none of the cases above logs then, and
        // init fails.
        return matchedForamt;
    }

    /**
     * Returns the first encoder in MediaCodecList order that lists the MIME type, compared
     * case-insensitively, or null if none does.
     */
    private static MediaCodecInfo getMediaCodecInfoByType(String mime) {
        //获取支持的媒体编码列表
        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            //获取指定的支持媒体编码列表
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                //如果不是编码器 则继续寻找
                continue;
            }

            //编码器类型
            String[] supportedTypes = codecInfo.getSupportedTypes();
            for (String s : supportedTypes) {
                if (s.equalsIgnoreCase(mime)) {
                    return codecInfo;
                }
            }
        }

        return null;
    }

    @Override
    public boolean init(int width, int height, int framerate, int bitrate,int gop) {
        if (encoding) {
            throw new IllegalStateException("encoding task is running ,stop first.");
        }
        mWidth = width;
        mHeight = height;
        mFramerate = framerate;
        mBitrate = bitrate;

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
        //创建指定帧间隔关键帧的编码格式视频
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);

        // 激活的视频编码比特率（以比特/秒为单位）。
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        // The gop value set below replaces the interval of 1 above, since a later setInteger on
        // the same key overwrites the earlier one.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFramerate);
        format.setInteger(MediaFormat.KEY_PRIORITY,0x00);

        // Variable bitrate mode, so KEY_BIT_RATE is a target rather than a fixed rate.
        format.setInteger(MediaFormat.KEY_BITRATE_MODE,MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);

        format.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel1b);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, gop);

        int colorFormat = getColorFormat(getMediaCodecInfoByType("video/avc"));
        if (colorFormat == 0) {
            // On this return mFormat keeps the value from any earlier successful init, and the
            // timestamp list is left as it was.
            return false;
        }
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);

        this.mFormat = format;
        synchronized (mTimestepQueue) {
            mTimestepQueue.clear();
        }
        return true;
    }

    @Override
    public void setSample(byte[] buffer, long timestep) {
        synchronized (mTimestepQueue) {
            // The timestamp is added before the full check so the pair drop below works on the new
            // count: with 10 frames and 10 timestamps, the list grows to 11, the oldest frame and
            // oldest timestamp go, and adding the frame restores 10 and 10.
            mTimestepQueue.add(timestep);
            if (YUVQueue.size() >= 10) {
                YUVQueue.poll();
                // Keeps the just-added timestamp when it is the only entry.
                if(mTimestepQueue.size()>1){
                    mTimestepQueue.remove(0);
                }
            }
            YUVQueue.add(buffer);
        }
    }

    @Override
    public boolean start() {
        // Returns false rather than throwing when already running, unlike init.
        if (encoding) {
            return false;
        }
        // Waits for an earlier encode thread to stop the codec before it is configured again.
        waitForTask();
        mTask = new EncodeTask();
        synchronized (mTimestepQueue) {
            // Timestamps from the previous session are discarded here, but frames still in
            // YUVQueue are kept unless stop emptied it.
            mTimestepQueue.clear();
        }
        mLastPTS = 0l;
        //配置编码器
        mCodec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // The configure call just above uses the format from the last successful init, so init
        // must have returned true before the first start.
        mCodec.start();
        VLog.i(TAG, "codec is started...");
        // The flag is set before the thread starts, so its loop does not exit on its first check.
        encoding = true;
        mTask.start();
        return true;
    }

    @Override
    public void stop() {
        encoding = false;
        if (mCodec != null) {
            // Queued frames are discarded so a later start does not encode them.
            YUVQueue.clear();
        }
    }

    @Override
    public void release() {
        // The codec is released once the encode thread has ended.
        stop();
        waitForTask();
        if (mCodec != null) {
            mCodec.release();
            YUVQueue.clear();
            VLog.i(TAG, "codec is released...");
        }
    }

    private void waitForTask() {
        // Reads mTask once, and skips joining when called from the encode thread itself, which
        // would wait on itself forever.
        EncodeTask task = mTask;
        if (task != null && task != Thread.currentThread()) {
            try {
                task.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 开始异步编码
     */
    class EncodeTask extends Thread {
        boolean mPushPpsSpsAlready = false;
        MediaCodec.BufferInfo mBufferInfo;
        final long mTimeoutUsec;

        public EncodeTask() {
            mTimeoutUsec = 10000l;
            mBufferInfo = new MediaCodec.BufferInfo();
        }

        @Override
        public void run() {
            VLog.d(TAG, "task is running...");
            while (encoding) {
                encode();
            }
            // Stopping here, on the thread that dequeues, keeps any dequeue from running against a
            // stopped codec; release and start wait for this through waitForTask.
            mCodec.stop();
            VLog.d(TAG, "task is stoped...");
        }

        /**
         * 进行编码
         */
        void encode() {
            try {
                // Takes the oldest frame without waiting; with an empty queue the pass only drains
                // output.
                byte[] yuv = YUVQueue.poll();
                ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
                ByteBuffer[] outputBuffers = mCodec.getOutputBuffers();
                //从队列中获取yuv数据
                if (yuv!=null) {
                    VLog.d(TAG, "get input data:" + yuv.length);
                    // Waits at most mTimeoutUsec for a free input buffer.
                    int inputIndex = mCodec.dequeueInputBuffer(mTimeoutUsec);
                    if (inputIndex >= 0) {
                        ByteBuffer inputBuffer = inputBuffers[inputIndex];
                        inputBuffer.clear();
                        inputBuffer.put(yuv);
                        //开始编码
                        mCodec.queueInputBuffer(inputIndex, 0, yuv.length, System.nanoTime() / 1000, 0);
                    } else {
                        // No free input buffer yet; the frame is retried on the next pass.
                        synchronized (mTimestepQueue) {
                            // Put back at the head under the timestamp lock, so setSample's
                            // drop-oldest step sees it in its old place.
                            YUVQueue.offerFirst(yuv);
                        }
                    }
                }
                // The first output wait is up to 10 ms; the loop below then drains every buffer
                // already ready with a zero timeout.
                int outputIndex = mCodec.dequeueOutputBuffer(mBufferInfo, mTimeoutUsec);
                while (outputIndex>=0) {
                    ByteBuffer outputBuffer = outputBuffers[outputIndex];
                    byte[] bytes = new byte[mBufferInfo.size];
                    // Copies the bytes so the listener can keep them after the buffer goes back to
                    // the codec.
                    outputBuffer.get(bytes, 0, bytes.length);

                    // codec config buffer carries sps/pps, sent only once
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        if (!mPushPpsSpsAlready) {
                            mPpsSps = bytes;
                            onEncodedListener.onSample(bytes, 0, 0);
                            mPushPpsSpsAlready = true;
                            VLog.e(TAG, "BUFFER_FLAG_CODEC_CONFIG：" + mPpsSps.length);
                        }
                    } else {
                        // A new task starts with the flag false while mPpsSps survives from the
                        // previous session, so if the first output after a restart is not a config
                        // buffer, the old config is sent ahead of it.
                        if (!mPushPpsSpsAlready && mPpsSps != null) {
                            onEncodedListener.onSample(mPpsSps, 0, 0);
                            mPushPpsSpsAlready = true;
                            VLog.e(TAG, "BUFFER_FLAG_CODEC_CONFIG：" + mPpsSps.length);
                        }
                        // One caller timestamp is consumed per encoded frame to keep the list in
                        // step with frames; that caller timestamp is the one sent.
                        synchronized (mTimestepQueue) {
                            if(mTimestepQueue.size()>0){
                                // If the list is empty the previous frame's timestamp is sent
                                // again; after frames stamped 40 and 80 with none left, the next
                                // frame also goes out as 80.
                                mLastPTS = mTimestepQueue.get(0);
                                mTimestepQueue.remove(0);
                            }
                        }
                        // Flag bit test: type 3 when KEY_FRAME is set, otherwise
                        // type 4.
                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                            onEncodedListener.onSample(bytes, 3, mLastPTS);
                        } else {
                            onEncodedListener.onSample(bytes, 4, mLastPTS);
                        }
                    }

                    mCodec.releaseOutputBuffer(outputIndex, false); //释放输出缓冲区
                    outputIndex = mCodec.dequeueOutputBuffer(mBufferInfo, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any error ends encoding: the loop exits and run stops the codec, so a new start
                // is needed.
                stop();
            }
        }
    }

    /**
     * Converts NV21 to semi-planar UV order: copies the width*height luma plane, then swaps each
     * byte pair of the interleaved chroma that follows, turning VU into UV. For 4x2, len is 8 and
     * the pairs at indices 8–9 and 10–11 are swapped. Both arrays need at least len*3/2 bytes.
     */
    public static void Nv21ToYuv420SP(byte[] input, byte[] output, int width, int height) {
        int len = width * height;
        System.arraycopy(input, 0, output, 0, len);
        // Runs len/4 times, since the chroma plane holds len/2 bytes, two per pair.
        for (int i = 0; i < len / 4; i++) {
            output[len + 2 * i] = input[len + 2 * i + 1];
            output[len + 2 * i + 1] = input[len + 2 * i];
        }
    }
}
