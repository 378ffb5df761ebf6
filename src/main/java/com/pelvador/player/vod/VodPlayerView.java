/*
 * Hosts one centered TextureView and sizes it from the video's dimensions and the draw mode.
 * setVideoWH and setDrawMode store their values and request a new layout. onMeasure then scales
 * the texture so the video either fits inside the view (mode 1) or covers it (any other non-zero
 * mode). Mode 0, or any unknown dimension, leaves the texture filling the view.
 */
package com.pelvador.player.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * 点播显示视图，内部 TextureView 按绘制模式居中缩放：0 铺满，1 完整显示，2 等比填充
 */
public class VodPlayerView extends FrameLayout {
    private final TextureView mTextureView;
    /**
     * Any value other than 0 or 1 takes the cover path in onMeasure, not just 2.
     */
    private int mDrawMode = 0;
    private int mVideoWidth;
    private int mVideoHeight;

    public VodPlayerView(Context context) {
        this(context, null);
    }

    public VodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        // Gravity.CENTER keeps a texture larger than the view centered, so cover mode crops both
        // sides equally.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public void setDrawMode(int mode) {
        mDrawMode = mode;
        requestLayout();
    }

    public void setVideoWH(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the texture at MATCH_PARENT first; the early return keeps that size when no
        // scaling is possible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mDrawMode == 0 || mVideoWidth == 0 || mVideoHeight == 0 || width == 0 || height == 0) {
            return;
        }
        // Each rate is how many video pixels fall on one view pixel along that axis.
        float widthRate = (float) mVideoWidth / width;
        float heightRate = (float) mVideoHeight / height;
        // Fit takes the larger rate and cover the smaller one. For a 1080x1920 view and a
        // 1920x1080 video the rates are 1.778 and 0.5625: fit gives 1080x608, while cover gives
        // 3414x1920.
        float playRate = mDrawMode == 1 ? Math.max(widthRate, heightRate) : Math.min(widthRate, heightRate);
        mTextureView.measure(MeasureSpec.makeMeasureSpec((int) Math.ceil(mVideoWidth / playRate), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) Math.ceil(mVideoHeight / playRate), MeasureSpec.EXACTLY));
    }
}
