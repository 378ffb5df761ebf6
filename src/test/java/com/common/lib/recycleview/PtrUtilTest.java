/*
 * Checks the pull-to-refresh setup that PtrUtil.initPtr applies: a pull starts a refresh only when
 * the handler's checkCanDoRefresh returns true and the pull is long enough. pull sends a synthetic
 * down, move and up gesture to the layout. The handler counts onRefreshBegin calls in refreshes
 * and answers from canRefresh, which the test flips between pulls.
 */
package com.common.lib.recycleview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.ptr.PtrFrameLayout;
import com.common.lib.ptr.PtrHandler;
import com.common.lib.recycleview.util.PtrUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PtrUtilTest {

    /**
     * Counts onRefreshBegin calls across every pull in the test.
     */
    private int refreshes;
    private boolean canRefresh;

    /**
     * Moves in 20 px steps from y = 10. For example, pull(view, 300) sends 15 moves ending at y =
     * 310 and lifts there; a distance under 20 sends no move at all.
     */
    private static void pull(View view, int distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= distance; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 20, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
    }

    @Test
    public void aLongPullRefreshesOnlyWhenTheHandlerAllowsIt() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        PtrClassicFrameLayout refreshLayout = new PtrClassicFrameLayout(activity);
        refreshLayout.addView(new TextView(activity));
        // what inflating it from a layout does once its content is in
        ReflectionHelpers.callInstanceMethod(refreshLayout, "onFinishInflate");
        activity.setContentView(refreshLayout);
        // Lets the work that setContentView posted run before the first gesture arrives.
        shadowOf(Looper.getMainLooper()).idle();
        PtrUtil.initPtr(refreshLayout, this, new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes++;
            }
        });

        // Even a 300 px pull must not refresh while the handler returns false.
        pull(refreshLayout, 300);
        assertEquals(0, refreshes);

        canRefresh = true;
        // with the resistance of 1.7 a 60 px pull moves the header too little
        pull(refreshLayout, 60);
        assertEquals(0, refreshes);
        // With the handler allowing it, the longer pull starts exactly one refresh, and the layout
        // stays refreshing afterwards.
        pull(refreshLayout, 300);
        assertEquals(1, refreshes);
        assertTrue(refreshLayout.isRefreshing());
    }
}
