/*
 * Checks SwipeBackActivity's edge swipe: a short drag from the left edge is expected to snap the
 * content back, and a long one to finish the activity.
 */
package com.common.view.swipeback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackActivityTest {

    /**
     * Starts at x = 5, next to the left edge, and drags straight across at a fixed y to toX, all
     * within a single timestamp.
     */
    private static void swipe(SwipeBackActivity activity, float toX) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 100, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void aShortSwipeFromTheEdgeSnapsBackAndALongOneCloses() {
        SwipeBackActivity activity = Robolectric.setupActivity(SwipeBackActivity.class);
        // A 55 px drag is short, so the activity stays and its content's translation returns to 0.
        swipe(activity, 60);
        assertFalse(activity.isFinishing());
        assertEquals(0f, activity.findViewById(android.R.id.content).getTranslationX(), 0f);

        // A 295 px drag from the edge is expected to finish the activity.
        swipe(activity, 300);
        assertTrue(activity.isFinishing());
    }
}
