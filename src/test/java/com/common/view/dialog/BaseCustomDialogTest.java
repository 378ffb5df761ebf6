/*
 * Shows two BaseCustomDialog subclasses on a SwipeBackActivity and checks where their content view
 * lands: in the bottom sheet container for the touch-quit one with the bottom animation, and under
 * android.R.id.content for the plain one.
 */
package com.common.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.lib.R;
import com.common.view.swipeback.SwipeBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseCustomDialogTest {

    /**
     * getView adds its text view to the given parent and also returns it.
     */
    public static class TextDialog extends BaseCustomDialog {
        @Override
        public View getView(LayoutInflater inflater, ViewGroup parent) {
            TextView text = new TextView(inflater.getContext());
            text.setText("内容");
            parent.addView(text);
            return text;
        }
    }

    /**
     * Touch-to-quit and the bottom animation style are the two overrides; the test expects this
     * dialog to show its content in the bottom sheet container.
     */
    public static class BottomTextDialog extends TextDialog {
        @Override
        protected boolean isTouchQuit() {
            return true;
        }

        @Override
        protected int getWindowAnimations() {
            return R.style.AnimationDialogBottom;
        }
    }

    @Test
    public void centredAndBottomSheetDialogsShowTheirContent() {
        SwipeBackActivity activity = Robolectric.setupActivity(SwipeBackActivity.class);
        TextDialog centred = new TextDialog();
        BottomTextDialog bottom = new BottomTextDialog();
        centred.show(activity);
        bottom.show(activity);
        // Runs the posted work so both dialogs have their views in place before the lookups.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(centred.isShowing());
        assertTrue(bottom.isShowing());
        // The content sits one level down: it is the first child of the sheet's first child group.
        ViewGroup sheet = bottom.mDialog.findViewById(R.id.design_bottom_sheet);
        assertEquals("内容", ((TextView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0)).getText().toString());
        // The centred dialog has the same nesting, but under android.R.id.content.
        ViewGroup content = centred.mDialog.findViewById(android.R.id.content);
        assertEquals("内容", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
