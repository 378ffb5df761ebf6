/*
 * Gives the WebRTC surface renderer its own view type, keeping the code and XML-inflation
 * constructors and adding nothing else.
 */
package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.util.AttributeSet;

import org.vhwebrtc.SurfaceViewRenderer;

/**
 * 互动流渲染视图
 */
public class VHRenderView extends SurfaceViewRenderer {

    public VHRenderView(Context context) {
        super(context);
    }

    public VHRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
