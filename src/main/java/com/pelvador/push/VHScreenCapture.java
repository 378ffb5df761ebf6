/*
 * Captures the screen through a MediaProjection into an ImageReader, converts each frame from RGBA
 * to YUV420SP with native routines, and delivers frames at the configured rate to the
 * OnDataReceivedListener. The image callback runs on the Handler's thread and adds converted
 * frames to a CircleQueue. CaptureRunnable runs on a single-thread executor and takes frames from
 * that queue on a paced schedule. startCapture builds the executor, runnable, reader and virtual
 * display in that order. stopCapture tears them down but keeps the projection, while
 * releaseCapture also stops it.
 */
package com.pelvador.push;

import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;

import com.pelvador.jni.PelvadorLiveApi;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.Constants;
import com.pelvador.push.listener.ILiveErrorListener;
import com.pelvador.push.listener.OnDataReceivedListener;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 屏幕录制接口的实现，通过MediaProjection采集屏幕数据
 */
public class VHScreenCapture implements IVHCapture {
    private static final String TAG = "VHScreenCapture";
    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;
    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    /**
     * new Handler() binds to the constructing thread's Looper, so this object must be built on a
     * thread that has one; image callbacks run on that thread.
     */
    private Handler mHandler;
    /**
     * Setting this stops the running CaptureRunnable; startCapture replaces it with a fresh flag
     * on each start.
     */
    private AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * True between a successful start and stopCapture; a second start while it is true returns 2.
     */
    private AtomicBoolean mIsStart = new AtomicBoolean(false);
    private OnDataReceivedListener listener;
    private ImageReader mImgReader;
    // 录屏线程和Runnable对象
    private ExecutorService mCaptureThread;
    private CaptureRunnable mCaptureRunnable;
    private byte[] inputData = null;
    private byte[] bufferData = null;
    private byte[] outputData = null;
    private byte[] pushData = null;
    private CircleQueue mCircleQueue = null;
    private Constants.State mStatus = Constants.State.IDLE;

    public VHScreenCapture(VHLivePushConfig cfg, MediaProjection mediaProjection) {
        mWidth = cfg.getVideoWidth();
        mHeight = cfg.getVideoHeight();
        mFrameRate = cfg.videoFrameRate;
        mMediaProjection = mediaProjection;
        mHandler = new Handler();

        // RGBA input takes 4 bytes per pixel and YUV420SP takes 1.5, so 640×480 needs 1228800 and
        // 460800 bytes.
        inputData = new byte[mWidth * mHeight * 4];
        outputData = new byte[mWidth * mHeight * 3/2];
        pushData = new byte[mWidth * mHeight * 3/2];
        mCircleQueue = new CircleQueue(3);
    }

    // 按帧率从队列中取出YUV数据并回调给监听者
    private class CaptureRunnable implements Runnable {
        /**
         * The flag is read once, when the runnable is built, so the runnable follows whichever
         * flag is current at that moment.
         */
        private final AtomicBoolean quit = mQuit;

        @Override
        public void run() {
            long preT = 0;
            // Uses integer division, so 15 fps gives 66 − 1 = 65 ms; a frame rate of zero throws
            // ArithmeticException here.
            long intervalT = 1000/mFrameRate - 1; // ms
            long realityT = 0;
            long hopeT = 0;

            while (!quit.get()) {
                long startT = System.currentTimeMillis();
                // Actual elapsed time and the ideal schedule are summed from the second pass on,
                // so sleeping the difference keeps the long-run rate and skips sleep while behind.
                // If the second pass starts 2 ms after the first, it sleeps 65 − 2 = 63 ms.
                if(preT != 0) {
                    realityT += (startT - preT);
                    hopeT += intervalT;
                }

                boolean ret = mCircleQueue.getCircleQueueItem(pushData);
                // A frame is delivered only when the queue call returns true.
                if(ret && listener != null) {
                    // The timestamp is the wall clock at delivery, not the frame's capture time.
                    listener.onData(pushData, System.currentTimeMillis());
                }

                long sleepT = hopeT - realityT;
                if( sleepT > 0) {
                    try {
                        Thread.sleep(sleepT);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                preT = startT;
            }
        }
    }

    @Override
    public void init(VHLivePushConfig liveStreamCfg) {

    }

    @Override
    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnErrorListener(ILiveErrorListener iVHLiveErrorListenter) {

    }

    @Override
    public void setEnCodeType(int i) {

    }

    @Override
    public int startCapture() {
        switch (mStatus) {
            case IDLE:
            case STOP:
                //开启数据录制的线程
                if ( !mIsStart.get() ) {
                    if (mCaptureThread == null) {
                        mCaptureThread = Executors.newSingleThreadExecutor();
                    }
                    // Each start has its own quit flag, so a runnable from an earlier start
                    // still ends.
                    mQuit = new AtomicBoolean(false);
                    if (mCaptureRunnable == null) {
                        mCaptureRunnable = new CaptureRunnable();
                    }
                    // The runnable starts before the reader and display exist, so its first passes
                    // run before any frame has been queued.
                    if(!mCaptureThread.isShutdown()) {
                        mCaptureThread.execute(mCaptureRunnable);
                    }
                    initImageReader();
                    // Must follow initImageReader, which supplies the surface, and needs a
                    // non-null projection.
                    createVirtualDisplay(); //构建录屏对象
                    mIsStart.set(true);
                } else {
                    VLog.e(TAG, "video capture start failed,please check camera permission");
                    return 2;
                }
                break;
            case START:
                break;
            case END:
                VLog.e(TAG, "status error:videoCapture already released");
                return 1;
        }
        return -1;
    }

    @Override
    public int stopCapture() {
        // releaseCapture also stops the projection, which a later start needs for its display, so
        // it is kept aside here. The final releaseCapture stops it.
        MediaProjection projection = mMediaProjection;
        mMediaProjection = null;
        releaseCapture();
        mMediaProjection = projection;
        // releaseCapture has already shut the executor down without interrupting it, so this flag
        // is what ends the running loop.
        mQuit.set(true);
        mIsStart.set(false);
        return -1;
    }

    @Override
    public boolean setEnable(boolean b) {
        return false;
    }

    @Override
    public int releaseCapture() {
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        if (mImgReader != null) {
            mImgReader.close();
        }
        if (mCaptureThread != null) {
            // shutdown lets the running task continue until its quit flag is set. Clearing both
            // references makes the next start build a new executor and a runnable bound to the new
            // flag.
            mCaptureThread.shutdown();
            mCaptureThread = null;
            mCaptureRunnable = null;
        }
        return -1;
    }


    /**
     * 初始化图片读取器，ImageReader：传递的数据是image，我们需要从中转换为RGBA格式的数据
     */
    private void initImageReader() {
        //流程为：RGBA -> YUV -> 编码
        //创建ImageReader对象，参数2:宽度；参数3:高度；参数4:PixelFormat：URGBA_8888(固定值1)；参数5:最多获取的Image的个数（maxImages）
        mImgReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 3);
        // Each acquired image is closed after conversion, which frees one of the three slots the
        // reader allows.
        mImgReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image img;
                try {
                    // Takes the newest frame and drops any older queued ones, so slow conversion
                    // skips frames instead of building a backlog.
                    img = mImgReader.acquireLatestImage();
                    if (img != null) {
                        Image.Plane[] planes = img.getPlanes();
                        if (planes[0].getBuffer() == null) {
                            return;
                        }
                        int width = mImgReader.getWidth();
                        int height = mImgReader.getHeight();

                        // 每个像素占用的字节数
                        int pixel = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows may be wider than the visible pixels. At width 640 with 4-byte
                        // pixels a row needs 2560 bytes, so a row stride of 2624 leaves 64 bytes
                        // of padding per row.
                        int rowPadding = rowStride - pixel * width;
                        ByteBuffer buffer = planes[0].getBuffer();
                        if (rowPadding > 0) {
                            // The padded buffer is copied whole into a scratch array allocated
                            // once at the buffer's capacity, and the native routine is given the
                            // padding size while filling inputData.
                            if(bufferData == null) bufferData = new byte[buffer.capacity()];
                            buffer.get(bufferData);
                            PelvadorLiveApi.ConvertABGRPlaneToData(bufferData, inputData, width, height, pixel, rowPadding);
                        } else {
                            // Without padding, the buffer holds width × height × 4 bytes and fills
                            // inputData directly.
                            buffer.get(inputData);
                        }
                        //将ABGR数据转换为YUV420SP存入outputData
                        PelvadorLiveApi.ConvertABGR8888ToYUV420SP(inputData, outputData, width, height);
                        // 丢入队列
                        mCircleQueue.add(outputData);
                        img.close();
                    }
                } catch (Exception e) {
                    // A failure while handling a frame is printed, and that frame is not queued.
                    e.printStackTrace();
                }
            }
        }, mHandler);
    }

    /**
     * 创建VirtualDisplay，将屏幕内容输出到ImageReader的Surface
     */
    private void createVirtualDisplay() {
        // Mirrors the screen at the configured size with density 1 onto the reader's surface, with
        // no callback or handler.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("VHScreenCapture-display", mWidth,
                mHeight, 1, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                mImgReader.getSurface(), null, null);
    }
}
