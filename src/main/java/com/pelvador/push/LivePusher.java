/*
 * Publishes live audio and video through the native push API. The constructor wires the capture
 * sources to the API, and in hardware mode a surface encoder as well, but captured data is only
 * pushed once the native side reports the stream as started, which sets mIsConnected. Native
 * events arrive through VHApiEventCallback, are posted to a main-thread Handler and are translated
 * by OpenHandlerCallback into listener errors, events, state changes and log reports. The expected
 * call order is construction, then start with a URL, then pause, stop or resume, and finally
 * release.
 */
package com.pelvador.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelvador.jni.PelvadorLiveApi;
import com.pelvador.jni.PelvadorLiveObs;
import com.pelvador.jni.VideoInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.push.coder.HardEncoderInterface;
import com.pelvador.push.coder.SurfaceHardEncoder;
import com.pelvador.push.listener.OnDataReceivedListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推流实现类
 */

public class LivePusher implements IVHLivePusher {
    private static final String TAG = "VH_LivePusher";
    private HardEncoderInterface mSurfaceHardEncoder;
    /**
     * Optional JSON log parameters; start adds app_id from mIdentifier when the JSON lacks one.
     */
    private String mLog;
    private String mIdentifier = "";
    /**
     * 当前状态 默认 IDLE
     */
    private Constants.State mState = Constants.State.IDLE;
    /**
     * 回调
     */
    protected VHPlayerListener mListener;
    /**
     * 是否已连接状态
     */
    private boolean mIsConnected = false;
    private IVHCapture mVideoCapture;
    private IVHCapture mAudioCapture;
    /**
     * URL of the last start; the empty value set by stop makes resume do nothing.
     */
    private String mUrl;
    /**
     * 推流参数设置VhallLiveApi
     */
    private PelvadorLiveApi mApi;
    /**
     * 回调
     */
    private PelvadorLiveObs mObs;
    /**
     * 设置项拼接参数
     */
    private String mConfigParam = "";
    private VHLivePushConfig mPushConfig;

    /**
     * 0 selects software encoding, where raw PCM and video frames are pushed, and 1 selects
     * hardware mode, where AAC and encoder H.264 output are pushed. It is assigned from the config
     * after the capture listeners are installed, and they read it on each callback.
     */
    private int encodeType = 0;
    /**
     * notifyEvent 事件回调 Handler
     */
    protected Handler mDispatcher;
    /**
     * 网速事件上报间隔：计数达到该值后重置，每一轮只上报一次
     */
    private int LIMIT_UPLOADREPORT_SPAN = 6;
    /**
     * 内部times计数器
     */
    private int mUploadSpeedSpan = 0;


    public LivePusher(IVHCapture camera, IVHCapture audioCapture, VHLivePushConfig config) {
        // Bitrates of 2000 or less are scaled by 1000, so 1500 becomes 1500000, and the caller's
        // config object is changed; mConfigParam is built after this scaling.
        if (config.videoBitrate <= 2000) {
            config.videoBitrate *= 1000;
        }
        mPushConfig = config;
        mConfigParam = config.toString();
        mAudioCapture = audioCapture;
        mVideoCapture = camera;
        mApi = PelvadorLiveApi.getPushInstance();
        mObs = new PelvadorLiveObs(new VHApiEventCallback());
        // Native callbacks for this pusher arrive through mObs, registered on the shared push
        // instance.
        mApi.AddPushObs(mObs);
        // The dispatcher runs on the main looper regardless of the constructing thread.
        mDispatcher = new Handler(Looper.getMainLooper(), new OpenHandlerCallback());

        if (mAudioCapture != null) {
            mAudioCapture.setOnDataReceivedListener(new OnDataReceivedListener() {
                @Override
                public void onData(byte[] data, long pts) {
                    if (!mIsConnected) return;
                    if (encodeType == 1) {//硬编模式下推送AAC数据
                        mApi.PushAACData(data, data.length, pts);
                    } else {
                        mApi.PushAudioDataMs(data, data.length, pts);
                    }
                }
            });
            mAudioCapture.init(config);
        }
        if (mVideoCapture != null) {
            mVideoCapture.setOnDataReceivedListener(new OnDataReceivedListener() {
                @Override
                public void onData(byte[] data, long pts) {
                    if (!mIsConnected) return;
                    // In hardware mode the encoder is fed through the surface handed to the
                    // capture on event 0, so raw frames are not pushed here.
                    if (encodeType != 1) {//软编模式下推送原始视频数据
                        mApi.PushVideoDataMs(data, data.length, pts);
                    }
                }
            });
            mVideoCapture.init(config);//config 中包含视频宽高信息
        }
        encodeType = config.encodeType;
        if (encodeType == 1) {//0 软编模式，1 硬编模式
            mSurfaceHardEncoder = new SurfaceHardEncoder();
            mSurfaceHardEncoder.setOnEncodedListener(new HardEncoderInterface.OnEncodedListener() {
                @Override
                public void onSample(byte[] buf, int isIframe, long timestamp) {
                    // Encoded H.264 samples are pushed directly, without the mIsConnected check
                    // the capture listeners use.
                    mApi.PushH264Data(buf, buf.length, isIframe, timestamp);
                }
            });
            // Width and height are swapped when screenOri is not 0.
            if (config.screenOri == 0) {//竖屏
                mSurfaceHardEncoder.init(config.getVideoWidth(), config.getVideoHeight(), config.videoFrameRate, config.videoBitrate, config.getGop());
            } else {//横屏
                mSurfaceHardEncoder.init(config.getVideoHeight(), config.getVideoWidth(), config.videoFrameRate, config.videoBitrate, config.getGop());
            }
        }
    }



    @Override
    public Constants.State getState() {
        return mState;
    }

    @Override
    public void start(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
        if (mVideoCapture != null) {
            int cameraCode = mVideoCapture.startCapture();
            // Capture start returns -1 on success; any other code is reported as an error of type
            // 2 carrying that code.
            if (cameraCode != -1) {
                sendError(2, cameraCode, "视频采集启动失败！");
                return;
            }
        }
        if (mAudioCapture != null) {
            int micCode = mAudioCapture.startCapture();
            if (micCode != -1) {
                // On a microphone failure, the video capture that already started is stopped
                // before type 3 is reported.
                if (mVideoCapture != null) {
                    mVideoCapture.stopCapture();
                }
                sendError(3, micCode, "音频采集启动失败");
                return;
            }
        }
        // Both captures are already running at this point, so a rejected parameter string stops
        // them both.
        if (mApi.SetParam(mConfigParam, PelvadorLiveApi.LiveCreateType.kLivePublish.getValue()) != 0) {
            if (mVideoCapture != null) {
                mVideoCapture.stopCapture();
            }
            if (mAudioCapture != null) {
                mAudioCapture.stopCapture();
            }
            sendError(2, 3, "直播参数有误");
            return;
        }
        // When the log JSON has no app_id, the identifier from setIdentifier is inserted; invalid
        // JSON is passed on unchanged.
        if (mLog != null) {
            try {
                JSONObject js = new JSONObject(mLog);
                String app_id = js.optString("app_id", null);
                if (TextUtils.isEmpty(app_id)) {
                    js.put("app_id", mIdentifier);
                    mLog = js.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mApi.SetMonitorLogParam(mLog);
        }
        mApi.StartPublish(url);
        // State becomes START as soon as publishing is requested, while mIsConnected stays false
        // until native event 0.
        mState = Constants.State.START;
    }

    protected void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public void stop() {
        pause();
        // Clearing the URL makes resumeAble false, which is the only difference from pause.
        mUrl = "";
    }

    @Override
    public void pause() {
        // The flag is cleared before StopPublish so the capture callbacks stop pushing first.
        mIsConnected = false;
        mApi.StopPublish();
        makeStopReport();
        if (mVideoCapture != null) {
            mVideoCapture.stopCapture();//停止采集摄像头
        }
        if (mAudioCapture != null) {
            mAudioCapture.stopCapture();//停止采集录音
        }
        // mSurfaceHardEncoder exists only when encodeType is 1, so the same check guards its use
        // here and in release.
        if (encodeType == 1) {
            mSurfaceHardEncoder.stop();//停止硬编码器
        }
        // The listener is told STOP on every pause, including those triggered by failure events.
        mState = Constants.State.STOP;
        changeState(mState);
    }

    /**
     * 重新连接
     */
    @Override
    public void resume() {
        if (resumeAble()) {
            start(mUrl);
        }
    }

    public boolean resumeAble() {
        return !TextUtils.isEmpty(mUrl);
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Only a START state triggers stop; after a pause the captures are already stopped.
        if (mState == Constants.State.START) {
            stop();
        }
        if (mVideoCapture != null) {
            mVideoCapture.releaseCapture();
        }
        if (mAudioCapture != null) {
            mAudioCapture.releaseCapture();
        }
        if (encodeType == 1) {
            mSurfaceHardEncoder.release();
        }
        if (mObs != null) {
            mObs.release();
        }
        // State becomes END without a listener notification, unlike pause.
        mState = Constants.State.END;
    }


    /**
     * 设置日志上报参数
     */
    public void setLogParam(String param) {
        mLog = param;
    }

    @Override
    public void setListener(VHPlayerListener listener) {
        mListener = listener;
    }

    private void makePushReport() {
        // Nothing is reported without a config or a URL; a JSON error still sends whatever was
        // added before it.
        if (mPushConfig == null || TextUtils.isEmpty(mUrl)) return;
        JSONObject par = new JSONObject();
        try {
            par.put("url", mUrl);
            int resolution[] = new int[2];
            resolution[0] = mPushConfig.getVideoWidth();
            resolution[1] = mPushConfig.getVideoHeight();
            par.put("resolution", new JSONArray().put(resolution[0]).put(resolution[1]));
            par.put("fps", mPushConfig.videoFrameRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollectionWithBData("113105", par);
    }

    private void makeStopReport() {
        JSONObject par = new JSONObject();
        try {
            par.put("reason", "call StopPublish");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollectionWithBData("113107", par);
    }

    private void makeEventReport(int code, String msg) {
        JSONObject par = new JSONObject();
        try {
            par.put("event_type", code);
            // event_msg is left out for a null or empty message.
            if (!TextUtils.isEmpty(msg)) {
                par.put("event_msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollectionWithBData("113106", par);
    }

    /**
     * Error types used here: 1 for native failure events, 2 for video capture or parameter
     * failures in start, and 3 for audio capture failure.
     */
    protected void sendError(int type, int code, String msg) {
        if (mListener != null) {
            mListener.onError(type, code, msg);
        }
    }

    protected void sendEvent(int event, String msg) {
        if (mListener != null) {
            mListener.onEvent(event, msg);
        }
    }

    protected void changeState(Constants.State state) {
        if (mListener != null) {
            mListener.onStateChanged(state);
        }
    }

    private class VHApiEventCallback implements PelvadorLiveObs.LiveCallback {
        @Override
        public void notifyEvent(int resultCode, String content) {
            // Native events are handed to the main-looper Handler, so OpenHandlerCallback and the
            // listener calls it makes run on the main thread.
            Message msg = new Message();
            msg.what = resultCode;
            msg.obj = content;
            mDispatcher.sendMessage(msg);
        }

        /**
         * The remaining callbacks do nothing for publishing: data notifications are ignored, audio
         * returns 0 and no hard-decoded frame is supplied.
         */
        @Override
        public void notifyVideoData(byte[] data, int width, int height) {
        }

        @Override
        public int notifyAudioData(byte[] data, int size) {
            return 0;
        }

        @Override
        public VideoInfo insertHardDecodedData() {
            return null;
        }

        @Override
        public void onHardDecodeVideoData(byte[] data, int length, int w, int h, long timeUs) {
        }


    }

    private class OpenHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            String content = (String) msg.obj;
            VLog.d(TAG, "OpenHandlerCallback ---> " + msg.what + " - " + content);

            // Failure codes 1, 6 and 8 clear the connection, report an error of type 1 and call
            // pause. Codes 9, 14 and 15 become listener events 4, 5 and 6, and other codes only
            // reach the log report below.
            switch (msg.what) {
                case 1: {//连接服务器失败
                    mIsConnected = false;
                    sendError(1, -1, "连接服务器失败！");
                    pause();
                    break;
                }
                case 0: {//推流已开始
                    // Connecting here lets both capture listeners start pushing. In hardware mode
                    // the encoder is started and its input surface is handed to the video capture,
                    // which must then implement IVHVideoCapture.
                    mIsConnected = true;
                    mState = Constants.State.START; //设置状态为START
                    changeState(mState);
                    if (mSurfaceHardEncoder != null && encodeType == 1) {//启动编码器
                        mSurfaceHardEncoder.start();
                        ((IVHVideoCapture) mVideoCapture).setEncSurface(mSurfaceHardEncoder.getInputSurface());
                    }
                    makePushReport();
                    break;
                }
                case 6: {//参数设置有误
                    mIsConnected = false;
                    sendError(1, 3, "参数设置有误!");
                    pause();
                    break;
                }
                case 9: {//网速
                    sendEvent(4, content);
                    break;
                }
                case 8://发送数据失败！
                {
                    mIsConnected = false;
                    sendError(1, 2, "发送数据失败！");
                    pause();
                    break;
                }
                case 14://网络阻塞
                {
                    sendEvent(5, "网络阻塞");

                    break;
                }
                case 15://网络恢复
                {
                    sendEvent(6, "网络恢复");
                    break;
                }
            }
            // With LIMIT_UPLOADREPORT_SPAN at 6, the counter runs from 0 to 6 and resets on the
            // seventh speed event, so speed events 1, 8, 15 and so on are reported.
            if (msg.what == 9) {//网速回调太频繁，每 LIMIT_UPLOADREPORT_SPAN + 1 次只上报一次
                if (mUploadSpeedSpan == 0) {
                    makeEventReport(msg.what, content);
                }
                if (mUploadSpeedSpan >= LIMIT_UPLOADREPORT_SPAN) {
                    mUploadSpeedSpan = 0;
                } else {
                    ++mUploadSpeedSpan;
                }
            } else {
                makeEventReport(msg.what, content);
            }

            // Returning false lets the Handler fall through to its own handleMessage.
            return false;
        }
    }

    /**
     * 透传接口设置
     */
    public int pushAACDataTs(byte[] aac_raw, int length, int type, long pts) {
        // These pass-through calls return -1 when no API instance exists, and otherwise return the
        // API's own result.
        if (mApi != null) {
            return mApi.PushAACDataTs(aac_raw, length, type, pts);
        } else {
            return -1;
        }
    }

    public int pushH264DataTs(byte[] h264_raw, int length, int type, long pts) {
        if (mApi != null) {
            return mApi.PushH264DataTs(h264_raw, length, type, pts);
        } else {
            return -1;
        }
    }

    /**
     * 扩大PCM音频数据音量
     *
     * @param amplificate 音量放大倍数
     * @return 0 设置音量成功
     * -1 设置音量失败
     */
    public int setVolumeAmplificateSize(float amplificate) {
        if (mApi != null) {
            return mApi.SetVolumeAmplificateSize(amplificate);
        } else {
            return -1;
        }
    }

    /**
     * 降噪开关设置
     *
     * @param bOpenCancelling 是否打开降噪功能
     * @return ret failed error code
     */
    public int openNoiseCancelling(boolean bOpenCancelling) {
        if (mApi != null) {
            return mApi.OpenNoiseCancelling(bOpenCancelling);
        } else {
            return -1;
        }
    }
}
