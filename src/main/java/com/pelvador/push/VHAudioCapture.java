/*
 * Records microphone PCM through AudioRecord on its own thread and hands each buffer, with a
 * computed timestamp, to the OnDataReceivedListener. init sizes the buffers and builds the
 * recorder while the state is IDLE. startCapture moves to START and starts a RecordTask, which
 * loops while mStatus stays START. stopCapture sets STOP and joins that thread, and releaseCapture
 * frees the recorder and sets END, after which start fails. The volatile mStatus is the flag
 * shared between the caller's thread and the record thread, and mEnable switches delivery to a
 * silent buffer.
 */
package com.pelvador.push;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.Constants;
import com.pelvador.push.listener.ILiveErrorListener;
import com.pelvador.push.listener.OnDataReceivedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class VHAudioCapture implements IVHCapture {
    private static final String TAG = "VHAudioCapture";


    private AudioRecord mAudioRecorder = null;

    /**
     * When false, the record thread still reads the microphone but delivers mMuteBuffer instead;
     * it is set through setEnable.
     */
    private boolean mEnable = true;

    private int mSampleRate;
    private int mChannelConfig;
    private int mAudioFormat;
    private byte[] mBuffer;
    /**
     * Nothing writes to it after allocation, and Java zero-fills new arrays, so it holds silence
     * of the same length as mBuffer.
     */
    private byte[] mMuteBuffer;
    private RecordTask mTask;
    private OnDataReceivedListener mListener;
    private volatile Constants.State mStatus = Constants.State.IDLE;

    /**
     * Bytes of 16-bit PCM per second, used as the divisor for timestamps and set in init; for
     * example, 32000 Hz × 2 channels × 2 bytes = 128000.
     */
    private int bufferSizePreSec = 0;

    public boolean isEnable() {
        return mEnable;
    }

    public VHAudioCapture() {
    }

    @Override
    public void init(VHLivePushConfig livePushConfig) {
        // Only an init from IDLE takes effect; after stop or release, the earlier settings and
        // recorder are kept.
        if (mStatus != Constants.State.IDLE) {
            return;
        }
        mSampleRate = livePushConfig.audioSampleRate;
        if (livePushConfig.audioChannelNum == 1) {
            //单通道
            mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else {
            //双通道
            mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
        }
        mAudioFormat = AudioFormat.ENCODING_PCM_16BIT;
        bufferSizePreSec = livePushConfig.audioSampleRate * livePushConfig.audioChannelNum * 16 / 8;

        // The read and mute buffers are both sized to the platform minimum, so each read hands the
        // listener one minimum-sized chunk.
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);
        mBuffer = new byte[bufferSizeInBytes];
        mMuteBuffer = new byte[bufferSizeInBytes];
        mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, mChannelConfig, mAudioFormat, bufferSizeInBytes);

    }

    @Override
    public int startCapture() {
        switch (mStatus) {
            case IDLE:
            case STOP:
                //判断录音权限
                if (mAudioRecorder.getState() == AudioRecord.STATE_UNINITIALIZED) {
                    // A recorder left uninitialized, for example one built before permission was
                    // granted, is released and rebuilt with fresh buffers. init must already have
                    // run, since mAudioRecorder is dereferenced here.
                    int bufferSizeInBytes = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mAudioFormat);
                    mBuffer = new byte[bufferSizeInBytes];
                    mMuteBuffer = new byte[bufferSizeInBytes];
                    mAudioRecorder.release();
                    mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, mChannelConfig, mAudioFormat, bufferSizeInBytes);
                }

                mAudioRecorder.startRecording();
                // Success is judged by the recorder's own recording state; if recording did not
                // start, mStatus is left unchanged and 2 is returned.
                if (mAudioRecorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    mStatus = Constants.State.START;
                    // stopCapture clears mTask, so each start after a stop gets a new thread,
                    // because a Thread object cannot be started twice.
                    if (mTask == null) {
                        mTask = new RecordTask();
                    }
                    mTask.start();
                } else {
                    VLog.e(TAG, "audio capture start failed,please check audio record permission");
                    return 2;
                }
                break;
            case START:
                break;
            case END:
                VLog.e(TAG, "status error:audioCapture already released");
                return 1;
        }
        // -1 is returned both after a successful start and when capture is already started; 1
        // means released and 2 means the recorder did not start.
        return -1;
    }

    private class RecordTask extends Thread {

        private long mBasePTS = 0;
        private long mPcmAllSize = 0;

        @Override
        public void run() {
            VLog.i(TAG, "audio record thread started");
            while (mStatus == Constants.State.START) {
                if (mAudioRecorder != null && mAudioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    //从缓冲 mBuffer 读数据
                    int index = mAudioRecorder.read(mBuffer, 0, mBuffer.length);
                    // A negative result is an AudioRecord error code. Capture is stopped, so
                    // mStatus becomes STOP, and the thread exits.
                    if (index < 0) {
                        VLog.e(TAG, "mAudioRecorder.read error");
                        stopCapture();
                        break;
                    }

                    // The timestamp is the base wall-clock time plus the duration of all PCM
                    // counted since that base. With 128000 bytes per second and 4096-byte buffers,
                    // the tenth read gives 40960 × 1000 / 128000 = 320 ms after the base.
                    long ts = System.currentTimeMillis();
                    if (mBasePTS == 0) {
                        mBasePTS = ts;
                        mPcmAllSize = 0;
                    }
                    // Adds the whole buffer length on every read, not the byte count returned in
                    // index.
                    mPcmAllSize += mBuffer.length;
                    long bufferSize = mPcmAllSize;
                    float offset = (bufferSize * 1000.0f / bufferSizePreSec);
                    long pts = mBasePTS + (long) offset;
                    // Past 150 ms of drift, the base is cleared; this read keeps its computed pts,
                    // and the next read rebases on the clock with a zero count.
                    if (Math.abs(ts - pts) > 150) {
                        //矫正 pts
                        mBasePTS = 0;
                        VLog.w(TAG, "audio pts diff: " + (pts - ts));
                    }
                    // With no listener set, run returns and the loop ends, even though mStatus
                    // stays START.
                    if (mListener == null) return;
                    if (!mEnable) {
                        mListener.onData(mMuteBuffer, pts);
                    } else {
                        mListener.onData(mBuffer, pts);
                    }
                }
            }
            VLog.i(TAG, "audio record thread stoped");
        }
    }

    @Override
    public void setOnDataReceivedListener(OnDataReceivedListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void setOnErrorListener(ILiveErrorListener iVHLiveErrorListenter) {

    }

    @Override
    public void setEnCodeType(int i) {

    }

    @Override
    public int stopCapture() {
        // Only a running capture is stopped; in any other state this returns -1 and does nothing.
        if (mStatus == Constants.State.START) {
            RecordTask task = mTask;
            try {
                // STOP is published before the recorder is stopped, so the loop condition fails
                // and the thread exits after its current read.
                mStatus = Constants.State.STOP;
                mTask = null;
                mAudioRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // The read-error path calls this from the record thread itself, and joining there
            // would wait on itself forever, so the join is skipped.
            if (task != null && task != Thread.currentThread()) {
                try {
                    task.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so the caller can still see the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        }
        return -1;
    }

    @Override
    public boolean setEnable(boolean enable) {
        mEnable = enable;
        // Every call sends a report, even when the value does not change.
        makeMuteReport(enable);
        return mEnable;
    }

    @Override
    public int releaseCapture() {
        try {
             // Stopping first ends the record thread before the recorder it reads from is
             // released.
             stopCapture();
            if (mAudioRecorder != null)
                mAudioRecorder.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            // These assignments run even if release throws, so the state always ends at END, any
            // later startCapture returns 1, and init is ignored.
            mAudioRecorder = null;
            mBuffer = null;
            mMuteBuffer = null;
            mStatus = Constants.State.END;
        }
        return -1;
    }

    /**
     * 日志上报
     * @param status
     */
    private void makeMuteReport(boolean status ) {
        // Sends the flag as mute_aud under a fixed event code through the LogReporter singleton;
        // if building the JSON fails, the error is printed and the report is still sent.
        JSONObject bdata = new JSONObject();
        try {
            bdata.put("mute_aud", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollectionWithBData("113102", bdata);
    }
}
