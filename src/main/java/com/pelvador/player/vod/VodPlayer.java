/*
 * Plays on-demand video through an ExoPlayer subclass that also implements VHPlayer, fits the
 * output surface to the video, and reports playback statistics. Callers build it with newInstance,
 * attach a SurfaceView or VodPlayerView, then call prepare or startPlay. PlayerEventListener and
 * VideoListener turn engine callbacks into Constants.State changes, post listener calls to the
 * main thread and feed the inner LogReport. LogReport adds up played time, stalls and bandwidth,
 * and sends each report as an HTTP GET whose token is the Base64 of a JSON built from the log
 * parameter string. A HandlerThread running WorkHandler sends a data-pack report about every 30
 * seconds, and release tears down listeners, timers and threads.
 */
package com.pelvador.player.vod;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvador.android.exoplayer2.DefaultLoadControl;
import com.pelvador.android.exoplayer2.ExoPlaybackException;
import com.pelvador.android.exoplayer2.LoadControl;
import com.pelvador.android.exoplayer2.PlaybackParameters;
import com.pelvador.android.exoplayer2.Player;
import com.pelvador.android.exoplayer2.RenderersFactory;
import com.pelvador.android.exoplayer2.SimpleExoPlayer;
import com.pelvador.android.exoplayer2.analytics.AnalyticsCollector;
import com.pelvador.android.exoplayer2.drm.DrmSessionManager;
import com.pelvador.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.pelvador.android.exoplayer2.source.ExtractorMediaSource;
import com.pelvador.android.exoplayer2.source.MediaSource;
import com.pelvador.android.exoplayer2.source.TrackGroupArray;
import com.pelvador.android.exoplayer2.source.hls.HlsMediaSource;
import com.pelvador.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.pelvador.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.pelvador.android.exoplayer2.trackselection.TrackSelectionArray;
import com.pelvador.android.exoplayer2.trackselection.TrackSelector;
import com.pelvador.android.exoplayer2.upstream.BandwidthMeter;
import com.pelvador.android.exoplayer2.upstream.DataSource;
import com.pelvador.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.pelvador.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.pelvador.android.exoplayer2.util.Clock;
import com.pelvador.android.exoplayer2.util.Util;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.player.AsyncHttpsURLConnection;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerInnerListener;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.vod.decrypt.PelvadorHttpDataSourceFactory;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点播播放
 */
public class VodPlayer extends SimpleExoPlayer implements VHPlayer {

    private static final String TAG = "VodPlayer";
    private int videoWidth, videoHeight;
    private SurfaceView surfaceView;
    private VodPlayerView playerView;
    private int surWP, surHP, surWL, surHL;
    private PlayerEventListener eventListener;
    private VHPlayerListener mListener;
    private VHPlayerInnerListener innerListener;
    private VideoListener videoListener;
    private MediaSource mediaSource;
    /**
     * Window index kept for resuming playback; shown code only sets its initial value.
     */
    private int startWindow = -1;
    /**
     * Sentinel for "no saved position". pause and seekto store a real position here, release
     * restores the sentinel, and startPlay compares against it to decide whether to resume or
     * start from the beginning.
     */
    private long startPosition = -9223372036854775807L;
    private Uri currentUri;
    /**
     * Set on the first BUFFERING callback and cleared on READY, so repeated BUFFERING callbacks
     * only notify and log once per stall.
     */
    private boolean buffering = false;
    private Constants.State state = Constants.State.NONE;
    private long maxSeek = 0;//最大seek到的播放长度
    private boolean freeSeekAble = true;//是否允许拖动到超过最大播放长度的位置
    /**
     * Draw mode: 0 stretches the surface to the parent, 1 fits the whole video inside it and 2
     * fills it (see changeVideoSize).
     */
    private int mode = 0;
    /**
     * When true, startPlay keeps currentUri and maxSeek as they are even if the URL changes.
     */
    private boolean hasDispatch = false;

    private int windownOrientation;
    /**
     * One BandwidthMeter per process, shared by every VodPlayer; LogReport reads its bitrate
     * estimate for the "tf" field.
     */
    private static BandwidthMeter singletonBandwidthMeter;

    /**
     * Buffer durations read by newInstance when it builds the load control, so
     * setBufferDurationsMs only affects players created afterwards.
     */
    private static int minBufferMs = 15000;
    private static int maxBufferMs = 30000;
    private static int bufferForPlaybackMs = 2500;
    private static int bufferForPlaybackAfterRebufferMs = 5000;
    private boolean mOnVideoRender = false;
    private Context mContext;
    private LogReport logReport;
    /**
     * Posts listener callbacks to the main looper so listeners never run on the ExoPlayer or
     * worker threads.
     */
    private Handler mDispatch;
    /**
     * URL of the current play request. The first-frame report uses it, and release clears it.
     */
    private String mStreamUrl = null;


    /**
     * Periodic data-pack message, which reschedules itself after each send.
     */
    private static final int K_SEND_DATA_PACK_30S             = 1;
    /**
     * One-shot data-pack message, handled without rescheduling.
     */
    private static final int K_SEND_DATA_PACK_30S_FIRST_AND_REMOVE_ALL_MESSAGE = 2;

    private HandlerThread mWorkThread;
    private WorkHandler mWorkHandler;

    /**
     * User agent passed to every HTTP data source built by buildMediaSource.
     */
    private String userAgent;

    /**
     * Lazily creates the shared meter under the class lock, so concurrent first calls still
     * produce a single instance.
     */
    private static synchronized BandwidthMeter getDefaultBandwidthMeter(Context context) {
        if (singletonBandwidthMeter == null) {
            singletonBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        }
        return singletonBandwidthMeter;
    }

    /**
     * Main constructor used by newInstance. It registers the state and video listeners before any
     * prepare, sets the state to IDLE and starts the statistics worker thread through initVod.
     */
    protected VodPlayer(Context context, RenderersFactory renderersFactory,
                        TrackSelector trackSelector, LoadControl loadControl,
                        BandwidthMeter bandwidthMeter,
                        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                        Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, bandwidthMeter, drmSessionManager, looper);
        mContext = context;
        eventListener = new PlayerEventListener();
        this.addListener(eventListener);
        videoListener = new VideoListener();
        this.addVideoListener(videoListener);
        state = Constants.State.IDLE;
        mDispatch = new Handler(Looper.getMainLooper());
        userAgent = Util.getUserAgent(context, "VHallPlayer3");
        initVod();
    }

    protected VodPlayer(Context context,
                        RenderersFactory renderersFactory,
                        TrackSelector trackSelector, LoadControl loadControl,
                        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                        BandwidthMeter bandwidthMeter,
                        AnalyticsCollector.Factory analyticsCollectorFactory, Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, drmSessionManager, bandwidthMeter, analyticsCollectorFactory, looper);
    }

    protected VodPlayer(Context context, RenderersFactory renderersFactory,
                        TrackSelector trackSelector, LoadControl loadControl,
                        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, BandwidthMeter bandwidthMeter,
                        AnalyticsCollector.Factory analyticsCollectorFactory, Clock clock, Looper looper) {
        super(context, renderersFactory, trackSelector, loadControl, drmSessionManager, bandwidthMeter, analyticsCollectorFactory, clock, looper);
    }


    /**
     * Starts the worker thread and schedules the first periodic data-pack tick 30 seconds after
     * construction.
     */
    public void initVod(){
        mWorkThread = new HandlerThread(getClass().getSimpleName());
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper());
        mWorkHandler.sendEmptyMessageDelayed(K_SEND_DATA_PACK_30S, 30 * 1000);
    }

    public static VodPlayer newInstance(Context context) {
        // Builds the load control from the current static buffer durations (15 s min, 30 s max,
        // 2.5 s to start, 5 s after a rebuffer unless changed), with no DRM session manager.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(minBufferMs, maxBufferMs, bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs)
                .createDefaultLoadControl();
        return new VodPlayer(context,
                new VHRenderersFactory(context),
                new DefaultTrackSelector(),loadControl,
                getDefaultBandwidthMeter(context),null, Util.getLooper());
    }

    public static void setBufferDurationsMs(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        VodPlayer.minBufferMs = minBufferMs;
        VodPlayer.maxBufferMs = maxBufferMs;
        VodPlayer.bufferForPlaybackMs = bufferForPlaybackMs;
        VodPlayer.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    public boolean isFreeSeekAble() {
        return freeSeekAble;
    }

    public void setFreeSeekAble(boolean freeSeekAble) {
        this.freeSeekAble = freeSeekAble;
    }

    public long getMaxSeek() {
        return maxSeek;
    }

    public void setMaxSeek(long maxSeek) {
        this.maxSeek = maxSeek;
    }

    public boolean isHasDispatch() {
        return hasDispatch;
    }

    public void setHasDispatch(boolean hasDispatch) {
        this.hasDispatch = hasDispatch;
    }

    /**
     * 设置绘制模式
     */
    @Override
    public void setDrawMode(int mode) {
        // Stores the mode first so later size changes use it. A TextureView-based player view
        // handles the layout itself, while a plain SurfaceView is resized here.
        this.mode = mode;
        if (playerView != null) {
            playerView.setDrawMode(mode);
            playerView.setVideoWH(videoWidth, videoHeight);
        } else if (surfaceView != null) {
            changeVideoSize();
        }
    }

    /**
     * 事件上报
     */
    private void makeEventReport(final String event, final JSONObject config) {
        // Sends one event to the shared LogReporter collector. Event ids are passed through
        // unchanged.
        LogReporter.getInstance().onCollectionWithBData(event, config);
    }


    // 根据绘制模式和屏幕方向调整SurfaceView的尺寸
    @SuppressWarnings("deprecation")
    private void changeVideoSize() {
        // playRate is the scale from video pixels to surface pixels; it stays 0 for mode 0, where
        // the parent size is used directly.
        float playRate = 0;
        int surface_width;
        int surface_height;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            windownOrientation = Configuration.ORIENTATION_PORTRAIT;
            // Portrait parent size is measured once and cached. Later portrait calls reuse it even
            // if the parent is resized.
            if (surWP == 0 || surHP == 0) {
                surWP = ((View) surfaceView.getParent()).getWidth();
                surHP = ((View) surfaceView.getParent()).getHeight();
            }
            // Mode 1 divides by the larger ratio so the whole video fits. For example, a 1920x1080
            // video in a 1080x600 parent gives ratios 1.778 and 1.8, so the surface becomes
            // 1067x600.
            if (mode == 1)
                playRate = Math.max((float) videoWidth / (float) surWP, (float) videoHeight / (float) surHP);
            else if (mode == 2)
                playRate = Math.min((float) videoWidth / (float) surWP, (float) videoHeight / (float) surHP);
            if (mode == 0) {
                surface_width = surWP;
                surface_height = surHP;
            } else {
                surface_width = (int) Math.ceil((float) videoWidth / playRate);
                surface_height = (int) Math.ceil((float) videoHeight / playRate);
            }
        } else {
            // Landscape re-reads the parent size on every call; surHL holds the parent width and
            // surWL its height.
            windownOrientation = Configuration.ORIENTATION_LANDSCAPE;
            surWL = ((View) surfaceView.getParent()).getHeight();
            surHL = ((View) surfaceView.getParent()).getWidth();
            if (mode == 1)
                playRate = Math.max((float) videoWidth / (float) surHL, (float) videoHeight / (float) surWL);
            else if (mode == 2)
                playRate = Math.min((float) videoWidth / (float) surHL, (float) videoHeight / (float) surWL);
            if (mode == 0) {
                surface_width = surHL;
                surface_height = surWL;
            } else {
                surface_width = (int) Math.ceil((float) videoWidth / playRate);
                surface_height = (int) Math.ceil((float) videoHeight / playRate);
            }
        }
        // A computed size of 0 (for example before the parent has been laid out) falls back to
        // MATCH_PARENT rather than a zero-sized surface.
        surfaceView.getLayoutParams().width = surface_width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : surface_width;
        surfaceView.getLayoutParams().height = surface_height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : surface_height;
        // Centers the resized surface so any letterbox or overflow is split evenly on both sides;
        // other parent layout types keep their own positioning.
        if (surfaceView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) surfaceView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (surfaceView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) surfaceView.getLayoutParams()).gravity = Gravity.CENTER;
        }
    }

    @Override
    public Constants.State getState() {
        return state;
    }

    /**
     * 设置显示surfaceview
     */
    @Override
    public void setDisplay(SurfaceView surfaceView) {
        // A null view is ignored and the previous display stays attached.
        if (surfaceView == null)
            return;
        this.surfaceView = surfaceView;
        // Re-fits the surface whenever its layout changes, for example on rotation, because the
        // fitted size depends on the parent size.
        surfaceView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {//视图大小发生变化，重新调整
            @Override
            public void onLayoutChange(View p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
                changeVideoSize();
            }
        });
        // Hands the surface to ExoPlayer only after the listener is attached.
        this.setVideoSurfaceView(this.surfaceView);
    }

    /**
     * 设置显示TextureView
     */
    public void setDisplay(VodPlayerView surfaceView) {
        if (surfaceView == null)
            return;
        this.playerView = surfaceView;
        // The player view owns the aspect-ratio logic, so only its TextureView is given to
        // ExoPlayer.
        this.setVideoTextureView(playerView.getTextureView());
    }

    /**
     * 已废弃，streamUrl 参数不使用
     */
    @Deprecated
    public void prepare(MediaSource mediaSource, Uri streamUrl) {
        super.prepare(mediaSource);
    }

    /**
     * 设置播放资源
     */
    @Override
    public void prepare(String streamUrl) {
        // Prepares without starting playback. It keeps the current position (resetPosition false)
        // and resets the playlist and tracks (resetState true).
        this.setPlayWhenReady(false);
        mediaSource = buildMediaSource(Uri.parse(streamUrl), null);
        this.prepare(mediaSource, false, true);
    }

    /**
     * 开始播放
     */
    @Override
    public void startPlay(String streamUrl) {
        // The start report is sent before the URL is validated, so an empty URL still produces a
        // start event.
        if (logReport != null) {
            if (streamUrl != null) logReport.setURL(streamUrl);
            try {
                logReport.sendReport(LogReport.kVodStart);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(streamUrl)) {
            // An empty or null URL is reported to the listener as error -1 and playback is not
            // started.
            sendError(-1, 0, "播放失败");
            return;
        } else {
            mStreamUrl = streamUrl;
        }
        if (!hasDispatch) {
            Uri uri = Uri.parse(streamUrl);
            // Opening a different URL resets the furthest-watched position, so seek limits from
            // the previous video do not carry over.
            if (!uri.equals(currentUri)) {
                currentUri = uri;
                maxSeek = 0;
            }
        }
        this.setPlayWhenReady(true);
        mediaSource = buildMediaSource(Uri.parse(streamUrl), null);
        // A saved position from pause or seekto is restored by seeking before prepare and passing
        // resetPosition false. Without one, prepare resets to the start.
        boolean haveStartPosition = startPosition != -9223372036854775807L;
        if (haveStartPosition) {
            this.seekTo(startPosition);
        }
        this.prepare(mediaSource, !haveStartPosition, false);
    }

    /**
     * 暂停播放
     */
    @Override
    public void pause() {
        // Saves the position so the next startPlay resumes here instead of at the beginning.
        startPosition = this.getCurrentPosition();
        this.setPlayWhenReady(false);
    }

    /**
     * 继续播放
     */
    @Override
    public void resume() {
        this.setPlayWhenReady(true);
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Releases the engine first, then drops listeners and resets the resume position and
        // first-frame flag, so a later start behaves like a fresh play.
        super.release();
        removeListener(eventListener);
        removeVideoListener(videoListener);
        videoListener = null;
        mListener = null;
        innerListener = null;
        eventListener = null;
        state = Constants.State.NONE;
        startPosition = -9223372036854775807L;
        mStreamUrl = null;
        mOnVideoRender = false;
        // Flushes a final data pack and stops the log worker before the periodic handler is
        // removed.
        if (logReport != null) {
            logReport.release();
        }
        if(mWorkHandler!=null){
            mWorkHandler.removeCallbacksAndMessages(null);
            if(mWorkThread!=null){
                // quitSafely lets any message already due finish before the worker looper stops.
                mWorkThread.quitSafely();
            }
        }
    }

    /**
     * seek 到指点位置, ms
     */
    @Override
    public void seekto(long position) {
        // Raises the furthest-watched mark to the current position before checking the target.
        // Seeking back therefore never lowers it.
        if (maxSeek < getPosition()) {
            maxSeek = getPosition();
        }
        // With free seeking off, targets beyond the furthest-watched point are dropped silently.
        // For example, after watching to 120000 ms, a seek to 200000 is ignored while a seek to
        // 90000 goes ahead.
        if (!freeSeekAble && position > maxSeek) {
            return;
        }
        // Brackets the seek so the play time up to the seek is counted and the jump itself is not.
        if (logReport != null) {
            logReport.startSeekTo();
        }
        // Also becomes the resume position for a later startPlay.
        startPosition = position;
        seekTo(position);
        if (logReport != null) {
            logReport.finishSeekTo();
        }
        JSONObject config = new JSONObject();
        try {
            config.put("cur", getCurrentPosition());
            config.put("seekto", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "cur" is read after seekTo, so it reflects the position the engine reports once the seek
        // has been issued.
        makeEventReport("113703",config);
    }

    @Override
    public void setLogParam(String param) {
        // Each new log parameter replaces the reporter. The old one flushes a data pack and stops
        // its worker thread first.
        if (logReport != null) {
            logReport.release();
            logReport = null;
        }
        // The parameter is the JSON template for every report; a null keeps the reporter default
        // of an empty object.
        logReport = new LogReport(param, this);
        try {
            logReport.sendReport(LogReport.kVODInit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 空实现
     */
    @Override
    public void setVideoPlayer(IVHVideoPlayer videoPlayer) {
    }

    /**
     * 空实现
     */
    @Override
    public void setAudioPlayer(IVHAudioPlayer audioPlayer) {
    }

    /**
     * 设置播放速率
     */
    @Override
    public float setSpeed(float speed) {
        // The same speed is applied to playback and returned unchanged to the caller.
        PlaybackParameters p  = new PlaybackParameters(speed);//1.0f--代表正常速度
        setPlaybackParameters(p);
        return speed;
    }

    @Override
    public long getContentPosition() {
        return super.getContentPosition();
    }

    /**
     * 获取播放位置，ms
     */
    @Override
    public long getPosition() {
        return this.getCurrentPosition();
    }

    /**
     * 是否在播放
     */
    @Override
    public boolean isPlaying() {
        // Only READY with playWhenReady set gives START, so buffering, paused and ended states all
        // report false.
        return state == Constants.State.START;
    }

    /**
     * 设置播放器事件监听
     */
    @Override
    public void setListener(VHPlayerListener listener) {
        // A null listener is ignored, so this method cannot clear an existing listener.
        if (listener != null)
            mListener = listener;
    }

    /**
     * 静音
     */
    @Override
    public void mute() {
        // Mutes by setting the ExoPlayer volume to 0; unmute restores full volume 1.
        this.setVolume(0);
    }

    /**
     * 取消静音
     */
    @Override
    public void unmute() {
        this.setVolume(1);
    }

    private void sendEvent(final int code, final String content) {
        if (mListener != null) {
            mDispatch.post(new Runnable() {
                public void run() {
                    mListener.onEvent(code, content);
                }
            });
        }
    }

    /**
     * Posts the error to the main thread. The listener is checked at post time, so an error raised
     * before setListener is dropped.
     */
    private void sendError(final int code, final int innerCode, final String content) {
        if (mListener != null) {
            mDispatch.post(new Runnable() {
                public void run() {
                    mListener.onError(code, innerCode, content);
                }
            });
        }
    }

    /**
     * The listener is checked inside the runnable, so a release between post and run does not
     * deliver to a cleared listener.
     */
    private void onStateChanged(final Constants.State state) {
        mDispatch.post(new Runnable() {
            public void run() {
                if (mListener != null) mListener.onStateChanged(state);
            }
        });
    }

    /**
     * Receives video size changes from ExoPlayer, relays them to the listener, and re-fits the
     * display.
     */
    private class VideoListener implements com.pelvador.android.exoplayer2.video.VideoListener {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            videoWidth = width;
            videoHeight = height;
            // Size event -265 carries {"width","height"} and is skipped while either dimension is
            // 0. Unlike the other events, it is called directly on the ExoPlayer callback thread.
            if (mListener != null && videoWidth != 0 && videoHeight != 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("width", videoWidth);
                    obj.put("height", videoHeight);
                    mListener.onEvent(-265, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (playerView != null) {
                playerView.setDrawMode(mode);
                playerView.setVideoWH(width, height);
            } else if (surfaceView != null) {
                changeVideoSize();
            }
            // The first-frame report "113700" is sent once per play request. mOnVideoRender blocks
            // repeats until release clears it, and it needs a non-empty URL.
            if (!mOnVideoRender && !TextUtils.isEmpty(mStreamUrl)) {
                mOnVideoRender = true;
                JSONObject config = new JSONObject();
                try {
                    config.put("media_url", mStreamUrl);
                    JSONObject object = new JSONObject();
                    object.put("size", new int[]{width, height});
                    object.put("type", 0);
                    config.put("media_info", object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                makeEventReport("113700",config);
            }
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            if (surfaceView != null) {
                changeVideoSize();
            }
        }

    }

    /**
     * 播放事件监听
     */
    private class PlayerEventListener implements Player.EventListener {

        /**
         * Maps ExoPlayer playback states to Constants.State. It notifies listeners and sends the
         * status report "113702", and LogReport sees every callback first, including duplicate
         * BUFFERING ones.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            int logStatus = -1;
            if (logReport != null) {
                logReport.stateChanged(playWhenReady, playbackState);
            }
            switch (playbackState) {
                case Player.STATE_IDLE:
                    state = Constants.State.IDLE;
                    onStateChanged(state);
                    logStatus = 2;
                    break;
                case Player.STATE_BUFFERING:
                    state = Constants.State.BUFFER;
                    // A repeated BUFFERING callback updates the state but returns before notifying
                    // or logging, so one stall produces one event.
                    if (buffering) return;
                    buffering = true;
                    onStateChanged(state);
                    if (innerListener != null) innerListener.onEvent(4, "");
                    logStatus = 0;
                    break;
                case Player.STATE_READY:
                    buffering = false;
                    // READY means playing only when playWhenReady is set; otherwise the player is
                    // treated as stopped (paused).
                    state = playWhenReady ? Constants.State.START : Constants.State.STOP;
                    onStateChanged(state);
                    if (innerListener != null) innerListener.onEvent(5, "");
                    logStatus = 1;
                    break;
                case Player.STATE_ENDED:
                    state = Constants.State.END;
                    // Clears playWhenReady so a later prepare does not auto-start. The duration
                    // becomes the furthest-watched mark, so the whole video becomes freely
                    // seekable after it ends.
                    setPlayWhenReady(false);
                    onStateChanged(state);
                    maxSeek = getDuration();
                    logStatus = 4;
                    break;
                default:
                    break;
            }

            // Status codes sent: IDLE 2, BUFFERING 0, READY 1, ENDED 4. The "time" field is
            // [duration, current position] in milliseconds.
            if (-1 != logStatus) {
                JSONObject config = new JSONObject();
                try {
                    config.put("status", logStatus);
                    config.put("time", new long[]{getDuration(), getCurrentPosition()});

                }catch (JSONException e){
                    e.printStackTrace();
                }
                makeEventReport("113702",config);
            }
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            if (logReport != null) {
                logReport.playerError();
            }
            // The inner listener takes priority. The public listener only gets error -1 when no
            // inner listener is set.
            if (innerListener != null) innerListener.onEvent(3, "");
            else VodPlayer.this.sendError(-1, 0, "");
        }

    }

    public void setInnerListener(VHPlayerInnerListener listener) {
        this.innerListener = listener;
    }

    @SuppressWarnings("deprecation")
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        // The content type is inferred from the URI path unless overrideExtension is given; every
        // call site here passes null.
        int type = Util.inferContentType(uri, overrideExtension);
        MediaSource mediaSource;
        // A new factory is built for each source. HTTP requests go through
        // PelvadorHttpDataSourceFactory with this player's user agent.
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(mContext, new PelvadorHttpDataSourceFactory(userAgent));
        switch (type) {
            // HLS streams go through HlsMediaSource with the default playlist parser.
            case 2:
                mediaSource = new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .setPlaylistParserFactory(new DefaultHlsPlaylistParserFactory())
                        .createMediaSource(uri);
                break;
            // Other single-file media is demuxed by ExtractorMediaSource; any other inferred type
            // throws IllegalStateException to the caller of prepare or startPlay.
            case 3:
                mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return mediaSource;
    }


    /**
     * Runs on the worker HandlerThread and turns queued messages into data-pack reports.
     */
    public class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Periodic ticks send and reschedule. The one-shot message sends without
                    // rescheduling.
                    handleSendDataPack(true);
                    break;
                case 2:
                    handleSendDataPack(false);
                    break;
            }
        }

        public void handleSendDataPack(boolean isContinue){
            try{
                // Rescheduling happens only when a reporter exists. If a tick fires with no
                // reporter, the loop stops until LogReport.startPlayer arms it again.
                if(logReport!=null){
                    logReport.sendReport(LogReport.kPullDataPack);
                    if(isContinue){
                        // Next tick about 30.1 seconds later, measured from this send rather than
                        // from a fixed clock.
                        mWorkHandler.sendEmptyMessageDelayed(K_SEND_DATA_PACK_30S,30100);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Cancels only the pending periodic tick; a one-shot message already queued still runs.
         */
        public void stopDataPack() {
            mWorkHandler.removeMessages(K_SEND_DATA_PACK_30S);
        }

    }


    /**
     * Collects playback statistics and sends them as reports. Play time comes from sampling
     * content position, stalls from BUFFERING-to-READY gaps, and traffic from the shared bandwidth
     * meter. Sends are synchronized on the instance.
     */
    public class LogReport {

        private static final int kPullALive = 92003;       //拉流-有回话-每分钟
        private static final int kPullStop = 92002;        //拉流-结束
        protected static final int kVODInit = 92001;           //开始结束事件-拉流
        private static final int kVodStart = 92009;           //点播开始事件
        private static final int kPullResume = 92004;      //恢复拉取数据
        private static final int kPullCaton = 94001;         //卡顿
        private static final int kVodError = 94002;          //异常
        private static final int kPullDataPack = 92005;        //拉流数据包
        private static final int K_VOD_PLAY_COMPLETE = 92006;       //点播播放结束

        private String logId ;
        /**
         * Wall-clock time of the most recent resume after the first start.
         */
        private long mNewStartTimes;//开始的时间
        private long catonTimes;//卡顿的时间
        private int catonCount;//累计卡顿次数
        private Timer timer;
        private long lastPlayTime;//最后播放的时间
        private final Queue<Runnable> mRunOnThread;
        /**
         * Stall time and count since the last data pack; sendReport sends them in each pack and
         * then resets them.
         */
        private long catonDatePackTimes ;
        private int catonDatePackCount;
        private long pasueTime;
        /**
         * Added to the session id after a gap of more than 30 minutes between reports.
         */
        private int sessionIdSuffixNum; //心跳间隔超过30分钟后追加到sessionid的序号
        private final String TAG = "LogReport";
        /**
         * Bitrate estimate seen at the previous report, used to compute the positive difference
         * sent as "tf".
         */
        private long downloadByte;
        /**
         * Stops the worker thread loop; release sets it while holding syncThread and wakes the
         * thread.
         */
        private AtomicBoolean quit = new AtomicBoolean(false);
        private final  long oneMinuteMS = 60100;
        private long oneMinuteDelayTimes = oneMinuteMS;
        private final  long halfMinuteMS = 30100;
        private final  long oneMS = 1000;
        private   int mRunTimes = 0;//播放时长
        private int mOneMinuteRunTimes = 0;
        private   long lastKeepAliveTime;//最后一次心跳时间。用于更新sessionid surffix
        private String mHost = "";
        private String mStreamName = "";
        private String mFD = "";
        private SimpleExoPlayer exoPlayer;
        private String mExtendParam = "{}";
        /**
         * Wall-clock time of the last stop.
         */
        private Long pauseTimes;
        private boolean isStopPlay  =false;
        /**
         * Time of the last end report, used to ignore repeated ENDED callbacks within one second.
         */
        private long mLastVideoEndTime = 0;
        private String sessionId;
        private long startTime = 0L;//播放开始时间
        /**
         * Time of the most recent BUFFERING callback.
         */
        private long startBufferTime = 0L;//开始卡顿
        /**
         * Set on the first READY after buffering. While it is 0, that READY is not counted as a
         * stall, which leaves out the initial load.
         */
        private long stopBufferTime = 0L;//结束卡顿
        private long catonAllTimes;

        private boolean isStartBuffer = false;
        /**
         * Lock the worker thread waits on; sendReport and release notify it.
         */
        private final Object syncThread = new Object();




        private void updateLastKeepAliveTime() {
            lastKeepAliveTime = System.currentTimeMillis();
        }

        /**
         * Takes the JSON log parameter and the player to sample. It starts the keep-alive clock
         * and a worker thread that sleeps on syncThread while its queue is empty, then runs
         * whatever is queued.
         */
        public LogReport(String param, SimpleExoPlayer player) {
            updateLastKeepAliveTime();
            this.exoPlayer = player;
            if (param != null) {
                this.mExtendParam = param;
            }
            this.quit.set(false);
            this.catonCount = 0;
            this.catonDatePackCount = 0;
            // A default session id of "Android" plus the current time. The first sendReport
            // replaces it with the parameter's "s" value.
            if (sessionId == null || sessionId.length() <= 0) {
                sessionId = "Android" + System.currentTimeMillis();
            }
            mRunOnThread = new LinkedList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!quit.get()) {
                        synchronized (syncThread) {
                            try {
                                // The queue is checked under the lock, so a notify sent before the
                                // wait starts is not lost.
                                if (mRunOnThread.isEmpty() && !quit.get()) {
                                    syncThread.wait();
                                }
                            } catch (InterruptedException ignored) {
                            }
                        }
                        runAll(mRunOnThread);
                    }
                }
            }).start();
        }

        /**
         * Derives the host, a stream name and the URL without its query for report fields. For
         * "/vod/abc/index.m3u8" the name is "abc"; for "/x/movie.mp4" it is "movie.mp4".
         */
        public  void  setURL(String url){
            Uri uri = Uri.parse(url);
            mHost = uri.getHost();
            String path = uri.getPath();
            if(path!=null)
            if (path.contains("/")){
                String temp[] = path.split("/");
                if(temp!=null &&temp.length>=2){
                    if(path.endsWith(".mp4")){
                        mStreamName = temp[temp.length-1];
                    }else{
                        mStreamName = temp[temp.length-2];
                    }
                }
            }
            if(!TextUtils.isEmpty(url)){
                // The query string is cut off, so "fd" holds only scheme, host and path.
                if(url.contains("?")){
                    mFD = url.split("[?]")[0];
                }else {
                    mFD = url;
                }
            }
        }


        /**
         * 开始拖动
         */
        public synchronized void startSeekTo(){
            // Adds the time played since the last sample to both counters before the jump. For
            // example, lastPlayTime 10000 and position 12000 adds 2000 ms.
            long currentPlay = exoPlayer.getContentPosition();
            this.mRunTimes += currentPlay - lastPlayTime;
            this.mOneMinuteRunTimes +=currentPlay - lastPlayTime;
            lastPlayTime = currentPlay;
        }

        /**
         * 结束拖动
         */
        public synchronized void finishSeekTo(){
            // Called after seekTo, so the next sample measures from the new position and the
            // skipped range is not counted as play time.
            this.lastPlayTime = exoPlayer.getContentPosition();
        }


        /**
         * 开始播放
         */
        public void startPlayer() {
            // The first call records the overall start time; later calls record the resume time
            // instead.
            if(startTime==0){
                startTime = System.currentTimeMillis();
            }else{
                mNewStartTimes = System.currentTimeMillis();
            }

            try {
                // A resume report is sent only after an earlier stopPlayer, which set isStopPlay.
                if(isStopPlay){
                    sendReport(kPullResume);  //恢复拉取数据
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Arms the 30-second data-pack loop if it is not already pending, for example
                // after ENDED cancelled it. A pack is then sent right away.
                if(!mWorkHandler.hasMessages(K_SEND_DATA_PACK_30S)) {
                    mWorkHandler.sendEmptyMessageDelayed(K_SEND_DATA_PACK_30S, 30 * 1000);
                }
                sendReport(kPullDataPack);  //开始拉流数据包
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Samples the content position every second while playing. It locks the same monitor
            // as the synchronized methods, so it cannot interleave with seek accounting or
            // sendReport.
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        synchronized (LogReport.this) {
                            long currentPlay = exoPlayer.getContentPosition();
                            mRunTimes += currentPlay - lastPlayTime;
                            mOneMinuteRunTimes +=currentPlay - lastPlayTime;
                            lastPlayTime = currentPlay;
                        }

                    }
                }, 1000, 1000);
            }
            // Clears the stall flag so a later READY without buffering is not counted as a stall.
            isStartBuffer = false;
            isStopPlay = false;
        }

        private void updateSessionId() {
            // Starts a new session suffix when more than 30 minutes have passed since the last
            // report; every report then restarts that clock.
            if (System.currentTimeMillis() - lastKeepAliveTime > (30 * 60 * 1000) && !TextUtils.isEmpty(sessionId)) {
                sessionIdSuffixNum++;
            }
            updateLastKeepAliveTime();
        }

        public void stop() {
            stopPlayer();
        }


        /**
         * 播放停止
         */
        private void stopPlayer() {
            // Records the stop time, then sends a stop report and a closing data pack, and cancels
            // the one-second sampler so paused time is not counted.
            pasueTime = System.currentTimeMillis();
            pauseTimes = System.currentTimeMillis();
            isStopPlay = true;
            try {
                sendReport(kPullStop);
                sendReport(kPullDataPack); //完成一次拉流播放
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        /**
         * Flushes the data pack collected so far when the engine reports an error.
         */
        public void playerError() {
            try {
                sendReport(kPullDataPack); //完成一次拉流播放
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * 播放释放
         */
        public void release() {
            // Sends a final data pack before stopping the sampler and ending the worker thread.
            try {
                sendReport(kPullDataPack); //完成一次拉流播放
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            synchronized (syncThread){
                quit.set(true);
                syncThread.notify();
            }
        }

        /**
         * Called by PlayerEventListener before the player state is updated. It turns engine states
         * into end, stall and start/stop reports.
         */
        public void stateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_ENDED:
                    try {
                        long currentTimes= System.currentTimeMillis();
                        // Sends the end reports once and stops the periodic loop. A repeated ENDED
                        // callback within one second is ignored.
                        if((currentTimes-mLastVideoEndTime)>1000){
                            mLastVideoEndTime = currentTimes;
                            sendReport(K_VOD_PLAY_COMPLETE);  //播放结束
                            sendReport(kPullDataPack); //完成一次拉流数据包
                            mWorkHandler.stopDataPack();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                case Player.STATE_BUFFERING://缓冲
                    isStartBuffer = true;
                    startBufferTime = System.currentTimeMillis();
                    break;
                case Player.STATE_READY://准备

                    // A stall is counted only when READY follows a BUFFERING. For example,
                    // BUFFERING at t=5000 and READY at t=6500 adds 1500 ms and one to each stall
                    // counter.
                    if(isStartBuffer){//判断是否卡顿计时
                        if(stopBufferTime == 0){
                            stopBufferTime = System.currentTimeMillis();
                        }else {
                            this.catonCount++;
                            this.catonDatePackCount++;
                            this.catonTimes = System.currentTimeMillis()-startBufferTime;
                            this.catonAllTimes += catonTimes;
                            this.catonDatePackTimes +=catonTimes;

                        }
                    }
                    // READY with playWhenReady resumes sampling; READY while paused stops it and
                    // sends the stop reports.
                    if (playWhenReady) {  //开始播放
                        logReport.startPlayer();
                    } else { //暂停播放
                        logReport.stopPlayer();
                    }
                    break;
            }
        }

        /**
         * Builds the report from a fresh copy of the log parameter JSON, adds fields for the
         * report type and sends it as an asynchronous GET. A parameter that is not valid JSON
         * throws JSONException to the caller.
         */
        private synchronized void sendReport(int k) throws JSONException, UnsupportedEncodingException {
            updateSessionId();
            JSONObject object = new JSONObject(this.mExtendParam);
            // Uses "aid" from the parameter as the "p" field when present and non-empty, otherwise
            // the stream name taken from the URL.
            if(object.has("aid") && !TextUtils.isEmpty(object.optString("aid"))){
                object.put("p", object.optString("aid"));
            }else{
                object.put("p", mStreamName);
            }
            object.put("sd", mHost);
            object.put("fd", mFD);
            if (k == kPullCaton) {
                object.put("tt", "" + mOneMinuteRunTimes);
                object.put("_bt", "" + catonAllTimes);
                object.put("_bc", this.catonCount);
            }
            if (k == kPullALive) {
                object.put("tt",""+ mOneMinuteRunTimes);
                object.put("_bc", this.catonCount);
                long downloadByte = 0;
                if(singletonBandwidthMeter !=null){
                    downloadByte = singletonBandwidthMeter.getBitrateEstimate();
                }

                // Only a positive change in the bitrate estimate is reported; a drop is sent as 0.
                // The new estimate always becomes the baseline.
                long tempTf = downloadByte - this.downloadByte;
                object.put("tf", tempTf > 0 ? tempTf : 0);
                this.downloadByte = downloadByte;
            }
            if (k == kPullDataPack) {
                long downloadByte = 0;
                if(singletonBandwidthMeter !=null){
                    downloadByte = singletonBandwidthMeter.getBitrateEstimate();
                }
                long tempTf = downloadByte - this.downloadByte;
                object.put("tf", tempTf > 0 ? tempTf : 0);
                this.downloadByte = downloadByte;
                // A data pack carries play time and stall totals since the previous pack and then
                // zeroes them, so each pack holds only deltas.
                object.put("tt",mRunTimes);
                object.put("_bt", "" + catonDatePackTimes);
                object.put("_bc", this.catonDatePackCount);
                catonDatePackCount = 0;
                catonDatePackTimes = 0;
                catonTimes = 0;
                mRunTimes = 0;
            }

            // The target comes from the parameter's "host" value, and the parameter's "s" value
            // becomes the base session id.
            String LOGURL =object.optString("host")+"?";
            sessionId =object.optString("s");
            int bu = object.optInt("bu");
            String json = object.toString();
            String aliveStr = "k="+k+"&id=Android" + System.currentTimeMillis() + "&s="+createSessionId()+"&bu="+bu;
            String muri = json;
            // The whole JSON is sent Base64-encoded in the token query parameter. It is encoded
            // with the platform default charset before Base64.
            String token = new String(Base64.encode(muri.getBytes(), 2), Charset.forName("UTF-8"));
            String logUrl = LOGURL+aliveStr+"&token="+token;
            AsyncHttpsURLConnection asyncHttpsURLConnection =
                    new AsyncHttpsURLConnection(logUrl, null);
            asyncHttpsURLConnection.get();
            // Wakes the worker thread after each send.
            synchronized (syncThread){
                syncThread.notify();
            }

        }

        private String createSessionId() {
            // Adds the suffix only after at least one long gap. For example, a base of "abc" gives
            // "abc" at first and "abc_2" after two gaps.
            return String.format("%s%s", sessionId, sessionIdSuffixNum > 0 ? "_" + sessionIdSuffixNum : "");
        }

        private void refreshReportDataClear() {
            this.catonCount = 0;
            this.catonAllTimes = 0;
            this.mOneMinuteRunTimes = 0;
            pauseTimes = 0L;
            this.oneMinuteDelayTimes = oneMinuteMS;
        }

        /**
         * Runs queued tasks in order while holding the queue lock, so tasks added during a run
         * wait until the run finishes.
         */
        private void runAll(Queue<Runnable> q) {
            synchronized (q) {
                while (!q.isEmpty()) {
                    q.poll().run();
                }
            }
        }

        protected void runOnThread(final Runnable runnable) {
            synchronized (mRunOnThread) {
                mRunOnThread.add(runnable);
            }
        }
    }
}
