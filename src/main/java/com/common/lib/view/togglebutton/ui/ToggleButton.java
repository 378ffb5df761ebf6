/*
 * Draws a switch from a single on or off flag. The two setters change the flag and redraw. A tap
 * goes through performClick, which flips the flag before the click listener runs, so the listener
 * reads the new state. With no fixed size the switch measures 50 by 30 dp.
 */
package com.common.lib.view.togglebutton.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.lib.util.viewutil.DisplayUtil;

/**
 * A switch: a green track with the knob on the right when on, a grey one with the knob on the
 * left when off. A tap flips it before any click listener runs.
 */
public class ToggleButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean toggleOn;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this a view with no click listener would not be clickable, and a tap would never
        // reach performClick.
        setClickable(true);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (toggleOn) {
            setToggleOff();
        } else {
            setToggleOn();
        }
        // super.performClick runs the click listener, which sees the flag already flipped by
        // isToggleOn.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 50 by 30 dp default unless the parent gives an exact size or a
        // smaller limit.
        setMeasuredDimension(resolveSize(DisplayUtil.dip2px(getContext(), 50), widthMeasureSpec),
                resolveSize(DisplayUtil.dip2px(getContext(), 30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mPaint.setColor(toggleOn ? 0xFF4CD964 : 0xFFDADADA);
        // A corner radius of half the height gives the track fully round ends.
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The knob is 2 dp smaller than the track's half height; at 30 dp and density 2 that is 30
        // - 4 = 26 px.
        float radius = h / 2 - DisplayUtil.dip2px(getContext(), 2);
        // Centring the knob half a height in from either end places it in the round end of the
        // track.
        canvas.drawCircle(toggleOn ? w - h / 2 : h / 2, h / 2, radius, mPaint);
    }
}
