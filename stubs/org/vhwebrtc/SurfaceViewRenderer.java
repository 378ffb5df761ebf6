/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Frames given to it are not drawn. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public enum VHRenderViewScalingMode {
        kVHRenderViewScalingModeNone, kVHRenderViewScalingModeAspectFit, kVHRenderViewScalingModeAspectFill
    }

    private VHRenderViewScalingMode scalingMode = VHRenderViewScalingMode.kVHRenderViewScalingModeAspectFit;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingMode(VHRenderViewScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }
}
