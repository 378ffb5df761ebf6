/*
 * Camera preview view that captures through the legacy Camera API, moving from IDLE to START, then
 * STOP, and finally END. init picks the device and preview size. startCapture opens the camera,
 * shows the preview in this view's own holder and registers this view for preview frames. Each
 * frame goes to the data listener and, on API 23 and above when an encoder Surface is set, is also
 * drawn onto that Surface. The int methods return -1 for success.
 */
package com.pelvador.push;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;

import com.pelvador.logmanager.VLog;
import com.pelvador.player.Constants;
import com.pelvador.push.listener.ILiveErrorListener;
import com.pelvador.push.listener.OnDataReceivedListener;
import com.pelvador.push.util.CameraHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 摄像头采集预览视图：预览帧(NV21)交给数据监听，硬编模式下同时绘制到编码器的输入 Surface
 */
public class VHVideoCaptureView extends SurfaceView implements IVHVideoCapture, Camera.PreviewCallback {
    private static final String TAG = "VHVideoCaptureView";
    private Camera mCamera;
    private String mDeviceName;
    private int mWidth;
    private int mHeight;
    /**
     * When false, onPreviewFrame drops frames while the camera keeps running.
     */
    private boolean mEnable = true;
    private OnDataReceivedListener mListener;
    private Surface mEncSurface;
    private Constants.State mStatus = Constants.State.IDLE;

    public VHVideoCaptureView(Context context) {
        super(context);
    }

    public VHVideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(VHLivePushConfig config) {
        // Works only before the first start; later calls keep the earlier device and size.
        if (mStatus != Constants.State.IDLE) {
            return;
        }
        String[] names = CameraHelper.getDeviceNames();
        // Defaults to the first camera and switches to the first front-facing one if any.
        mDeviceName = names[0];
        for (String name : names) {
            if (CameraHelper.isFrontFacing(name)) {
                mDeviceName = name;
                break;
            }
        }
        // Used both as the requested preview size and as the frame size when each NV21 buffer is
        // converted, so the two always agree.
        mWidth = config.getVideoWidth();
        mHeight = config.getVideoHeight();
    }

    @Override
    public int startCapture() {
        // Returns 1 after releaseCapture, -1 when already started (the camera is not reopened), 2
        // when opening or configuring fails, and -1 after a successful start; from STOP a new
        // start reopens the camera.
        if (mStatus == Constants.State.END) {
            return 1;
        }
        if (mStatus == Constants.State.START) {
            return -1;
        }
        try {
            mCamera = Camera.open(CameraHelper.getCameraIndex(mDeviceName));
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(mWidth, mHeight);
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            VLog.e(TAG, "video capture start failed,please check camera permission");
            // Frees a camera that opened before a later step failed, so a retry can open it again;
            // the state stays IDLE or STOP.
            releaseCamera();
            return 2;
        }
        mStatus = Constants.State.START;
        return -1;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mEnable) {
            return;
        }
        if (mListener != null) {
            mListener.onData(data, System.currentTimeMillis());
        }
        // Read once so the null check and the drawing use the same Surface even if setEncSurface
        // or releaseCapture runs meanwhile.
        Surface surface = mEncSurface;
        // lockHardwareCanvas needs API 23, so older devices only feed the data listener.
        if (surface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Converts NV21 to JPEG at quality 90 and decodes it back to a Bitmap, because a
            // Canvas cannot draw NV21 directly.
            new YuvImage(data, ImageFormat.NV21, mWidth, mHeight, null).compressToJpeg(new Rect(0, 0, mWidth, mHeight), 90, jpeg);
            Bitmap frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
            Canvas canvas = surface.lockHardwareCanvas();
            // A null source rect and a destination covering the whole canvas stretch the frame to
            // the Surface size, ignoring aspect ratio.
            canvas.drawBitmap(frame, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            surface.unlockCanvasAndPost(canvas);
            // Frees the bitmap's pixels on every frame rather than leaving them for garbage
            // collection.
            frame.recycle();
        }
    }

    @Override
    public int stopCapture() {
        // Only a started capture is torn down; in any other state this does nothing and still
        // returns -1.
        if (mStatus == Constants.State.START) {
            releaseCamera();
            mStatus = Constants.State.STOP;
        }
        return -1;
    }

    @Override
    public int releaseCapture() {
        // Final: the encoder Surface is dropped and END makes every later startCapture return 1.
        stopCapture();
        mEncSurface = null;
        mStatus = Constants.State.END;
        return -1;
    }

    @Override
    public void setOnDataReceivedListener(OnDataReceivedListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnErrorListener(ILiveErrorListener listener) {
    }

    @Override
    public void setEnCodeType(int encodeType) {
    }

    @Override
    public boolean setEnable(boolean enable) {
        mEnable = enable;
        return mEnable;
    }

    @Override
    public void setEncSurface(Surface surface) {
        mEncSurface = surface;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Removing the callback before stopping the preview keeps frames from reaching
            // onPreviewFrame during teardown.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
