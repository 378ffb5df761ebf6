/*
 * Decodes H.264 samples into raw frames through three static, bounded queues shared by every
 * instance. setSample drops the oldest sample once H264Queue holds 10. On each pass DecodeTask
 * feeds at most one sample into the codec and records its caller timestamp in tsQueue. It then
 * takes at most one decoded frame out, pairs it with the oldest recorded timestamp and pushes it
 * to YUVQueue for getYUV. Calls go constructor, init, then start; stop lets the thread stop the
 * codec, and release waits for that before releasing it.
 */
package com.pelvador.push.coder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.pelvador.jni.VideoInfo;
import com.pelvador.logmanager.VLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;

public class VideoHardDecoder {
    private static final int H264QueueSize = 10;
    private static final int YUVQueueSize = 100;
    private static final int tsQueueSize = 100;
    /**
     * No method here clears these queues, so samples and frames left at stop remain for the next
     * session.
     */
    public static ArrayBlockingQueue<VideoInfo> H264Queue = new ArrayBlockingQueue<VideoInfo>(H264QueueSize);
    public static ArrayBlockingQueue<VideoInfo> YUVQueue = new ArrayBlockingQueue<VideoInfo>(YUVQueueSize);
    public static ArrayBlockingQueue<Long> tsQueue = new ArrayBlockingQueue<Long>(tsQueueSize);

    private static final String TAG = "VideoHardDecoder";

    private int mWidth = 0;
    private int mHeight = 0;

    private VideoInfo videoInfo;

    private DecodeTask mTask;
    /**
     * Volatile because the decode thread reads it to leave its loop while other threads set it.
     */
    private volatile boolean decoding = false;
    private MediaCodec mCodec;

    public VideoHardDecoder() {
        try {
            mCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            VLog.i(TAG, "videoHardCoder created!");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void init(int width, int height) {
        if (decoding) {
            throw new IllegalStateException("decoding task is running ,stop first.");
        }
        mWidth = width;
        mHeight = height;
        VLog.d(TAG, "mWidth:" + width + "mHeight:" + height);
        // Waits for an earlier decode thread to stop the codec before it is configured again.
        waitForTask();
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        mCodec.configure(format, null, null, 0);
        VLog.d(TAG, "init success,codec is prepared,waiting for start...");
    }

    public boolean isDecoding() {
        return decoding;
    }

    public void start() {
        if (decoding) {
            throw new IllegalStateException("decoding task is already running..");
        }
        if (mTask == null || !mTask.isAlive()) {
            // A Thread can be started only once, so a finished task is replaced with a fresh one.
            mTask = new DecodeTask();
        }
        mCodec.start();
        VLog.d(TAG, "codec is started...");
        decoding = true;
        mTask.start();
    }

    public void stop() {
        decoding = false;
    }

    /**
     * Releases the codec after waiting for the decode thread to finish.
     */
    public void release() {
        stop();
        waitForTask();
        if (mCodec != null) {
            mCodec.release();
            VLog.d(TAG, "codec is released...");
        }
    }

    private void waitForTask() {
        DecodeTask task = mTask;
        // Reads mTask once, and skips the join on the decode thread itself, which would otherwise
        // wait on itself forever.
        if (task != null && task != Thread.currentThread()) {
            try {
                task.join();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the caller continues without the thread
                // having ended.
                Thread.currentThread().interrupt();
            }
        }
    }

    public void setSample(VideoInfo sample) {
        VLog.d(TAG, "received h264 data:" +sample.data.length + "ts:"+ sample.ts);
        // Dropping the oldest first keeps add from throwing on a full queue when one thread is
        // adding; with ten queued samples, the next one displaces the oldest.
        if (H264Queue.size() >= 10) {
            H264Queue.poll();
        }
        H264Queue.add(sample);
    }
    private void setTS(long ts){
        if (tsQueue.size() >= 100){
            tsQueue.poll();
        }
        // Timestamps are kept in input order, so output frames are matched to them first in, first
        // out, which assumes one frame comes out per sample put in.
        tsQueue.add(ts);
    }
    private void setYUV(VideoInfo videoInfo) {
        if (YUVQueue.size() >= 100) {
            YUVQueue.poll();
        }
        YUVQueue.add(videoInfo);
    }

    public VideoInfo getYUV() {
        VLog.d(TAG, "getYUV method is been called");
        return YUVQueue.poll();
    }
    /**
     * 异步解码任务
     */

    class DecodeTask extends Thread {
        MediaCodec.BufferInfo mBufferInfo;

        final long mTimeoutUsec;

        public DecodeTask() {
            mTimeoutUsec = 10000l;
            mBufferInfo = new MediaCodec.BufferInfo();
        }

        @Override
        public void run() {
            VLog.d(TAG, "task is running...");
            while (decoding) {
                encode();
            }
            // The codec is stopped on this thread after the loop, so init and release, which join
            // the thread, find it already stopped.
            if (mCodec != null) {
                mCodec.stop();
                VLog.d(TAG, "codec is stoped...");
            }
            VLog.d(TAG, "task is stoped...");
        }

        /**
         * 进行解码
         */
        void encode() {
            videoInfo = H264Queue.poll();
            ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
            ByteBuffer[] outputBuffers = mCodec.getOutputBuffers();
            //从队列中获取h264数据
            if (videoInfo != null) {
                VLog.d(TAG, "get input data:" + videoInfo.size);
                // Waits up to 5,000,000 µs (5 s); if no input buffer frees up, the polled sample
                // is dropped and its timestamp is not recorded.
                int inputIndex = mCodec.dequeueInputBuffer(5000000);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = inputBuffers[inputIndex];
                    inputBuffer.clear();
                    inputBuffer.put(videoInfo.data);
                    //提交解码
                    mCodec.queueInputBuffer(inputIndex, 0, videoInfo.size, System.nanoTime() / 1000, 0);
                    setTS(videoInfo.ts);
                }
            }
            // Waits at most 10 ms for output, so each pass ends quickly when no frame is ready.
            int outputIndex = mCodec.dequeueOutputBuffer(mBufferInfo, mTimeoutUsec);
            MediaFormat mediaFmt = mCodec.getOutputFormat();
            // Read on every pass so each frame carries the color layout the codec currently
            // reports.
            int mediaFormat = mediaFmt.getInteger(MediaFormat.KEY_COLOR_FORMAT);

            if (outputIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputIndex];
                // Copies the frame out so the buffer can be released straight away.
                byte[] data = new byte[mBufferInfo.size];
                outputBuffer.get(data);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.size = mBufferInfo.size;
                videoInfo.data = data;
                videoInfo.width = mWidth;
                videoInfo.height = mHeight;
                videoInfo.ts = VideoHardDecoder.tsQueue.poll();
                videoInfo.mediaFormat = mediaFormat;
                setYUV(videoInfo);
                mCodec.releaseOutputBuffer(outputIndex, false);//释放输出缓冲区
            }

        }
    }
}
