/*
 * Captures the screen through a MediaProjection virtual display that renders into an RGBA
 * ImageReader, converts polled frames to NV21 and hands them to the WebRTC CapturerObserver.
 * initialize stores the observer and context and must come before startCapture. startCapture sizes
 * buffers for the current orientation, creates the reader and display, starts a Timer that calls
 * myrun once per frame period, and starts a keep-alive thread that resends outputData when myrun
 * has delivered nothing for over 500 ms. On rotation, myrun posts a stop-and-restart to the
 * handler thread; stopCapture ends the thread, the timer, the display and the reader.
 */
package com.pelvador.vhallrtc.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.pelvador.vhallrtc.common.LogManager;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.vhwebrtc.CapturerObserver;
import org.vhwebrtc.NV21Buffer;
import org.vhwebrtc.SurfaceTextureHelper;
import org.vhwebrtc.VideoCapturer;
import org.vhwebrtc.VideoFrame;

/**
 * 屏幕录制类，通过图像读取回调接口获取屏幕数据，转换为yuv格式，最终输出到会议中。
 *
 */
public class ScreenRecorder implements VideoCapturer {
    private static final String mTAG = "ScreenRecorder";
    /**
     * Guards start and stop sequences; changeCaptureFormat holds it across both, which works
     * because Java monitors are reentrant.
     */
    private final Object stateLock = new Object();
    private SurfaceTextureHelper surfaceHelper;
    /**
     * Runs on mHandlerThread, which receives the reader's image-available callbacks and the
     * rotation restart posted by myrun.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Wall-clock milliseconds of the last frame myrun delivered. Because it starts at 0, the
     * keep-alive thread sends outputData on its first pass.
     */
    private long mLastSendTSMs;
    /**
     * mWidth and mHeight are set by heavySet, so the long side is horizontal only at 90 or 270
     * degrees.
     */
    private int mWidth;
    private int mHeight;
    private CapturerObserver capturerObserver;
    private ImageReader mImgReader;
    private MediaProjection mMediaProjection;
    private int mDpi;
    private Handler cameraThreadHandler;
    private final Object mMutex = new Object();
    /**
     * Stays -1 until heavySet reads the rotation, so the first comparison in myrun always uses a
     * real value.
     */
    private int mOrientation = -1;
    /**
     * Replaced on each start, so every keep-alive thread watches its own flag while stopCapture
     * sets only the current one.
     */
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    private int mFrameRate;
    private VirtualDisplay mVirtualDisplay = null;
    private Context applicationContext;
    private Timer mStatsTimer;
    private TimerTask timerTask;
    /**
     * Timer interval in milliseconds, from integer division: 30 fps gives 1000 / 30 = 33.
     */
    private long period;
    /**
     * Tightly packed RGBA input, 4 bytes per pixel.
     */
    private byte[] inputData = null;
    /**
     * Raw plane copy including row padding, allocated lazily to the plane buffer's capacity.
     */
    private byte[] bufferData = null;
    /**
     * NV21 output of 12 bits per pixel: 1280x720 gives 1,382,400 bytes. The timer thread writes it
     * and the keep-alive thread reads it.
     */
    private byte[] outputData = null;
    VideoFrame mVideoFrame = null;


    /**
     * @param dpi 默认dpi，可以获取分辨率中的dpi
     * @param mediaProjection 屏幕录制句柄，启动屏幕录制后回调返回
     */
    public ScreenRecorder(int dpi, MediaProjection mediaProjection) {
        // The handler thread starts here, so mHandler exists before any reader is created.
        this.mDpi = dpi;
        this.mMediaProjection = mediaProjection;
        mHandlerThread = new HandlerThread("HandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        mLastSendTSMs = 0;
    }

    /**创建ImageReader，作为虚拟显示的输出surface
     *
     * @param width 窗口宽
     * @param height 窗口高
     * @param frameRate 帧率
     */
    @SuppressLint("WrongConstant")
    private void initImageReader(int width, int height, int frameRate) {
        // Holds at most three images in RGBA_8888, 4 bytes per pixel, which matches the size of
        // inputData.
        mImgReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 3);
        mImgReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            public void onImageAvailable(ImageReader reader) {

            }
        }, mHandler);
    }

    private void createVirtualDisplay(int width, int height) {
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenRecorder-display", width, height, mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                mImgReader.getSurface(), null, null);
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext,
                           CapturerObserver capturerObserver) {
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
        this.surfaceHelper = surfaceTextureHelper;
        // Null when no helper is given.
        this.cameraThreadHandler =
                surfaceTextureHelper == null ? null : surfaceTextureHelper.getHandler();
    }

    /**开始录制屏幕
     *
     * @param width 窗口宽
     * @param height 窗口高
     * @param framerate 帧率
     */
    @Override
    public void startCapture(int width, int height, int framerate) {
        // Fixes mWidth and mHeight for the current rotation before the reader and display are
        // built from them.
        heavySet(width, height);
        LogManager.d(mTAG, "startCapture: " + width + "x" + height + "@" + framerate);
        if (applicationContext == null) {
            throw new RuntimeException("ScreenRecorder must be initialized before calling startCapture.");
        }
        synchronized (this.stateLock) {
            mQuit = new AtomicBoolean(false);
            mFrameRate = framerate;
            // A framerate of 0 throws ArithmeticException here.
            period = (int) 1000 / mFrameRate;
            // Cleared so the next padded frame sizes it to the new reader's plane.
            bufferData = null;
            // Uses the requested width and height; heavySet only swaps them, so the product equals
            // mWidth * mHeight.
            inputData = new byte[width * height * 4];
            outputData = new byte[width * height * 3 / 2];
            initImageReader(this.mWidth, this.mHeight, framerate);
            createVirtualDisplay(this.mWidth, this.mHeight);

            if (this.capturerObserver != null) {
                this.capturerObserver.onCapturerStarted(true);
            }
            // stopCapture nulls the timer, so each start schedules a fresh one; its first run
            // comes one period after scheduling.
            if (mStatsTimer == null) {
                mStatsTimer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        ScreenRecorder.this.myrun();
                    }
                };
                mStatsTimer.schedule( timerTask, period, period );
            }
        }
        // A local copy keeps this thread bound to this start's flag after a later start replaces
        // mQuit.
        final AtomicBoolean quit = mQuit;
        //画面长时间没有更新时，重复发送最近一帧
        Thread th = new Thread(new Runnable() {
            public void run() {
                long preTS = 0;
                long intervalTS = 120;
                while (!quit.get()) {
                    long startTS = System.currentTimeMillis();
                    if (preTS == 0) {
                        preTS = startTS;
                    }

                    // Resends whatever outputData currently holds, at the current dimensions, when
                    // more than 500 ms have passed since myrun last delivered a frame.
                    if (startTS - mLastSendTSMs > 500 && capturerObserver != null) {
                        long timestamp = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
                        VideoFrame.Buffer buffer = new NV21Buffer(outputData, mWidth, mHeight, null);
                        VideoFrame videoFrame = new VideoFrame(buffer, 0, timestamp);
                        if (capturerObserver != null) {
                            capturerObserver.onFrameCaptured(videoFrame);
                        }
                        videoFrame.release();
                    }
                    long timeCost = startTS - preTS;
                    // The wait is 240 ms minus the time since the previous loop start, floored at
                    // 50. The first pass has timeCost 0, so it waits 240 ms; a pass 240 ms or more
                    // after the last one gets 0, raised to 50.
                    long sleepMs = Math.max(intervalTS + intervalTS - timeCost, 0);
                    synchronized (mMutex) {
                        try {
                            sleepMs = Math.max(sleepMs, 50);
                            // stopCapture's notify can end this wait early so the loop sees the
                            // quit flag at once.
                            mMutex.wait(sleepMs);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogManager.w(mTAG, e.toString());
                        }
                    }
                    preTS = startTS;
                }
            }
        });
        th.start();
    }

    public void myrun() {
        try {
            Image img;
            // Returns the newest queued image and drops older ones, or returns null when nothing
            // new has arrived since the last tick.
            img = mImgReader.acquireLatestImage();
            if (img != null) {
                //开始在线程中处理图像数据并且转码
                Image.Plane[] planes = img.getPlanes();
                if (planes[0].getBuffer() == null) {
                    return;
                }
                int width = mImgReader.getWidth();
                int height = mImgReader.getHeight();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Extra bytes at the end of each row: width 720, pixelStride 4 and rowStride 2944
                // give 2944 - 2880 = 64.
                int rowPadding = rowStride - pixelStride * width;
                ByteBuffer buffer = planes[0].getBuffer();
                if (rowPadding > 0) {
                    if (bufferData == null) {
                        bufferData = new byte[buffer.capacity()];
                    }
                    buffer.get(bufferData);
                    // The padded plane is copied out whole and passed, with its pixel stride and
                    // padding, to build the packed inputData.
                    SignalingChannel.ConvertABGRPlaneToData(bufferData, inputData, width, height, pixelStride, rowPadding);
                } else {
                    // With no padding, rows are contiguous, so the plane is read straight into
                    // inputData.
                    buffer.get(inputData);
                }
                // Its result in outputData is wrapped as an NV21Buffer just below.
                SignalingChannel.ConvertABGR8888ToYUV420SP(inputData, outputData, width, height);
                long timestamp = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
                VideoFrame.Buffer VHbuffer = new NV21Buffer(outputData, width, height, null);
                Log.d("ScreenRecorder", "onImageAvailable:" + timestamp);
                mVideoFrame = new VideoFrame(VHbuffer, 0, timestamp);
                if (capturerObserver != null) {
                    capturerObserver.onFrameCaptured(mVideoFrame);
                    // Updated only when a frame reaches an observer, which holds back the
                    // keep-alive resend.
                    mLastSendTSMs = System.currentTimeMillis();
                }
                //如果发现设备旋转，要在该线程中重新设置分辨率
                if (getDeviceOrientation() != mOrientation) {
                    mOrientation = getDeviceOrientation();
                    mHandler.post(vhrun);
                }
                // Closing the image frees one of the reader's three slots for later frames.
                img.close();
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**停止录制屏幕
     */
    @Override
    public void stopCapture() {
        synchronized (this.stateLock) {
            // Setting the flag and then notifying wakes the keep-alive thread so it exits its
            // loop.
            mQuit.set(true);
            synchronized (mMutex) {
                mMutex.notify();
            }
            if (mStatsTimer != null) {
                mStatsTimer.cancel();
                mStatsTimer = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            // The display is released before the reader that owns its surface is closed.
            if (this.mVirtualDisplay!=null) {
                this.mVirtualDisplay.release();
                this.mVirtualDisplay = null;
            }


            if (this.mImgReader!=null) {
                this.mImgReader.close();
                this.mImgReader = null;
            }
        }
    }

    /**
     * Restarts with the current mWidth and mHeight; heavySet then reorders them for the new
     * rotation.
     */
    private Runnable vhrun = new Runnable() {
        @Override
        public void run() {
            changeCaptureFormat(mWidth, mHeight, mFrameRate);
        }
    };

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        LogManager.d(mTAG, "changeCaptureFormat: " + width + "x" + height + "@" + framerate);
        synchronized (stateLock) {
            // stopCapture and startCapture run while stateLock is held, so no other start or stop
            // can interleave.
            stopCapture();
            startCapture(width, height, framerate);
        }
    }

    @Override
    public void dispose() {
        // After capture stops, the projection is stopped and the handler thread quits once its
        // pending messages are done.
        stopCapture();
        if (this.mMediaProjection!=null) {
            this.mMediaProjection.stop();
        }
        if (this.mHandlerThread!=null) {
            this.mHandlerThread.quitSafely();
            this.mHandlerThread = null;
        }
    }

    @Override
    public boolean isScreencast() {
        // Reports this capturer as a screencast source.
        return true;
    }

    /**
     * Maps the default display's rotation constant to degrees; ROTATION_0 and any unknown value
     * give 0. applicationContext must be set first.
     */
    private int getDeviceOrientation() {
        int orientation = 0;
        WindowManager wm = (WindowManager) this.applicationContext.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                orientation = 0;
                break;
        }
        return orientation;
    }

    /**
     * A request of 720x1280 at 90 degrees gives 1280x720, and the same request at 0 degrees gives
     * 720x1280.
     */
    private void heavySet(int width, int height) {
        this.mOrientation = getDeviceOrientation();
        switch (this.mOrientation) {
            case 90:
            case 270:
                this.mWidth = Math.max(width, height);
                this.mHeight = Math.min(width, height);
                break;
            default:
                this.mWidth = Math.min(width, height);
                this.mHeight = Math.max(width, height);
                break;
        }
    }

}
