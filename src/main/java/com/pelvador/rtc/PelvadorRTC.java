/*
 * Wraps one audio/video Room and at most one locally captured Stream behind IPelvadorRTC, turning
 * simple arguments into the JSON configs those objects take. One EglBase is created at
 * construction and handed to the Room and to each local Stream, and release() frees it last. The
 * usual flow is to construct, set the listener, create a camera or screen stream, enter the room,
 * publish, and then unpublish, leave or release. Most calls do nothing when the room or stream is
 * missing. The background and placeholder image calls instead report code 20031 through their
 * callback.
 */
package com.pelvador.rtc;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.rtc.beautify.CaptureBufferCallbackImpl;
import com.pelvador.vhallrtc.client.FinishCallback;
import com.pelvador.vhallrtc.client.IFocusModeChangeListener;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.common.AppRTCAudioManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.EglBase;

/**
 * 音视频互动功能主类
 * 包含一个音视频房间实例，以及一个为自己采集的流实例
 */
public class PelvadorRTC implements IPelvadorRTC {
    private static final String TAG = "PelvadorRTC";
    /*设备当前上下文*/
    protected Context mContext;
    /*房间实例*/
    protected Room mRoom;
    /*自己采集的流实例*/
    protected Stream mLocalStream;
    /*音视频流渲染组件根实例，所有渲染组件共享此实例*/
    protected EglBase mRootEglBase;
    /**
     * Bound to the main looper, so the audio manager's start and stop always run on the main
     * thread, after the calling method has returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created in init. It is started by enterRoom and stopped by leaveRoom, both through handler.
     */
    private AppRTCAudioManager audioManager;

    /**
     * 初始化VhallRTC实例
     *
     * @param context           当前上下文
     * @param softEchoCanceller 是否使用软件回声消除
     */
    public PelvadorRTC(Context context, boolean softEchoCanceller) {
        // CPU overuse detection defaults to on for this constructor.
        init(context, softEchoCanceller, true);
    }

    /**
     * 初始化
     *
     * @param context             当前上下文
     * @param softEchoCanceller   是否使用软件回声消除
     * @param cpuoverusedetection 是否开启CPU过载检测
     */
    public PelvadorRTC(Context context, boolean softEchoCanceller, boolean cpuoverusedetection) {
        init(context, softEchoCanceller, cpuoverusedetection);
    }

    /**
     * 初始化房间实例
     */
    private void init(Context context, boolean softEchoCanceller, boolean cpuoverusedetection) {
        // A null context is rejected before any EGL context, room or audio manager is created.
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        mContext = context;
        // This single EGL root is shared by the room and by every local stream built below. It is
        // released only in release(), after both are disposed.
        mRootEglBase = EglBase.create();
        // The room gets the shared EGL root and both caller flags. Its peer connection factory is
        // later used to build every local stream.
        mRoom = new Room(mContext, null, softEchoCanceller, mRootEglBase, false, cpuoverusedetection);
        audioManager = AppRTCAudioManager.create(context);
    }

    /**
     * 设置数据上报参数
     */
    @Override
    public void setDataReport(JSONObject data) {
        if (mRoom != null)
            mRoom.setReportLogData(data);
    }


    /**
     * 创建音视频流
     */
    @Override
    public Stream createLocalStream(JSONObject jsonObject, String attributes) {
        // Only one local stream is kept. The old one has its stats stopped and is disposed, and
        // the beauty kit is released, before a replacement takes the field.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
            VHBeautifyKit.getInstance().release();
        }
        // The stream is built from the room's peer connection factory, so it depends on init
        // having created mRoom.
        mLocalStream = new Stream(mContext, mRootEglBase, mRoom.getPeerConnectionFactory(), jsonObject, attributes);
        return withCaptureBufferCallback(mLocalStream);
    }

    /**
     * @param resolution 流的分辨率
     */
    @Override
    public Stream createLocalStream(int resolution, String attributes, int layerType) {
        // With resolution 2 and layerType 1, the config becomes videoFps 15, the audio-and-video
        // stream type, frameResolutionType 2 and numSpatialLayers 1. The frame rate is fixed at
        // 15.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("videoFps", 15);
            jsonObj.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
            jsonObj.put("frameResolutionType", resolution);
            jsonObj.put("numSpatialLayers",layerType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Delegates so the replace-and-dispose logic and the capture callback setup live in one
        // place.
        return createLocalStream(jsonObj, attributes);
    }

    /**
     * 创建屏幕共享流
     */
    @Override
    public Stream createScreenLocalStream(MediaProjection mediaProjection, JSONObject jsonObject, String attributes) {
        // Screen and camera streams share the single mLocalStream slot, so creating a screen
        // stream disposes any camera stream.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
        }
        // Built from the MediaProjection with the same shared EGL root and the room's factory as
        // camera streams.
        mLocalStream = new Stream(1, mediaProjection, mContext, mRootEglBase, mRoom.getPeerConnectionFactory(), jsonObject, attributes);
        return withCaptureBufferCallback(mLocalStream);
    }

    /**
     * 创建屏幕共享流，1280x720，15帧
     */
    @Override
    public Stream createScreenLocalStream(MediaProjection mediaProjection, String attributes, int level) {
        // Fixed 1280x720 at 15 fps, with a bitrate range of 700 to 1024 kbps starting at 800. Only
        // the spatial layer count comes from the caller.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("videoFps", 15);
            jsonObj.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeScreen.getValue());
            jsonObj.put("videoWidth", 1280);
            jsonObj.put("videoHeight", 720);
            jsonObj.put("minBitrateKbps", 700);
            jsonObj.put("currentBitrateKbps", 800);
            jsonObj.put("maxBitrateKbps", 1024);
            jsonObj.put("numSpatialLayers",level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createScreenLocalStream(mediaProjection, jsonObj, attributes);
    }

    /**
     * Read each time a capture event fires rather than captured when the stream is made, so
     * setting it after stream creation still takes effect.
     */
    private IOnCameraListener mCameraListener = null;


    /**
     * Receives capture events forwarded from the local stream's capture callback.
     */
    public interface IOnCameraListener {
        public void onCameraError(String errString);

        public void onFirstFrame();
    }

    public void setCameraListener(IOnCameraListener listener) {
        this.mCameraListener = listener;
    }


    /**
     * Runs for both camera and screen streams. It loads the face processor on each creation and
     * passes the context through a WeakReference, so the beauty kit is not handed a strong
     * reference.
     */
    private Stream withCaptureBufferCallback(Stream stream) {
        VHBeautifyKit.getInstance().loadFaceProcessor();
        if (mContext != null) {
            VHBeautifyKit.getInstance().judgeDeviceLevel(new WeakReference<>(mContext));
        }
        // Each override calls super first so the base class handling runs before the app listener
        // is notified.
        stream.setCaptureBufferCallback(new CaptureBufferCallbackImpl() {
            @Override
            public void onCameraError(String error) {
                super.onCameraError(error);
                if (mCameraListener != null) {
                    mCameraListener.onCameraError(error);
                }
            }

            @Override
            public void onCameraFreezed(String error) {
                // A camera freeze is reported to the listener as onCameraError, so the two cases
                // differ only by the message.
                super.onCameraFreezed(error);
                if (mCameraListener != null) {
                    mCameraListener.onCameraError(error);
                }
            }

            @Override
            public void onFirstFrameAvailable() {
                super.onFirstFrameAvailable();
                if (mCameraListener != null) {
                    mCameraListener.onFirstFrame();
                }
            }
        });
        // Capture callbacks are enabled only after the callback is installed.
        stream.setEnableCaptureCallback(true);
        return stream;
    }

    /**
     * 加入房间
     */
    @Override
    public void enterRoom(String token, String userAttribute) {
        // With an empty token or no room, no connection is attempted, but the audio manager is
        // still started below.
        if (!TextUtils.isEmpty(token) && mRoom != null) {
            mRoom.connectWithEncodedToken(token, userAttribute);
        }
        // audioManager.start is posted, not called directly, so it runs later on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                audioManager.start(null);
            }
        });
    }

    /**
     * 设置默认音频设备
     */
    public void setDefaultAudioDevice(AppRTCAudioManager.AudioDevice defClass) {
        // No null check, since init always assigns audioManager.
        audioManager.setDefaultAudioDevice(defClass);
    }

    /**
     * 订阅流
     */
    @Override
    public void subscribeStream(Stream stream) {
        if (stream != null && mRoom != null)
            mRoom.subscribe(stream);
    }

    /**
     * 取消订阅流
     */
    @Override
    public void unsubscribeStream(Stream stream) {
        if (stream != null && mRoom != null)
            mRoom.unsubscribe(stream);
    }


    /**
     * 切换大小流
     */
    @Override
    public void switchDualStream(Stream stream, int type, FinishCallback finishCallback) {
        // With a null stream, the switch is skipped and finishCallback is never invoked.
        if (null != stream)
            stream.switchDualStream(type, finishCallback);
    }


    /**
     * 发布流
     */
    @Override
    public void publish() {
        // Does nothing until a local stream has been created, so createLocalStream or
        // createScreenLocalStream must come first.
        if (mLocalStream != null && mRoom != null) {
            mRoom.publish(mLocalStream);
        }
    }

    /**
     * 取消发布流
     */
    @Override
    public void unpublish() {
        // Stats are stopped before the room unpublishes. The local stream stays alive for a later
        // publish.
        if (mLocalStream != null)
            mLocalStream.stopStats();
        if (mRoom != null)
            mRoom.unpublish();
    }

    /**
     * 离开房间
     */
    @Override
    public void leaveRoom() {
        // Any exception from unpublish is caught, so leaving the room and stopping audio still
        // happen.
        try {
            unpublish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRoom != null)
            mRoom.leave();
        // Audio stop is posted to the main thread and may run after this method returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                audioManager.stop();
            }
        });
    }

    /**
     * 配置房间推流
     */
    public void configRoomBroadCast(JSONObject jsonObject, String mode, final FinishCallback finishCallback) {
        if (mRoom != null)
            mRoom.configRoomBroadCast(jsonObject, mode, finishCallback);
    }

    /**
     * 设置混流布局，mode 不小于1000时为自适应布局
     */
    public void setMixLayoutMode(int mode, String broadCastMode, final FinishCallback finishCallback) {
        if (mRoom != null) {
            // Values of 1000 and above pick an adaptive layout by offset. 1003 sends adaptive mode
            // 3 and drops broadCastMode, while 5 sends fixed layout 5 with broadCastMode.
            if (mode >= 1000) {
                mRoom.setMixAdpaptiveLayoutMode(mode - 1000, finishCallback);
            } else {
                mRoom.setMixLayoutMode(mode, broadCastMode, finishCallback);
            }
        }
    }

    public void startDocCloudRender(String appId, String channelId, final FinishCallback finishCallback) {
        // -1 means no delayStopTime key is sent.
        startDocCloudRender(appId, channelId, -1L, finishCallback);
    }

    public void startDocCloudRender(String appId, String channelId, long delayStopTime, final FinishCallback finishCallback) {
        if (mRoom != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appId", appId);
                jsonObject.put("channelId", channelId);
                // A delay of 0 is included. Only negative values are left out.
                if (delayStopTime > -1) {
                    jsonObject.put("delayStopTime", delayStopTime);
                }
                // Called inside the try, so if building the JSON fails, no request is made and
                // finishCallback is never called.
                startDocCloudRender(jsonObject, finishCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void startDocCloudRender(JSONObject data, final FinishCallback finishCallback) {
        if (mRoom != null) {
            mRoom.startDocCloudRender(data, finishCallback);
        }
    }

    public void stopDocCloudRender(String appId, String channelId, FinishCallback finishCallback) {
        // Defaults the mode to "rtc".
        stopDocCloudRender(appId, channelId, "rtc", finishCallback);
    }

    public void stopDocCloudRender(String appId, String channelId, String mode, FinishCallback finishCallback) {
        if (mRoom != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appId", appId);
                jsonObject.put("channelId", channelId);
                // A null or empty mode leaves the key out.
                if (!TextUtils.isEmpty(mode)) {
                    jsonObject.put("mode", mode);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Called outside the try, so the request is sent even if adding a field failed.
            stopDocCloudRender(jsonObject, finishCallback);
        }
    }

    public void stopDocCloudRender(JSONObject data, FinishCallback finishCallback) {
        if (mRoom != null) {
            mRoom.stopDocCloudRender(data, finishCallback);
        }
    }

    /**
     * 开启推流
     */
    public void startRoomBroadCast(String mode, final FinishCallback finishCallback) {
        if (mRoom != null)
            mRoom.startRoomBroadCast(mode, finishCallback);
    }

    /**
     * 停止推流
     */
    public void stopRoomBroadCast(String mode, final FinishCallback finishCallback) {
        if (mRoom != null)
            mRoom.stopRoomBroadCast(mode, finishCallback);
    }

    /**
     * 设置重连次数，负数忽略
     */
    public void setReconnectTimes(int reconnectTimes) {
        // Zero is passed through. Only negative counts are ignored.
        if (mRoom != null && reconnectTimes >= 0)
            mRoom.setReconnectTimes(reconnectTimes);
    }

    /**
     * 销毁VhallRTC实例，并离开房间
     */
    @Override
    public void release() {
        // Leaving first unpublishes and leaves before the stream and room are disposed. The stream
        // field is not cleared here.
        leaveRoom();
        if (mLocalStream != null) {
            mLocalStream.dispose();
        }

        if (mRoom != null) {
            mRoom.dispose();
        }

        // Released after the stream and room, since both were given this EGL root.
        if (mRootEglBase != null) mRootEglBase.release();
        VHBeautifyKit.getInstance().release();
    }

    /**
     * 设置房间回调
     */
    @Override
    public void setListener(Room.RoomDelegate roomDelegate) {
        if (mRoom != null) {
            mRoom.setRoomDeleagte(roomDelegate);
        }
    }

    @Override
    public void setRoomBroadCastBackgroundImage(String imgUrl, int mode, FinishCallback finishCallback) {
        // The URL is checked before the room, so an invalid URL gets the URL error even when there
        // is no room.
        if (!isUrlLeagal(imgUrl)) {
            sendUrlIllegalError(finishCallback);
            return;
        }
        if (mRoom != null) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonConfig = new JSONObject();
            // Tracks whether the config was built, so the room call is skipped and 20031 is
            // reported with the exception message on failure.
            boolean isSuccess = true;
            String error = null;
            try {
                jsonConfig.put("backgroundImage", imgUrl);
                jsonConfig.put("cropType", mode);
                jsonObject.put("config", jsonConfig);
            } catch (JSONException e) {
                e.printStackTrace();
                error = e.getMessage();
                isSuccess = false;
            }
            if (isSuccess) {
                mRoom.setRoomBroadCastBackgroundImage(jsonObject, null, finishCallback);
            } else if (finishCallback != null) {
                finishCallback.onFinish(20031, error);
            }


        } else {
            sendRoomNullError(finishCallback);
        }
    }

    @Override
    public void resetRoomBroadCastBackgroundImage(FinishCallback finishCallback) {
        if (mRoom != null) {
            JSONObject jsonObject = new JSONObject();

            try {
                // A reset sends only mode "mix", for both the background and placeholder reset
                // calls.
                jsonObject.put("mode", "mix");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRoom.reSetRoomBroadCastBackgroundImage(jsonObject, null, finishCallback);
        } else {
            sendRoomNullError(finishCallback);
        }
    }

    @Override
    public void setRoomBroadCastPlaceholderImage(String imgUrl, FinishCallback finishCallback) {
        // Same https-only URL check and error path as the background image.
        if (!isUrlLeagal(imgUrl)) {
            sendUrlIllegalError(finishCallback);
            return;
        }
        if (mRoom != null) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonConfig = new JSONObject();
            boolean isSuccess = true;
            String error = null;
            try {
                jsonConfig.put("placeholderImage", imgUrl);
                jsonObject.put("config", jsonConfig);
            } catch (JSONException e) {
                e.printStackTrace();
                error = e.getMessage();
                isSuccess = false;
            }
            if (isSuccess) {
                mRoom.setRoomBroadCastPlaceholderImage(jsonObject, null, finishCallback);
            } else if (finishCallback != null) {
                finishCallback.onFinish(20031, error);
            }


        } else {
            sendRoomNullError(finishCallback);
        }
    }

    @Override
    public void resetRoomBroadCastPlaceholderImage(FinishCallback finishCallback) {
        if (mRoom != null) {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("mode", "mix");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRoom.reSetRoomBroadCastPlaceholderImage(jsonObject, null, finishCallback);
        } else {
            sendRoomNullError(finishCallback);
        }
    }


    /**
     * 切换自动/手动 对焦模式
     *
     * @param isAutoFocus    true：自动，false：手动
     * @param focusCallBlack 切换结果回调
     */
    @Override
    public void switchAutoFocusMode(boolean isAutoFocus, final IFocusModeChangeListener focusCallBlack) {
        // With no local stream, the request is dropped and focusCallBlack is never called.
        if (mLocalStream != null) {
            mLocalStream.switchAutoFocusMode(isAutoFocus, focusCallBlack);
        }
    }


    /**
     * 检查url是否合法，只支持https
     */
    private boolean isUrlLeagal(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("https");
    }

    private void sendUrlIllegalError(FinishCallback finishCallback) {
        if (null != finishCallback) {
            // Uses the same 20031 code as the missing-room and JSON failures, so callers tell them
            // apart by the message.
            finishCallback.onFinish(20031, "bg url is invalid, only support https");
        }
    }

    private void sendRoomNullError(FinishCallback finishCallback) {
        if (null != finishCallback) {
            finishCallback.onFinish(20031, "Room instance should not be null");
        }
    }


}
