/*
 * Shows text items around a middle slot. Items are stored as strings. mCurrentItem is the item in
 * the middle, and mScrollY is the drag offset in pixels. onDraw lays the items out from the
 * current item, shifted by mScrollY. A release turns the offset into whole item steps and commits
 * them through setCurrentItem, which wraps or clamps the index. The measured height is five item
 * heights.
 */
package com.common.view.pickerview.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.common.lib.util.viewutil.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. A drag moves the items; on release the one nearest the middle
 * becomes the current item. A cyclic wheel wraps from its last item to its first.
 */
public class WheelView extends View {

    /**
     * The mark of the middle item: FILL a line above and below it across the wheel, WRAP the same
     * lines only as wide as its text, FILL_HEIGHT a band across the wheel as high as the item.
     */
    public enum DividerType {
        FILL, WRAP, FILL_HEIGHT
    }

    /**
     * The number of items the measured height holds; two show on each side of the middle item.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> mItems = new ArrayList<>();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    /**
     * setCurrentItem keeps this inside the item list, or at 0 when the list is empty.
     */
    private int mCurrentItem;
    private boolean mCyclic;
    private float mLineSpacingMultiplier = 1.6f;
    private DividerType mDividerType = DividerType.FILL;
    private float mLastY;
    /**
     * Positive when the finger has moved down since the touch began; it is reset to 0 on release.
     */
    private float mScrollY;

    public WheelView(Context context) {
        super(context);
        mTextPaint.setColor(0xFFA8A8A8);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(0xFF2A2A2A);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    /**
     * Each item shows as its toString; null leaves the wheel empty.
     */
    public void setItems(List<?> items) {
        mItems.clear();
        if (items != null) {
            for (Object item : items) {
                mItems.add(String.valueOf(item));
            }
        }
        // This brings the old index back into range for the new list: an index of 7 with 3 items
        // becomes 2 on a plain wheel, or 7 % 3 = 1 on a cyclic one.
        setCurrentItem(mCurrentItem);
    }

    /**
     * An index past either end is wrapped on a cyclic wheel and clamped on any other.
     */
    public void setCurrentItem(int index) {
        int size = mItems.size();
        if (size == 0) {
            mCurrentItem = 0;
        } else if (mCyclic) {
            // The double modulo also handles negative indexes: -1 with 5 items gives (-1 + 5) % 5
            // = 4.
            mCurrentItem = (index % size + size) % size;
        } else {
            // For example, -2 becomes 0 and 9 with 5 items becomes 4.
            mCurrentItem = Math.max(0, Math.min(size - 1, index));
        }
        invalidate();
    }

    /**
     * -1 when the wheel has no items.
     */
    public int getCurrentItem() {
        return mItems.isEmpty() ? -1 : mCurrentItem;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setTextSize(int sp) {
        mTextPaint.setTextSize(DisplayUtil.sp2px(getContext(), sp));
        mCenterPaint.setTextSize(mTextPaint.getTextSize());
        // A relayout is needed because the text size sets the item height and so the measured
        // height.
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setDividerType(DividerType dividerType) {
        mDividerType = dividerType;
        invalidate();
    }

    private float itemHeight() {
        // For example, 18 sp at a scaled density of 2 is 36 px, and 36 × 1.6 = 57.6 px per item.
        return mTextPaint.getTextSize() * mLineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent allows; the height is five items, so 57.6 × 5 gives 288
        // px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        if (mDividerType == DividerType.FILL_HEIGHT) {
            canvas.drawRect(0, top, getWidth(), bottom, mDividerPaint);
        } else {
            float halfLine = getWidth() / 2f;
            if (mDividerType == DividerType.WRAP && !mItems.isEmpty()) {
                // This uses half the middle text's width plus a quarter item height, but never
                // more than half the view. The list is not empty here, so mCurrentItem is a valid
                // index.
                halfLine = Math.min(halfLine, mCenterPaint.measureText(mItems.get(mCurrentItem)) / 2 + itemHeight / 4);
            }
            canvas.drawLine(getWidth() / 2f - halfLine, top, getWidth() / 2f + halfLine, top, mDividerPaint);
            canvas.drawLine(getWidth() / 2f - halfLine, bottom, getWidth() / 2f + halfLine, bottom, mDividerPaint);
        }
        int size = mItems.size();
        // This covers the two items on each side, one spare, and one more per item scrolled past.
        // A 120 px drag with 57.6 px items gives 3 + 2 = 5 on each side.
        int range = VISIBLE_ITEMS / 2 + 1 + (int) (Math.abs(mScrollY) / itemHeight);
        for (int i = -range; i <= range; i++) {
            int index = mCurrentItem + i;
            // A plain wheel skips any slot past either end, so the list never repeats.
            if (mCyclic && size > 0) {
                index = (index % size + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            // This is the centre of item i. Rows are one item height apart, and all of them shift
            // with the drag.
            float y = centerY + i * itemHeight + mScrollY;
            // Whichever item lies within half an item of the middle is drawn in the dark paint,
            // even in the middle of a drag.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mCenterPaint : mTextPaint;
            // Subtracting half of ascent plus descent centres the text on y.
            canvas.drawText(mItems.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // This stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is not limited while moving, even on a plain wheel; the release
                // clamps the index.
                mScrollY += event.getY() - mLastY;
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A 70 px drag down with 57.6 px items rounds to 1 step. A downward drag brings
                // earlier items to the middle, so the index goes down by the steps.
                int steps = Math.round(mScrollY / itemHeight());
                mScrollY = 0;
                setCurrentItem(mCurrentItem - steps);
                break;
        }
        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
}
