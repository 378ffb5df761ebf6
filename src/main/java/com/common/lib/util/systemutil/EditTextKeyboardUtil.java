/*
 * Reports focus changes of one EditText through a callback and clears its focus once the soft
 * keyboard looks closed. Gaining focus calls onOpen and starts a Timer that polls keyboard
 * visibility. Losing focus calls onClose and stops that timer, and clearListener detaches the
 * listener and stops the timer without calling onClose. The timer thread only measures and posts,
 * so clearFocus runs on the thread of the Handler.
 */
package com.common.lib.util.systemutil;

import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Describe 输入框soft键盘开启关闭监听
 */
public class EditTextKeyboardUtil {

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * this object.
     */
    private Handler mHandler = new Handler();
    private EditText mEditText;
    private Timer mTimer;
    private EditTextKeyboardCallback mCallback;

    public EditTextKeyboardUtil(EditText editText, boolean isOneEditText, EditTextKeyboardCallback callback) {
        mCallback = callback;
        mEditText = editText;
        if (isOneEditText) {
            // When requested, the direct parent is made focusable in touch mode, but only if it is
            // a ViewGroup.
            if (editText.getParent() instanceof ViewGroup) {
                ((ViewGroup) editText.getParent()).setFocusableInTouchMode(true);
            }
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.lifecycle("onFocusChange:" + hasFocus);
                if (hasFocus) {
                    if (mCallback != null) {
                        mCallback.onOpen();
                    }
                    startThread();
                } else {
                    if (mCallback != null) {
                        mCallback.onClose();
                    }
                    stopThread();
                }
            }
        });
    }

    public void clearListener() {
        mEditText.setOnFocusChangeListener(null);
        stopThread();
    }

    private void startThread() {
        // The first check runs after 1000 ms and then every 500 ms. The local timer reference lets
        // the posted runnable tell whether this timer is still the current one.
        final Timer timer = new Timer();
        mTimer = timer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!isKeyboardShow2()) {
                    Log.lifecycle("isKeyboardShow2:false");
                    timer.cancel();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a timer still stored in mTimer clears focus, so one stopped or
                            // replaced before the post runs does nothing. clearFocus then fires
                            // onFocusChange with false, which calls onClose and stopThread, and
                            // stopThread finds mTimer already null.
                            if (mTimer == timer) {
                                mTimer = null;
                                mEditText.clearFocus();
                            }
                        }
                    });
                }
            }
        }, 1000, 500);
    }

    private void stopThread() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private boolean isKeyboardShow2() {
        final View rootView = mEditText.getRootView();
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);

        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The gap between the root view's bottom and the visible frame's bottom counts as a
        // keyboard when it exceeds 100 dp. At a density of 3.0, that means more than 300 pixels.
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > 100 * dm.density;
        return isKeyboardShown;
    }

    public interface EditTextKeyboardCallback {

        void onOpen();

        void onClose();
    }
}
