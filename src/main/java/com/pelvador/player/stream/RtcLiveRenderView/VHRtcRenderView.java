/*
 * Receives each video frame, draws it through the parent renderer, then compares the frame's
 * rotated width, rotated height and rotation with the last values seen. Only when one of the three
 * differs are the stored values updated and the delegate told, so a steady stream produces one
 * notification per change rather than one per frame.
 */
package com.pelvador.player.stream.RtcLiveRenderView;

import android.content.Context;
import android.util.AttributeSet;

import org.vhwebrtc.SurfaceViewRenderer;
import org.vhwebrtc.VideoFrame;

/**
 * RTC 拉流渲染视图，视频帧尺寸或方向变化时通知代理
 */
public class VHRtcRenderView extends SurfaceViewRenderer {

    public interface VHRtcRenderViewDelegate {
        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    /**
     * Optional; when null, size changes are still tracked but nobody is told.
     */
    private VHRtcRenderViewDelegate mDelegate;
    /**
     * Start at zero, so the first frame with a non-zero size always counts as a change.
     */
    private int mFrameWidth;
    private int mFrameHeight;
    private int mFrameRotation;

    public VHRtcRenderView(Context context) {
        super(context);
    }

    public VHRtcRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderViewDelegate(VHRtcRenderViewDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        // Rendering comes first, so a delegate callback never delays drawing the frame that
        // triggered it.
        super.onFrame(frame);
        // Rotated sizes swap width and height for 90 and 270 rotations, e.g. a 1280x720 buffer
        // with rotation 90 reports 720x1280.
        int width = frame.getRotatedWidth();
        int height = frame.getRotatedHeight();
        int rotation = frame.getRotation();
        if (width != mFrameWidth || height != mFrameHeight || rotation != mFrameRotation) {
            mFrameWidth = width;
            mFrameHeight = height;
            mFrameRotation = rotation;
            if (mDelegate != null) {
                mDelegate.onFrameResolutionChanged(width, height, rotation);
            }
        }
    }
}
