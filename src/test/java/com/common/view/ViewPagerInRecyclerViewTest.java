/*
 * Checks that ViewPagerInRecyclerView only takes a drag for itself when it is mostly vertical,
 * leaving sideways ones to a pager inside it.
 */
package com.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerInRecyclerViewTest {

    /**
     * Feeds down, one move and up straight to onInterceptTouchEvent and returns what the move
     * returned: whether the list took the gesture.
     */
    private static boolean drag(ViewPagerInRecyclerView list, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        boolean intercepted = list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        list.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
        return intercepted;
    }

    @Test
    public void aMostlySidewaysDragIsLeftToThePagerAndAVerticalOneScrollsTheList() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ViewPagerInRecyclerView list = new ViewPagerInRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);

        // a plain vertical list would take this one: it moves 20 px down, past the touch slop
        assertFalse(drag(list, 30, 20));
        // A 5 px sideways, 30 px down drag is mostly vertical, so the list takes it.
        assertTrue(drag(list, 5, 30));
    }
}
