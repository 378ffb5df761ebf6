/*
 * A RecyclerView that stops intercepting a touch gesture once it has moved more sideways than up
 * or down, so a horizontally swiping child such as a ViewPager receives the moves. The four fields
 * track the gesture from ACTION_DOWN: total absolute travel on each axis and the last seen point.
 */
package com.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/***************************************************************
 * 里面含有ViewPager的RecyclerView
 *
 * 横向滑动时不拦截事件,交给里面的ViewPager处理
 * **************************************************************
 */
public class ViewPagerInRecyclerView extends RecyclerView {

    private float xDistance, yDistance, xLast, yLast;

    public ViewPagerInRecyclerView(Context context) {
        super(context);
    }


    public ViewPagerInRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerInRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 横向累计距离大于纵向时返回false,不拦截,让ViewPager左右滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts its totals from zero at the touch-down point.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Totals add up absolute steps, so back-and-forth motion still counts; e.g. steps
                // (3,1) then (2,4) give 5 and 5, which is not greater, so RecyclerView's own logic
                // decides.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    return false;
                }
        }
        // DOWN, vertical-leaning moves and every other action reach the normal RecyclerView
        // interception.
        return super.onInterceptTouchEvent(ev);
    }
}
