/*
 * Reserves a gap below each row and paints a line of the same height into that gap.
 */
package com.common.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.util.viewutil.DisplayUtil;

/**
 * A thin light grey line under every row of a vertical list.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public DividerDecoration(Context context) {
        mPaint.setColor(0xFFEEEEEE);
        // At least one pixel: at a density of 0.75, 0.5 dp is 0.375 px, which rounds to 0 and is
        // raised to 1.
        mHeight = Math.max(1, DisplayUtil.dip2px(context, 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the line sits under the row and does not overlap it.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adding the translation makes the line move with a row while it is animating.
            int top = child.getBottom() + (int) child.getTranslationY();
            // The line stays inside the list's left and right padding.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
        }
    }
}
