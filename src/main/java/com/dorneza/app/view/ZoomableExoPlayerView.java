/*
 * Every touch goes to a ScaleGestureDetector first. Each pinch step multiplies the running scale
 * by the detector's factor, clamps it, and applies it to both axes of the video surface view. A
 * touch with more than one finger, or any touch while a pinch is running, is consumed here, so
 * only single-finger taps reach PlayerView and toggle the controller.
 */
package com.dorneza.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Player view whose picture can be pinched larger, from 1x up to 3x; a tap still shows or hides
 * the controller.
 */
public class ZoomableExoPlayerView extends PlayerView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomableExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the product to the range 1 to MAX_SCALE. For example, at 2.5 a step
                // factor of 1.5 gives 3.75, which is stored as 3.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                View surface = getVideoSurfaceView();
                if (surface != null) {
                    surface.setScaleX(scale);
                    surface.setScaleY(scale);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress() || event.getPointerCount() > 1) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
