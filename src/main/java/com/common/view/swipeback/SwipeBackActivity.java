package com.common.view.swipeback;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;

import com.common.lib.util.viewutil.DisplayUtil;

/**
 * A swipe to the right that starts at the left edge drags the screen along; let go past a third
 * of its width, it closes the Activity, otherwise the screen snaps back.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private float mDownX;
    private boolean mFromEdge;
    private boolean mSwiping;

    /**
     * Subclasses return false to turn the swipe off.
     */
    public boolean supportSlideBack() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!supportSlideBack()) {
            return super.dispatchTouchEvent(ev);
        }
        View content = findViewById(android.R.id.content);
        float dx = ev.getRawX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mFromEdge = mDownX < DisplayUtil.dip2px(this, 20);
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mFromEdge && !mSwiping && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    mSwiping = true;
                    // The views under the finger lose the gesture once it becomes a swipe.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    content.setTranslationX(Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > content.getWidth() / 3f) {
                        finish();
                    } else {
                        content.setTranslationX(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
