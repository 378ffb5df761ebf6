/*
 * Draws a count badge over the image after the normal image drawing. setNumber stores the count
 * and redraws. onDraw picks the label, sizes a pill to fit it, and pins the pill to the top right.
 */
package com.common.view.btn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.lib.util.viewutil.DisplayUtil;

/**
 * An image button with a red count badge at its top right corner; counts above 99 show "99+",
 * 0 and below hide the badge.
 */
public class NumberButton extends AppCompatImageView {

    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNumber;

    public NumberButton(Context context) {
        this(context, null);
    }

    public NumberButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgePaint.setColor(0xFFFF3B30);
        mTextPaint.setColor(0xFFFFFFFF);
        // The label size is 9 sp, so it follows the user's font scale.
        mTextPaint.setTextSize(DisplayUtil.sp2px(context, 9));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNumber(int number) {
        mNumber = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mNumber <= 0) {
            return;
        }
        String text = mNumber > 99 ? "99+" : String.valueOf(mNumber);
        float radius = DisplayUtil.dip2px(getContext(), 8);
        // The badge is at least a circle of the given radius; longer text widens it. At density 2
        // the radius is 16 px, and text 20 px wide gives max(16, 10 + 8) = 18, so the badge is 36
        // px wide.
        float halfWidth = Math.max(radius, mTextPaint.measureText(text) / 2 + radius / 2);
        // The centre is set so the badge's right edge lies on the view's right edge.
        float cx = getWidth() - halfWidth;
        // Two radii high with corners of one radius, so the ends are half circles.
        canvas.drawRoundRect(cx - halfWidth, 0, cx + halfWidth, 2 * radius, radius, radius, mBadgePaint);
        // The ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on the badge's middle line.
        canvas.drawText(text, cx, radius - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
    }
}
