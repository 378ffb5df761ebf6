/*
 * Wraps one audio/video stream for the room. A local stream is built around a capturer, either
 * camera or screen, creates its tracks from the shared factory and starts capturing in the
 * constructor. Room then negotiates a PeerConnection for it and calls setPeerConnection and
 * startStats, and on teardown stopStats and closePeerConnection. A subscribed stream gets its
 * media through setRemoteStream, which attaches the render views. Stats can be read per track from
 * the PeerConnection, and reporting is driven by a started flag, so one start gets at most one
 * stop report.
 */
package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.projection.MediaProjection;
import android.os.SystemClock;

import com.pelvador.push.util.CameraHelper;
import com.pelvador.rtc.beautify.CaptureBufferCallbackImpl;
import com.pelvador.vhallrtc.logreport.StreamLogReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.AudioTrack;
import org.vhwebrtc.CapturerObserver;
import org.vhwebrtc.EglBase;
import org.vhwebrtc.MediaConstraints;
import org.vhwebrtc.MediaStream;
import org.vhwebrtc.MediaStreamTrack;
import org.vhwebrtc.NV21Buffer;
import org.vhwebrtc.PeerConnection;
import org.vhwebrtc.PeerConnectionFactory;
import org.vhwebrtc.StatsObserver;
import org.vhwebrtc.StatsReport;
import org.vhwebrtc.SurfaceTextureHelper;
import org.vhwebrtc.VideoCapturer;
import org.vhwebrtc.VideoFrame;
import org.vhwebrtc.VideoSource;
import org.vhwebrtc.VideoTrack;

/**
 * 音视频流：本地流采集摄像头(音视频)或屏幕(仅视频)，发布或订阅后统计并上报
 */
public class Stream {

    /**
     * 流类型(0 音频，1 视频，2 音视频，3 屏幕共享)
     */
    public enum PelvadorStreamType {
        /**
         * The default streamType is 3 for a screen capturer and 2 otherwise; options can override
         * it with any number.
         */
        PelvadorStreamTypeAudioAndVideo(2),
        PelvadorStreamTypeScreen(3);

        private final int value;

        PelvadorStreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface StatsReportCallback {
        void onResponse(int trackCount, int trackIndex, Map<String, String> stats);
    }

    private static final String kRTCStatsTypeSSRC = "ssrc";
    /**
     * Process-wide counter that gives each local stream unique track ids; for example, the first
     * stream gets ARDAMSa1 and ARDAMSv1.
     */
    private static int sTrackCount = 0;

    public boolean isLocal;
    public String streamId;
    /**
     * Latest captured frame, written from the capture callback. It is null until the first frame
     * arrives, which is how the first-frame callback is detected.
     */
    public volatile VideoFrame mLocalVideoFrame;
    /**
     * Requested capture size and rate. The camera may choose a different preview size, and these
     * fields do not reflect it.
     */
    public int mVideoWidth;
    public int mVideoHeight;
    public int mFps;
    public boolean isOverseas = false;

    private final JSONObject mOptions;
    private final String mAttributes;
    private final int mStreamType;
    private final VideoCapturer mCapturer;
    private final List<MediaStreamTrack> mTracks = new ArrayList<>();
    private final List<VHRenderView> mRenderViews = new CopyOnWriteArrayList<>();
    private final StreamLogReport mLogReport = new StreamLogReport();
    /**
     * Read once into a local in getStats and closePeerConnection, so a concurrent close cannot
     * null it while in use.
     */
    private volatile PeerConnection mPeerConnection;
    private volatile MediaStream mRemoteStream;
    private CaptureBufferCallbackImpl mCaptureCallback;
    private boolean mEnableCaptureCallback = false;
    /**
     * Guarded by this object's lock; pairs one streamStart with at most one streamStop.
     */
    private boolean mStatsStarted = false;
    /**
     * Set by Room.subscribe and cleared by unsubscribe, so it is non-null only while subscribed.
     */
    Room mRoom;

    /**
     * 摄像头流，options 可含 videoFps、streamType、frameResolutionType(0-4：240p/360p/480p/720p/1080p)、videoWidth、videoHeight
     */
    public Stream(Context context, EglBase eglBase, PeerConnectionFactory factory, JSONObject options, String attributes) {
        // Picks the front camera if there is one; see CameraCapturer.
        this(context, factory, options, attributes, new CameraCapturer());
    }

    /**
     * 屏幕共享流
     */
    public Stream(int dpi, MediaProjection mediaProjection, Context context, EglBase eglBase, PeerConnectionFactory factory,
                  JSONObject options, String attributes) {
        this(context, factory, options, attributes, new ScreenRecorder(dpi, mediaProjection));
    }

    private Stream(Context context, PeerConnectionFactory factory, JSONObject options, String attributes, VideoCapturer capturer) {
        isLocal = true;
        mOptions = options == null ? new JSONObject() : options;
        mAttributes = attributes;
        mStreamType = mOptions.optInt("streamType", (capturer.isScreencast() ? PelvadorStreamType.PelvadorStreamTypeScreen
                : PelvadorStreamType.PelvadorStreamTypeAudioAndVideo).getValue());
        int[][] resolutions = {{320, 240}, {640, 360}, {640, 480}, {1280, 720}, {1920, 1080}};
        // The type is clamped to 0-4, default 2: 7 gives 1920x1080, -1 gives 320x240 and no value
        // gives 640x480. videoWidth and videoHeight override the pair.
        int[] resolution = resolutions[Math.max(0, Math.min(resolutions.length - 1, mOptions.optInt("frameResolutionType", 2)))];
        mVideoWidth = mOptions.optInt("videoWidth", resolution[0]);
        mVideoHeight = mOptions.optInt("videoHeight", resolution[1]);
        // 15 frames per second unless videoFps is given.
        mFps = mOptions.optInt("videoFps", 15);
        mLogReport.stream = this;
        int trackId;
        // Uses the class lock because the counter is shared by all streams.
        synchronized (Stream.class) {
            trackId = ++sTrackCount;
        }
        // Screen streams carry only a video track. Camera streams add an audio track first, so
        // mTracks holds audio then video.
        if (!capturer.isScreencast()) {
            mTracks.add(factory.createAudioTrack("ARDAMSa" + trackId, factory.createAudioSource(new MediaConstraints())));
        }
        final VideoSource videoSource = factory.createVideoSource(capturer.isScreencast());
        mTracks.add(factory.createVideoTrack("ARDAMSv" + trackId, videoSource));
        mCapturer = capturer;
        // The capturer's frames pass through this wrapper to the video source, so the first frame
        // and start failures can be reported to the capture callback when it is enabled.
        capturer.initialize(null, context.getApplicationContext(), new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                videoSource.getCapturerObserver().onCapturerStarted(success);
                if (!success && mEnableCaptureCallback && mCaptureCallback != null) {
                    mCaptureCallback.onCameraError("capture failed to start");
                }
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                boolean first = mLocalVideoFrame == null;
                mLocalVideoFrame = frame;
                if (first && mEnableCaptureCallback && mCaptureCallback != null) {
                    mCaptureCallback.onFirstFrameAvailable();
                }
                videoSource.getCapturerObserver().onFrameCaptured(frame);
            }
        });
        // Capturing starts during construction, before any publish.
        capturer.startCapture(mVideoWidth, mVideoHeight, mFps);
    }

    public int getStreamType() {
        return mStreamType;
    }

    public List<VHRenderView> getRenderViews() {
        return mRenderViews;
    }

    public void setCaptureBufferCallback(CaptureBufferCallbackImpl callback) {
        mCaptureCallback = callback;
    }

    public void setEnableCaptureCallback(boolean enable) {
        mEnableCaptureCallback = enable;
    }

    /**
     * 发布时的流信息
     */
    JSONObject publishOptions() throws JSONException {
        // Sent as the publish data; mOptions is the object given to the constructor, or an empty
        // one.
        return new JSONObject().put("streamType", mStreamType).put("attributes", mAttributes).put("options", mOptions);
    }

    List<MediaStreamTrack> localTracks() {
        return mTracks;
    }

    void setPeerConnection(PeerConnection peerConnection) {
        mPeerConnection = peerConnection;
    }

    void setRemoteStream(MediaStream stream) {
        mRemoteStream = stream;
        // Only views already in the list when the stream arrives are attached. The copy-on-write
        // list can be iterated while views are added elsewhere.
        for (VideoTrack track : stream.videoTracks) {
            for (VHRenderView view : mRenderViews) {
                track.addSink(view);
            }
        }
    }

    void closePeerConnection() {
        PeerConnection peerConnection = mPeerConnection;
        // The fields are cleared before dispose, so getStats, which reads them into locals, stops
        // finding this connection.
        mPeerConnection = null;
        mRemoteStream = null;
        if (peerConnection != null) {
            peerConnection.dispose();
        }
    }

    /**
     * 发布或订阅完成后开始统计上报
     */
    synchronized void startStats() {
        // Calls after the first do nothing until stopStats resets the flag.
        if (!mStatsStarted) {
            mStatsStarted = true;
            mLogReport.streamStart(null, streamId);
        }
    }

    synchronized void statsError() {
        if (mStatsStarted) {
            mLogReport.streamError();
        }
    }

    /**
     * 停止统计，并上报最后一次统计
     */
    public synchronized void stopStats() {
        if (mStatsStarted) {
            mStatsStarted = false;
            mLogReport.streamStop();
        }
    }

    public void dispose() {
        // Same order as Room.unpublish: stop stats, close the connection, then release the
        // capturer.
        stopStats();
        closePeerConnection();
        mCapturer.stopCapture();
        mCapturer.dispose();
    }

    /**
     * 切换订阅流的大小流
     */
    public void switchDualStream(int type, FinishCallback finishCallback) {
        Room room = mRoom;
        // Local streams, and streams not currently subscribed, get ERROR_CODE at once.
        if (isLocal || room == null) {
            if (finishCallback != null) {
                finishCallback.onFinish(Room.ERROR_CODE, "only a subscribed stream can switch");
            }
            return;
        }
        room.switchDualStream(this, type, finishCallback);
    }

    public void switchAutoFocusMode(boolean isAutoFocus, IFocusModeChangeListener listener) {
        // Screen streams, and a camera that is not open, report false.
        boolean success = mCapturer instanceof CameraCapturer && ((CameraCapturer) mCapturer).setAutoFocus(isAutoFocus);
        if (listener != null) {
            listener.onFocusModeChanged(success);
        }
    }

    public void getRTCAudioInfo(final StatsReportCallback callback) {
        getStats(callback, true);
    }

    public void getRTCLegacyStatsReport(final StatsReportCallback callback) {
        getStats(callback, false);
    }

    /**
     * 每条轨道的 ssrc 统计各回调一次
     */
    private void getStats(final StatsReportCallback callback, boolean audioOnly) {
        PeerConnection peerConnection = mPeerConnection;
        // With no connection, the callback is not called at all.
        if (peerConnection == null) {
            return;
        }
        final List<MediaStreamTrack> tracks = new ArrayList<>();
        MediaStream remote = mRemoteStream;
        if (isLocal) {
            tracks.addAll(mTracks);
        } else if (remote != null) {
            tracks.addAll(remote.videoTracks);
            tracks.addAll(remote.audioTracks);
        }
        if (audioOnly) {
            // Iterates backwards, so removing an element does not shift the ones not yet checked.
            for (int i = tracks.size() - 1; i >= 0; i--) {
                if (!(tracks.get(i) instanceof AudioTrack)) {
                    tracks.remove(i);
                }
            }
        }
        for (int i = 0; i < tracks.size(); i++) {
            final int index = i;
            // One stats request per track; its results arrive asynchronously with that track's
            // index and the total count.
            peerConnection.getStats(new StatsObserver() {
                @Override
                public void onComplete(StatsReport[] reports) {
                    for (StatsReport report : reports) {
                        // Only ssrc reports are passed on, each flattened to name/value pairs, so
                        // a track can produce zero or several callbacks.
                        if (kRTCStatsTypeSSRC.equals(report.type)) {
                            Map<String, String> stats = new HashMap<>();
                            for (StatsReport.Value value : report.values) {
                                stats.put(value.name, value.value);
                            }
                            callback.onResponse(tracks.size(), index, stats);
                        }
                    }
                }
            }, tracks.get(i));
        }
    }

    /**
     * 摄像头采集，优先前置摄像头，预览尺寸取最接近的支持尺寸，NV21 帧交给观察者
     */
    private static final class CameraCapturer implements VideoCapturer, Camera.PreviewCallback {
        private CapturerObserver mObserver;
        private Camera mCamera;
        private int mWidth;
        private int mHeight;
        private int mRotation;
        private SurfaceTexture mSurfaceTexture;

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
            // The helper is ignored; frames come from a SurfaceTexture this class creates.
            mObserver = capturerObserver;
        }

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            String[] names = CameraHelper.getDeviceNames();
            // With no camera, start fails at once through the observer.
            if (names.length == 0) {
                mObserver.onCapturerStarted(false);
                return;
            }
            // Falls back to the first device when none is front-facing.
            String name = names[0];
            for (String device : names) {
                if (CameraHelper.isFrontFacing(device)) {
                    name = device;
                    break;
                }
            }
            try {
                int index = CameraHelper.getCameraIndex(name);
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(index, info);
                // The sensor orientation becomes each frame's rotation.
                mRotation = info.orientation;
                mCamera = Camera.open(index);
                Camera.Parameters parameters = mCamera.getParameters();
                Camera.Size best = null;
                for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                    // Chooses the supported size with the smallest |dw| + |dh|, and the first
                    // found wins ties. For example, asking for 640x480 when 640x360 (120) and
                    // 800x600 (280) are supported picks 640x360.
                    if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                            < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                        best = size;
                    }
                }
                if (best != null) {
                    parameters.setPreviewSize(best.width, best.height);
                }
                parameters.setPreviewFormat(ImageFormat.NV21);
                mCamera.setParameters(parameters);
                // Read back from the camera, so frames are wrapped with the size actually in
                // effect.
                Camera.Size size = mCamera.getParameters().getPreviewSize();
                mWidth = size.width;
                mHeight = size.height;
                // The camera needs a preview target to run. This off-screen texture serves as that
                // target, and frames are taken from the preview callback instead.
                mSurfaceTexture = new SurfaceTexture(0);
                mCamera.setPreviewTexture(mSurfaceTexture);
                mCamera.setPreviewCallback(this);
                mCamera.startPreview();
                mObserver.onCapturerStarted(true);
            } catch (IOException | RuntimeException e) {
                // Releases whatever was opened before the failure, then reports it.
                stopCapture();
                mObserver.onCapturerStarted(false);
            }
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // No release callback is given, and the timestamp comes from the monotonic
            // elapsed-realtime clock.
            mObserver.onFrameCaptured(new VideoFrame(new NV21Buffer(data, mWidth, mHeight, null), mRotation, SystemClock.elapsedRealtimeNanos()));
        }

        @Override
        public synchronized void stopCapture() {
            if (mCamera != null) {
                // The callback is removed first, so no frame is delivered once the camera is
                // released.
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        }

        @Override
        public void changeCaptureFormat(int width, int height, int framerate) {
            stopCapture();
            startCapture(width, height, framerate);
        }

        @Override
        public void dispose() {
            stopCapture();
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        synchronized boolean setAutoFocus(boolean autoFocus) {
            if (mCamera == null) {
                return false;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // true asks for continuous video focus, false for single auto focus.
            String mode = autoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : Camera.Parameters.FOCUS_MODE_AUTO;
            List<String> modes = parameters.getSupportedFocusModes();
            // An unsupported mode leaves the camera unchanged and reports false.
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFocusMode(mode);
            mCamera.setParameters(parameters);
            return true;
        }
    }
}
