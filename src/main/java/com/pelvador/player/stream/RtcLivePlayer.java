/*
 * Plays a live stream over a WebRTC peer connection that only receives. It builds an offer, posts
 * it as JSON to a start URL, applies the returned answer and renders the remote video in a
 * VHRtcRenderView. Work runs on several threads: a single-thread executor for peer-connection
 * callbacks, a background Handler for restarts and resolution checks, the main-looper Handler for
 * every listener callback, and java.util.Timer threads for reconnect attempts, stall checks and
 * resolution-change checks; all of them share the same fields without locking. Every failure path
 * posts one restart runnable, which tears the connection down and retries on a timer until a
 * stream arrives or the attempts run out. Callers set the display and then call the five-argument
 * startPlay; stop, pause, resume and changeStreamResolution act on that stored session, and
 * release detaches the listener and handlers.
 */
package com.pelvador.player.stream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceView;

import com.pelvador.logmanager.VLog;
import com.pelvador.player.AsyncHttpsURLConnection;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.RtcLiveRenderView.VHRtcRenderView;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcLiveLogReport;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcLogReport;
import com.pelvador.player.stream.RtcMsgAndRrport.RtcSessionDescriptionMessage;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.utils.AppRTCAudioManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.AudioSource;
import org.vhwebrtc.AudioTrack;
import org.vhwebrtc.DataChannel;
import org.vhwebrtc.DefaultVideoDecoderFactory;
import org.vhwebrtc.DefaultVideoEncoderFactory;
import org.vhwebrtc.DtmfSender;
import org.vhwebrtc.IceCandidate;
import org.vhwebrtc.MediaConstraints;
import org.vhwebrtc.MediaStream;
import org.vhwebrtc.MediaStreamTrack;
import org.vhwebrtc.PeerConnection;
import org.vhwebrtc.PeerConnectionFactory;
import org.vhwebrtc.RtpReceiver;
import org.vhwebrtc.RtpSender;
import org.vhwebrtc.SdpObserver;
import org.vhwebrtc.SessionDescription;
import org.vhwebrtc.StatsObserver;
import org.vhwebrtc.StatsReport;
import org.vhwebrtc.SurfaceViewRenderer;
import org.vhwebrtc.VideoDecoderFactory;
import org.vhwebrtc.VideoEncoderFactory;
import org.vhwebrtc.VideoTrack;
import org.vhwebrtc.audio.JavaAudioDeviceModule;
import org.vhwebrtc.vhvoiceengine.WebRtcAudioUtils;

/**
 * usage instructions:</br></br>
 * <option>1.通过{@link #setDisplay(SurfaceView)}方法将{@link VHRtcRenderView}与播放器进行设置</option></br>
 * <option>2.通过{@link #startPlay(String, String, String, String, String)}方法传入开始/停止地址、流地址、房间id与用户id开启播放</option></br>
 * <option>3.通过{@link #setDrawMode(int)}方法设置Webrtc视频分辨率比例模式</option></br>
 * <option>4.通过{@link #pause()}方法设置播放器暂时关闭</option></br>
 * <option>5.通过{@link #stop()}方法设置播放器关闭</option></br>
 * <option>6.通过{@link #resume()}方法设置播放器恢复</option></br>
 * <option>7.通过{@link #setListener(VHPlayerListener)}方法设置监听</option></br>
 * <option>8.通过{@link #getState()}方法获取当前播放器实例的状态</option></br>
 * <option>9.通过{@link #changeStreamResolution(int)} 方法切换RTC视频分辨率</option></br>
 * <option>10.通过{@link #release()} 方法释放监听与处理线程</option></br>
 */

public class RtcLivePlayer implements VHPlayer {
    private static final String TAG = "RtcLivePlayer";
    private PeerConnection mPeerConnection = null;
    private MediaStream mMediaStream = null;
    private MediaStream audiomediaStream = null;
    private PeerConnectionFactory mFactory;
    /**
     * Runs peer-connection observer work and setLocalDescription off the thread that delivers
     * WebRTC callbacks, one task at a time in submission order.
     */
    ExecutorService mClientThread = Executors.newSingleThreadExecutor();
    private VHRtcRenderView mVHRtcRenderView = null;
    private Constants.State state = Constants.State.NONE;
    private Context mContext;
    private VHPlayerListener outListener = null;
    private HandlerThread mHandlerThread;
    /**
     * mHandler runs on mHandlerThread and carries vhrun and changeVideorun; mDispatch runs on the
     * main looper and only delivers listener callbacks. Both become null after release, and each
     * post checks for that first.
     */
    private Handler mHandler,mDispatch;
    private int mConnectTimeout = 10; // sec
    private int mReconnectTimes = 3;
    private Timer mStatsTimer; // reconnect timer
    private TimerTask timerTask;
    /**
     * Milliseconds used as both the first delay and the repeat interval of the reconnect timer and
     * the stall-check timer; setConnectTimeout(5) makes it 5000.
     */
    private long period = 3 * 1000; // repeatexecutiontime(ms)
    /**
     * Fixed 6000 ms wait after a DTMF request before the timed check judges whether the resolution
     * changed.
     */
    private long period_ = 6 * 1000;
    /**
     * Set while a reconnect cycle runs; reStartPlay ignores further failure posts while it is
     * true, so several failure callbacks lead to one timer. Cleared by onAddStream, by the end of
     * the attempts, by stop and by setLogParam.
     */
    private boolean mIsReconnecting;
    private int mReconnectTimesed; // remaining reconnect attempts
    /**
     * True from an accepted DTMF request until a frame-size change or the timed check settles it.
     */
    private boolean mIsChangeResolutioning = false;
    /**
     * currentWidth and currentHeight follow the render view's latest frame size; lastWidth and
     * lastHeight hold the size captured when a resolution change was requested.
     */
    private int currentWidth = 0;
    private int currentHeight = 0;
    private int lastWidth = 0;
    private int lastHeight = 0;
    private Timer mSendDtmfTimer;
    private TimerTask mSendDtmfTask;
    private RtcLiveLogReport mRtcLiveLogReport = null;
    private RtcLogReport mRtcLogReport = null;
    /**
     * Stream type from the last accepted DTMF request; the timed check reads 1 as expecting a
     * smaller frame and 0 as expecting one that is not smaller.
     */
    private int lastChangeStream = 1;
    private Timer mStreamStatsTimer;
    private TimerTask mStreamtimerTask;
    /**
     * bytes is the latest video bytesReceived sample, lastbytes the last sample that grew, and
     * nobytes the count of consecutive samples that did not grow.
     */
    private long bytes;
    private long lastbytes;
    private int nobytes;

    static {
        // Loads the native WebRTC library when the class is first initialized, before the
        // constructor calls PeerConnectionFactory.
        System.loadLibrary("jingle_vhpeerconnection_so");
    }

    /**
     * Hidden so that every instance is built with a Context.
     */
    private RtcLivePlayer() {}

    /**
     * Starts the background handler thread, builds an audio device module for media playback and
     * creates the PeerConnectionFactory from it. PeerConnectionFactory.initialize has to run
     * before the builder creates the factory. The AppRTCAudioManager is also created and started
     * here.
     */
    public RtcLivePlayer(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread("HandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mDispatch = new Handler(Looper.getMainLooper());
        
        AudioAttributes audioAttributes =
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();

        JavaAudioDeviceModule adm = JavaAudioDeviceModule.builder(context)
                .setAudioAttributes(audioAttributes)
                .createAudioDeviceModule();
        // Mutes recording on this device module, so the local audio track that startPlay adds
        // carries no microphone sound.
        adm.setMicrophoneMute(true);
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        VideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(null, true, true);
        VideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(null);
        PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions();
        PeerConnectionFactory.initialize(initializationOptions);

        mFactory = PeerConnectionFactory.builder().setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).setAudioDeviceModule(adm).createPeerConnectionFactory();

        if(mFactory == null && mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(184904,"",0);
        audioManager = AppRTCAudioManager.create(context);
        if (audioManager != null) audioManager.start(null);
        if(audioConstraints == null) audioConstraints = new MediaConstraints();
    }

    @Override
    public Constants.State getState() {
        return state;
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
        // The cast requires a VHRtcRenderView; any other SurfaceView throws ClassCastException
        // here.
        mVHRtcRenderView = (VHRtcRenderView) surfaceView;
        if (mVHRtcRenderView != null){
            mVHRtcRenderView.setRenderViewDelegate(new VHRtcRenderView.VHRtcRenderViewDelegate() {
                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    // Stores each new frame size and posts changeVideorun to the background
                    // handler, which is how a requested resolution switch gets confirmed.
                    currentWidth = videoWidth;
                    currentHeight = videoHeight;
                    if(mHandler != null) mHandler.post(changeVideorun);
                }
            });
        }
    }

    public void setConnectTimeout(int timeout) {
        // Only period is read by the timers, and only when a timer is scheduled, so a running
        // timer keeps its old interval.
        mConnectTimeout = timeout;
        period = timeout * 1000;
    }

    public void setReconnectTimes(int reconnectTimes){
        mReconnectTimes = reconnectTimes;
        // Resets the remaining-attempt counter to the new limit as well as the limit itself.
        mReconnectTimesed = mReconnectTimes;
    }

    /**
     * Shared restart runnable that the failure paths post to mHandler, so reStartPlay runs on the
     * background handler thread.
     */
    private Runnable vhrun = new Runnable() {
        @Override
        public void run() {
            reStartPlay();
        }
    };

    private Runnable changeVideorun = new Runnable() {
        @Override
        public void run() {
            // While a DTMF request is pending, any frame size that differs from the one captured
            // at request time counts as success and cancels the timed check. Example: requested at
            // 1280x720, next frame 640x360 gives event 205.
            if (mIsChangeResolutioning) {
                if (lastWidth != currentWidth || lastHeight != currentHeight) {
                    sendEvent(205, "change resolution sucess!");
                    mIsChangeResolutioning = false;
                    if(mSendDtmfTimer != null ){
                        mSendDtmfTimer.cancel();
                        mSendDtmfTimer = null;
                    }

                    if(mSendDtmfTask != null ){
                        mSendDtmfTask.cancel();
                        mSendDtmfTask = null;
                    }
                }
            }
            // Sent on every call, whether or not a change was requested.
            sendEvent(207, "ResolutionChange Width:" + String.valueOf(currentWidth) + " Height:" + String.valueOf(currentHeight));
        }
    };

    /**
     * <p/>
     * retry logic when onError
     */
    private void reStartPlay() {

        // When stopped or already reconnecting no new cycle starts. In that branch the reconnect
        // timer is cancelled only if a cycle is in progress and state has reached START; otherwise
        // the method just returns.
        if (state == Constants.State.STOP || mIsReconnecting) {
            if (state != Constants.State.START) return;
            if (mStatsTimer != null) {
                mStatsTimer.cancel();
                mStatsTimer = null;
            }

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            return;
        };
        mIsReconnecting = true;
        // Stall detection stops before teardown, so the stats timer cannot post more restarts for
        // the connection being disposed.
        switchStreamStat(false);
        // close peer connection
        if(mIceServers.size() > 0) mIceServers.clear();
        // Teardown errors are caught so that the reconnect timer below is still scheduled.
        try {
            if (mPeerConnection != null) {
                if (mMediaStream != null) mPeerConnection.removeStream(mMediaStream);
                mPeerConnection.dispose();
                mPeerConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The counter equals the limit only before the first attempt of a cycle, so the player
        // error is reported once per cycle; a limit of 0 reports on every call.
        if(mReconnectTimes == 0 || mReconnectTimesed == mReconnectTimes){
            if(mRtcLiveLogReport != null) mRtcLiveLogReport.playerError();
        }
        // Example with setReconnectTimes(3) and period 3000: ticks at 3 s, 6 s and 9 s take the
        // counter 3→2→1→0, each starting a new connection; at 12 s the counter is 0, so the timer
        // is cancelled.
        if (mStatsTimer == null) {
            // timer and Reconnect{mReconnectTimes}times
            mStatsTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mReconnectTimesed > 0) {
                        --mReconnectTimesed;
                        // Runs on the timer thread and builds a whole new peer connection; if it
                        // succeeds, onAddStream cancels this timer.
                        startPlay(starturl);
                        sendEvent(203, "Player Start Reconnect\uff1a " + String.valueOf(mReconnectTimesed));
                    } else {
                        if (mStatsTimer != null) {
                            mStatsTimer.cancel();
                            mStatsTimer = null;
                        }

                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        // Restoring the counter and clearing the flag lets a later failure start a
                        // fresh cycle.
                        mReconnectTimesed = mReconnectTimes;
                        mIsReconnecting = false;
                    }
                }
            };

            // The first attempt waits one full period.
            mStatsTimer.schedule(timerTask, period, period);
        }
    }

    /**
     * <p/>
     * public http
     *
     * @param streamStartUrl(HTTP_RTC_START_URL),streamStopUrl(HTTP_RTC_STOP_URL),webRtcUrl(STREAM_URL),roomId(ROOM_ID),userId(USER_ID)
     */
    public void startPlay(String streamStartUrl,String streamStopUrl,String webRtcUrl,String roomId,String userId){
        // All five values are needed later to build the start and stop request bodies, and resume
        // checks the same five.
        if(streamStartUrl == null || webRtcUrl == null || streamStopUrl == null || roomId == null || userId == null){
            VLog.e(TAG,"param is null");
            sendError(204,"parma is null!");
            return;
        }
        // Only a substring check: "webrtc" anywhere in the URL passes.
        if(!webRtcUrl.contains("webrtc")){
            if(mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(184903,"",0);
            VLog.e(TAG,"webRtcUrl is not check!");
            sendError(204,"webRtcUrl is not check!");
            return;
        }
        if(mRtcLiveLogReport != null) mRtcLiveLogReport.sendReport(102009,0);
        this.roomId = roomId;
        this.userId = userId;
        starturl = streamStartUrl;
        stopurl = streamStopUrl;
        this.webRtcUrl = webRtcUrl;
        // The one-argument startPlay does the connection work; the start URL is read from starturl
        // when the offer is posted.
        startPlay(streamStartUrl);
    }
    private String starturl;
    private String stopurl;
    private String webRtcUrl;
    private String roomId;
    private String userId;
    @Override
    public void startPlay(String streamUrl) {
        // Starts an attempt: resets the stall counters, replaces any existing connection and local
        // audio, and begins the offer/answer exchange. State stays BUFFER until onAddStream sets
        // START. Reconnect attempts and resume also come through here.
        bytes = 0;
        lastbytes = 0;
        nobytes = 0;
        MediaConstraints pcConstraints = defaultPeerConnectionConstraints();
        // No STUN or TURN servers are configured, so ICE gathers host candidates only.
        mIceServers = new ArrayList<>();
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(mIceServers);
        rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
        if (mPeerConnection != null) {
            mPeerConnection.dispose();
            mPeerConnection = null;
        }
        // Local audio is disposed after the connection that used it.
        disposeLocalAudio();
        mPeerConnection = mFactory.createPeerConnection(rtcConfiguration, pcConstraints, peerConnectionObserver);
        // A fresh source and track for each attempt; adding the track gives the connection an
        // audio sender, which getDtmfSender later uses for resolution requests.
        AudioSource audioSource = mFactory.createAudioSource(audioConstraints);
        AudioTrack audiotrack = mFactory.createAudioTrack("LCMSa0", audioSource);
        mAudioSource = audioSource;
        mAudioTrack = audiotrack;
        mPeerConnection.addTrack(audiotrack);
        state = Constants.State.BUFFER;
        changeState(state);
        mPeerConnection.createOffer(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                RtcSessionDescriptionMessage.VHSessionDescription vhSessionDescription= new RtcSessionDescriptionMessage.VHSessionDescription(sessionDescription.type,sessionDescription.description, 1);
                // Hands the offer on; it is posted to the server only after setLocalDescription
                // succeeds.
                didCreateSessionDescription(vhSessionDescription, null);
            }

            @Override
            public void onSetSuccess() {

            }

            @Override
            public void onCreateFailure(String s) {
                // A failed offer posts the shared restart and reports 202 to the listener.
                if (mHandler != null) mHandler.post(vhrun);
                if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(184902,"",0);
                sendError(202, "createOffer Failed,try to recreateOffer!");
            }

            @Override
            public void onSetFailure(String s) {

            }
        }, defaultOfferConstraints());
    }

    private void sendError(final int code, final String msg) {
        // Posts to the main looper; outListener is read when the runnable runs, so a listener
        // cleared by release gets nothing. The second onError argument is always 0.
        if(mDispatch != null){
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null) outListener.onError(code, 0, msg);
                }
            });
        }
        
    }

    private void sendEvent(final int code, final String msg) {
        // Same delivery path as sendError, through onEvent.
        if(mDispatch != null){
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null) outListener.onEvent(code, msg);
                }
            });
        }
    }

    private void changeState(final Constants.State state) {
        // Posts the captured state, not the field, so the listener sees the value current when the
        // change was made.
        if(mDispatch != null) {
            mDispatch.post(new Runnable() {
                @Override
                public void run() {
                    if (outListener != null) outListener.onStateChanged(state);
                }
            });
        }
    }

    /**
     * Each callback hops to mClientThread; only the ICE connection state and the added stream are
     * acted on.
     */
    private PeerConnection.Observer peerConnectionObserver = new PeerConnection.Observer() {
        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {
                    // DISCONNECTED and FAILED both post a restart and report 202; the reconnect
                    // flag in reStartPlay keeps back-to-back posts from starting two cycles.
                    switch (iceConnectionState) {
                        case DISCONNECTED:
                            if (mHandler != null) mHandler.post(vhrun);
                            if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(184907,"",0);
                            sendError(202, "ice disconnect");
                            break;
                        case FAILED:
                            if (mHandler != null) mHandler.post(vhrun);
                            if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(184907,"",0);
                            sendError(202, "ice failed");
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceGatheringChange(final PeerConnection.IceGatheringState iceGatheringState) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onAddStream(final MediaStream mediaStream) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {
                    // Without a render view the stream is not attached, 202 is reported and state
                    // stays BUFFER with no restart posted.
                    if (mVHRtcRenderView != null) {
                        for (VideoTrack track : mediaStream.videoTracks) {
                            track.addSink(mVHRtcRenderView);
                        }
                        // Stored for teardown and for the stats queries in
                        // getRTCLegacyStatsReport.
                        mMediaStream = mediaStream;
                        state = Constants.State.START;
                        changeState(state);
                        // Stall detection starts only once media is flowing.
                        switchStreamStat(true);
                        if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(182102,"",0);
                        if (mStatsTimer != null) {
                            mStatsTimer.cancel();
                            mStatsTimer = null;
                        }
                        if (timerTask != null) {
                            timerTask.cancel();
                            timerTask = null;
                        }
                        // A successful stream ends any reconnect cycle and restores the full
                        // attempt count.
                        mIsReconnecting = false;
                        mReconnectTimesed = mReconnectTimes;
                        if (mRtcLiveLogReport != null) mRtcLiveLogReport.startPlayer();
                        sendEvent(201, "Player connect success!");
                    } else {
                        sendError(202, "VHRtcRenderView is null!");
                    }
                }
            });
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onRenegotiationNeeded() {
            mClientThread.execute(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {

        }
    };

    // http
    private void RtcHttpRequest(String url, String param, final HTTP_REQUEST_TYPE type) {
        // Posts param as the request body. For HTTP_START the callbacks either apply the answer or
        // post a restart; for HTTP_STOP success is only logged and errors are ignored.
        AsyncHttpsURLConnection urlConnection = new AsyncHttpsURLConnection(url, new AsyncHttpsURLConnection.VhHttpsURLCallBack() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A transport failure on the start request posts a restart and reports the
                // message.
                if(type == HTTP_REQUEST_TYPE.HTTP_START){
                    if (mHandler != null) mHandler.post(vhrun);
                    sendError(202, errorMessage);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (type == HTTP_REQUEST_TYPE.HTTP_START) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Success needs errCode 0 and a non-empty remoteSdp.sdp. With errCode 0
                        // and no sdp, nothing further happens and no retry is started. Unparsable
                        // JSON starts the retry cycle.
                        if (jsonObject.has("errCode") && jsonObject.getInt("errCode") == 0) {
                            if (jsonObject.has("remoteSdp")) {
                                JSONObject jsonObject_ = jsonObject.getJSONObject("remoteSdp");
                                if (jsonObject_.has("sdp")) {
                                    String mymessage = jsonObject_.getString("sdp");
                                    if(mymessage.length() > 0){
                                        if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(182103,"",0);
                                        setRemoteSessionDescription(mymessage);
                                    }
                                }
                            }
                        } else {
                            // If errMsg is missing, getString throws after the restart is posted,
                            // and the catch posts a second one; reStartPlay's flag makes the
                            // second a no-op.
                            if (mHandler != null) mHandler.post(vhrun);
                            if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(184901,"",0);
                            sendError(202, jsonObject.getString("errMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (mHandler != null) mHandler.post(vhrun);
                        sendError(202, e.getMessage());
                    }
                } else {
                    if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(182106,"",0);
                }
            }
        });
        urlConnection.post(param);
    }

    /**
     * <p/>
     * set the answer SDP returned by the server as remote description
     *
     * @param message sdp
     */
    private void setRemoteSessionDescription(String message) {
        // Only the exact line naming mids "0 1" is rewritten to "audio video"; other SDP text is
        // applied unchanged.
        message = message.replace("a=group:BUNDLE 0 1", "a=group:BUNDLE audio video");
        SessionDescription sessionDescription = new SessionDescription(SessionDescription.Type.ANSWER, message);
        // The same value is passed as minimum, current and maximum bitrate before the remote
        // description is set.
        Integer maxbitrate = 2000;
        mPeerConnection.setBitrate(maxbitrate, maxbitrate, maxbitrate);
        mPeerConnection.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                VLog.d(TAG, "onCreateSuccess: setRemoteSessionDescription");
            }

            @Override
            public void onSetSuccess() {
                // Success is only logged; media shows up later through onAddStream.
                VLog.d(TAG, "onSetSuccess: setRemoteSessionDescription");
                if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(182105,"",0);
            }

            @Override
            public void onCreateFailure(String s) {
                VLog.d(TAG, "onCreateFailure: setRemoteSessionDescription");
                if (mHandler != null) mHandler.post(vhrun);
                if (mRtcLogReport != null) mRtcLogReport.reportLogWithKeyAndStreamId(184906,"",0);
                sendError(202, s);
            }

            @Override
            public void onSetFailure(String s) {
                if (mHandler != null) mHandler.post(vhrun);
                VLog.d(TAG, "onSetFailure: setRemoteSessionDescription");
                sendError(202, s);
            }
        }, sessionDescription);
    }

    /**
     * <p/>
     * set the local offer SDP and post it to the start url
     *
     * @param origSdp :local sdp
     * @param error   must be null for the offer to be used
     */
    private void didCreateSessionDescription(final SessionDescription origSdp, final String error) {
        // Runs on mClientThread. With a non-null error or null SDP nothing happens and no restart
        // is posted.
        mClientThread.execute(new Runnable() {
            @Override
            public void run() {
                if (origSdp != null && error == null) {
                    mPeerConnection.setLocalDescription(new SdpObserver() {
                        @Override
                        public void onCreateSuccess(SessionDescription sessionDescription) {

                        }

                        @Override
                        public void onSetSuccess() {
                            // Builds
                            // {"streamUrl","roomId","userId","localSdp":{"type":"offer","sdp"}}
                            // from the fields stored by the five-argument startPlay.
                            RtcSessionDescriptionMessage cmd = new RtcSessionDescriptionMessage(origSdp, null, null);
                            JSONObject jsonObject = new JSONObject();
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject.put("streamUrl", webRtcUrl);
                                jsonObject.put("roomId", roomId);
                                jsonObject.put("userId", userId);
                                jsonObject1.put("type", "offer");
                                jsonObject1.put("sdp", cmd.getSessionDescription().description);
                                jsonObject.put("localSdp", jsonObject1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // starturl is read now, so the last stored start URL is used even if
                            // the attempt began earlier.
                            RtcHttpRequest(starturl, jsonObject.toString(), HTTP_REQUEST_TYPE.HTTP_START);
                        }

                        @Override
                        public void onCreateFailure(String s) {
                            // Either failure of setLocalDescription posts the shared restart.
                            if (mHandler != null) mHandler.post(vhrun);
                            sendError(202, "setLocalDescription Failed,try to resetLocalDescription!");
                        }

                        @Override
                        public void onSetFailure(String s) {
                            if (mHandler != null) mHandler.post(vhrun);
                            sendError(202, "setLocalDescription Failed,try to resetLocalDescription!");

                        }
                    }, origSdp);
                }
            }
        });
    }

    private MediaConstraints defaultOfferConstraints() {
        // Asks to receive both audio and video, so the answer can carry the remote stream's media.
        MediaConstraints offerConstraints = new MediaConstraints();
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        return offerConstraints;
    }

    public enum HTTP_REQUEST_TYPE {
        HTTP_START(0),
        HTTP_STOP(1);
        private int _value;

        private HTTP_REQUEST_TYPE(int Value) {
            this._value = Value;
        }

        /**
         * Returns the enum's number; RtcHttpRequest compares the constants themselves.
         */
        public int getValue() {
            return _value;
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                activeNetworkInfo.isAvailable();
            }

        }
    }

    /**
     * open=true starts one sampling timer, and further calls are ignored while it runs; open=false
     * cancels it.
     */
    private void switchStreamStat(boolean open) {
        if (open) {
            if (mStreamStatsTimer == null) {
                mStreamStatsTimer = new Timer();
                mStreamtimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick queries stats for every remote track; the callback fires once
                        // per ssrc report.
                        getRTCLegacyStatsReport(new StatsReportCallback() {
                            @Override
                            public void onResponse(int trackCount, int trackIndex, Map<String, String> stats) {
                                // Only video reports that carry bytesReceived are counted; audio
                                // reports are ignored.
                                if ("video".equals(stats.get("mediaType")) && stats.get(kRTCStatsBytesReceived) != null) {
                                    bytes = Long.valueOf(stats.get(kRTCStatsBytesReceived));
                                    VLog.d(TAG, "bytes: " +  String.valueOf(bytes) + "lastbytes" + String.valueOf(lastbytes));
                                    // restart playback when received bytes stop growing twice in a row
                                    if (lastbytes != 0 && bytes <= lastbytes) {
                                        // Example with period 3000: samples 1000, 5000, 5000, 5000
                                        // make nobytes 1 on the third and 2 on the fourth, which
                                        // posts a restart. While lastbytes is 0 no sample is
                                        // counted, so a stream stuck at 0 bytes never triggers
                                        // this.
                                        nobytes++;
                                        VLog.d(TAG, "nobytes:" + String.valueOf(nobytes));
                                        if (nobytes == 2) {
                                            if (mHandler != null) mHandler.post(vhrun);
                                            nobytes = 0;
                                            VLog.d(TAG, "nobytes > 2, reStartPlay" + stats.get(kRTCStatsBytesReceived));
                                        }
                                    } else {
                                        lastbytes = bytes;
                                        nobytes = 0;
                                    }
                                }
                            }
                        });
                    }
                };
                // The first sample is taken one period after START.
                mStreamStatsTimer.schedule(mStreamtimerTask, period, period);
            }
        } else {
            if (mStreamStatsTimer != null) {
                mStreamStatsTimer.cancel();
                mStreamStatsTimer = null;
            }
            if (mStreamtimerTask != null) {
                mStreamtimerTask.cancel();
                mStreamtimerTask = null;
            }
        }
    }

    private MediaConstraints defaultPeerConnectionConstraints() {
        MediaConstraints pcConstraints = new MediaConstraints();
        // Optional constraint, so the connection is still created if it is not applied.
        pcConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
        return pcConstraints;
    }


    @Override
    public void prepare(String s) {

    }

    private static final String kRTCStatsTypeSSRC = "ssrc";
    private static final String kRTCStatsBytesReceived = "bytesReceived";
    @Override
    public void stop() {
        if(mRtcLiveLogReport!=null) mRtcLiveLogReport.stop();
        if (mStatsTimer != null) {
            mStatsTimer.cancel();
            mStatsTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // The stop request goes out only from START, and its body uses lowercase keys streamurl,
        // roomid and userid, unlike the start body.
        if (state == Constants.State.START) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("streamurl", webRtcUrl);
                jsonObject.put("roomid", roomId);
                jsonObject.put("userid", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RtcHttpRequest(stopurl, jsonObject.toString(), HTTP_REQUEST_TYPE.HTTP_STOP);
        }

        // With STOP set, any restart posted later returns at once in reStartPlay.
        state = Constants.State.STOP;
        changeState(state);
        switchStreamStat(false);
        mIsReconnecting = false;
        if (mRtcLogReport != null) {
            mRtcLogReport.reportLogWithKeyAndStreamId(182107,"",0);
            mRtcLogReport.reportLogWithKeyAndStreamId(182108,"",0);
        }
        // Exceptions during teardown are caught so that stop always returns normally.
        try {
            if(audioManager != null)  audioManager.stop();
            if (mPeerConnection != null) {
                if (mMediaStream != null ) mPeerConnection.removeStream(mMediaStream);
                mPeerConnection.dispose();
                mPeerConnection = null;
            }
            disposeLocalAudio();
           
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void pause() {
        // Pausing is a full stop, including the stop request; resume starts a new session.
        stop();
    }

    @Override
    public void resume() {
        // Needs the five values stored by the five-argument startPlay; without them only an error
        // is logged.
        if(starturl != null && stopurl != null && webRtcUrl != null && roomId != null&& userId != null){
            startPlay(starturl);
            if(mRtcLiveLogReport != null)  mRtcLiveLogReport.startPlayer();
            return;
        }
        VLog.e(TAG,"player is not init!");
    }

    @Override
    public void release() {
        // Listener events and restart posts are dropped from now on, and the handler thread is
        // asked to quit after its queued work. The peer connection and timers are not touched;
        // stop handles those.
        outListener = null;
        mDispatch = null;
        mHandler = null;
        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
    }

    @Override
    public void seekto(long l) {

    }

    /**
     * @param data log report parameters (json)
     */
    @Override
    public void setLogParam(final String data) {
        // A null value leaves the current reporters in place.
        if (data == null) return;
        // Also clears the reconnect flag, so the next failure can start a new cycle.
        mIsReconnecting = false;
        mRtcLiveLogReport = new RtcLiveLogReport(data);
        mRtcLiveLogReport.setRtcPlayerInstance(this);

        mRtcLogReport = RtcLogReport.instance();
        mRtcLogReport.setLogDataInfo(data);
        mRtcLiveLogReport.sendReport(102001,0);
        mRtcLogReport.reportLogWithKeyAndStreamId(182104,"",0);
    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer iVHVideoPlayer) {

    }

    @Override
    public void setAudioPlayer(IVHAudioPlayer iVHAudioPlayer) {

    }

    @Override
    public float setSpeed(float v) {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // BUFFER counts as playing, so this is true from the start of an attempt.
        return state == Constants.State.START || state == Constants.State.BUFFER;
    }

    @Override
    public void setListener(VHPlayerListener vhPlayerListener) {
        outListener = vhPlayerListener;
    }

    @Override
    public void setDrawMode(int mode) {
        if (mVHRtcRenderView != null){
            SurfaceViewRenderer.VHRenderViewScalingMode scalingType = SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeNone;
            // 0 maps to none, 1 to aspect fit, 2 to aspect fill; any other value falls back to
            // none. Nothing happens before setDisplay.
            switch (mode) {
                case 0:
                    scalingType = SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeNone;
                    break;
                case 1:
                    scalingType = SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeAspectFit;
                    break;
                case 2:
                    scalingType = SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeAspectFill;
                    break;        
                default:
                    scalingType = SurfaceViewRenderer.VHRenderViewScalingMode.kVHRenderViewScalingModeNone;
                    break;
            }
            mVHRtcRenderView.setScalingMode(scalingType);
        }
    }

    private List<PeerConnection.IceServer> mIceServers;
    public MediaConstraints audioConstraints;
    private AppRTCAudioManager audioManager = null;
    private AudioSource mAudioSource;
    private AudioTrack mAudioTrack;

    private void disposeLocalAudio() {
        // Track is disposed before the source it was created from.
        if (mAudioTrack != null) {
            mAudioTrack.dispose();
            mAudioTrack = null;
        }
        if (mAudioSource != null) {
            mAudioSource.dispose();
            mAudioSource = null;
        }
    }

    private DtmfSender getDtmfSender() {
        // Returns the first sender, in getSenders order, that has a track and a DTMF sender, in
        // practice the audio sender added in startPlay; the caller checks mPeerConnection for null
        // first.
        for (RtpSender sender : mPeerConnection.getSenders()) {
            if (sender.track() != null) {
                if (sender.dtmf() != null) {
                    return sender.dtmf();
                }
            }
        }
        return null;
    }

    /**
     * Requests a resolution switch by sending streamType as a DTMF tone of 200 ms with a 50 ms
     * gap. Without a DTMF-capable sender nothing is reported.
     */
    public void changeStreamResolution(int streamType) {
        if (mPeerConnection == null) return;
        DtmfSender dtmfSender = getDtmfSender();
        if (dtmfSender != null && dtmfSender.canInsertDtmf()) {
            // The size is captured before sending, so changeVideorun and the timed check compare
            // against the frame shown at request time.
            lastWidth = currentWidth;
            lastHeight = currentHeight;
            boolean insterDTMF = dtmfSender.insertDtmf(String.valueOf(streamType), 200, 50);
            if (insterDTMF) {
                lastChangeStream = streamType;
                mIsChangeResolutioning = true;
                sendEvent(0, "send dtmf success!");
                // A second request within the same 6 s reuses the pending check, which then judges
                // against the newer stream type and size.
                if (mSendDtmfTimer == null) {
                    mSendDtmfTimer = new Timer();
                    mSendDtmfTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Example: type 1 requested at 1280x720 with 640x360 now showing gives
                            // 205; type 0 from 640x360 to 1280x720 also gives 205. Any stream type
                            // other than 0 or 1 always gives 206 here.
                            if (lastChangeStream == 1 && (lastWidth > currentWidth || lastHeight > currentHeight)
                                    || lastChangeStream == 0 && (lastWidth <= currentWidth && lastHeight <= currentHeight)) {
                                sendEvent(205, "change resolution sucess!");
                            } else {
                                sendEvent(206, "change resolution failed!");
                            }
                            // The check runs once; cancelling the timer stops the repeat.
                            if(mSendDtmfTimer != null ){
                                mSendDtmfTimer.cancel();
                                mSendDtmfTimer = null;
                            }

                            if(mSendDtmfTask != null ){
                                mSendDtmfTask.cancel();
                                mSendDtmfTask = null;
                            }
                        }
                    };
                    mSendDtmfTimer.schedule(mSendDtmfTask,period_,period_);
                }
            } else {
                sendEvent(206, "send dtmf failed!");
            }
        }
    }

    public interface StatsReportCallback {
        void onResponse(int trackCount, int trackIndex, Map<String, String> stats);
    }

    public boolean getStats(StatsObserver observer, MediaStreamTrack track) {
        // Synchronized on this instance; returns false unless state is START and a connection
        // exists.
        synchronized (this) {
            if (state == Constants.State.START && mPeerConnection != null)
                return mPeerConnection.getStats(observer, track);
        }
        return false;
    }

    public void getRTCLegacyStatsReport(final StatsReportCallback callback) {
        // Does nothing until onAddStream has stored the remote stream.
        if (mMediaStream == null) return;
        // Video tracks come first, then audio, so indexOf gives each track's position in that
        // order and trackCount their total.
        LinkedList<MediaStreamTrack > tracks = new LinkedList<MediaStreamTrack>();
        for (VideoTrack track : mMediaStream.videoTracks) {
            tracks.add(track);
        }
        for (AudioTrack track : mMediaStream.audioTracks) {
            tracks.add(track);
        }
        final int trackCount = tracks.size();
        for (final MediaStreamTrack track : tracks) {
            boolean peerStatus = getStats(new StatsObserver() {
                @Override
                public void onComplete(final StatsReport[] statsReports) {
                    for (StatsReport report : statsReports) {
                        // Only "ssrc" reports are turned into name-to-value maps and passed to the
                        // callback.
                        if (report.type.equals(kRTCStatsTypeSSRC)) {
                            Map<String, String> stats = new HashMap<String, String>();
                            for (StatsReport.Value value : report.values) {
                                stats.put(value.name, value.value);
                            }
                            if (callback != null) {
                                callback.onResponse(trackCount, tracks.indexOf(track), stats);
                            }
                        }
                    }
                }
            }, track);
            if (!peerStatus) VLog.e(TAG, "getRTCLegacyStatsReport: peerConnection.getStats error!");
        }
    }
}
