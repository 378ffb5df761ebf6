/*
 * Builds a two-wheel options picker dialog, drags its first wheel two rows up by hand, and
 * confirms. The pick callback must then get the dragged first value, the unchanged second, and -1
 * for the missing third wheel, and the dialog must close.
 */
package com.common.view.pickerview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.view.pickerview.builder.OptionsPickerBuilder;
import com.common.view.pickerview.view.OptionsPickerView;
import com.common.view.swipeback.SwipeBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsPickerTest {

    /**
     * Sends one touch at x = 10 and the given y to the view; callers send down, move and up in
     * that order.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void aWheelDraggedTwoRowsUpIsConfirmedWithTheOtherWheels() {
        SwipeBackActivity activity = Robolectric.setupActivity(SwipeBackActivity.class);
        final int[] picked = new int[3];
        OptionsPickerView<String> picker = new OptionsPickerBuilder(activity,
                (options1, options2, options3, v) -> {
                    picked[0] = options1;
                    picked[1] = options2;
                    picked[2] = options3;
                })
                .setLineSpacingMultiplier(3.5f).setTitleText("选择分享佣金比例").setContentTextSize(14).isDialog(true)
                .<String>build();
        List<String> digits = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            digits.add("" + i);
        }
        // Two wheels of the digits 0 to 9 and no third list, which is why the third index comes
        // back as -1.
        picker.setNPicker(digits, digits, null);
        // Starts the wheels at 3 and 7, so dragging two rows up should move the first wheel to 5.
        picker.setSelectOptions(3, 7);
        picker.show();
        assertTrue(picker.getDialog().isShowing());

        // The second child of the dialog's container is expected to hold the wheels, the first of
        // which is dragged.
        ViewGroup wheels = (ViewGroup) picker.getDialogContainerLayout().getChildAt(1);
        View first = wheels.getChildAt(0);
        first.measure(0, 0);
        // One row is taken as a fifth of the wheel's measured height, so moving 2 × row steps two
        // items.
        float row = first.getMeasuredHeight() / 5f;
        touch(first, MotionEvent.ACTION_DOWN, 300);
        touch(first, MotionEvent.ACTION_MOVE, 300 - 2 * row);
        touch(first, MotionEvent.ACTION_UP, 300 - 2 * row);
        ((ViewGroup) picker.getDialogContainerLayout().getChildAt(0)).getChildAt(2).performClick();

        assertArrayEquals(new int[]{5, 7, -1}, picked);
        assertFalse(picker.getDialog().isShowing());
    }
}
