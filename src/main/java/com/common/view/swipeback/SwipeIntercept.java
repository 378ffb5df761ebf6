/*
 * Contract for feeding touch events into a swipe and ending it at once.
 */
package com.common.view.swipeback;

import android.view.MotionEvent;

public interface SwipeIntercept
{
    boolean processTouchEvent(final MotionEvent ev);

    void finishSwipeImmediately();
}
