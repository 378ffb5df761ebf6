/*
 * Checks that EditTextKeyboardUtil reports focus as an opening, and reports a close once its check
 * finds no keyboard showing, clearing the field's focus as it does.
 */
package com.common.lib.util.systemutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditTextKeyboardUtilTest {

    @Test
    public void focusOpensAndAKeyboardThatIsGoneClosesTheField() throws InterruptedException {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        LinearLayout form = new LinearLayout(activity);
        EditText edit = new EditText(activity);
        form.addView(edit);
        activity.setContentView(form);
        final List<String> calls = new ArrayList<>();
        new EditTextKeyboardUtil(edit, true, new EditTextKeyboardUtil.EditTextKeyboardCallback() {
            @Override
            public void onOpen() {
                calls.add("open");
            }

            @Override
            public void onClose() {
                calls.add("close");
            }
        });

        // Focus alone is expected to fire onOpen right away.
        edit.requestFocus();
        assertEquals(List.of("open"), calls);
        // no keyboard shows here: the timer's first look, after a second, finds none
        Thread.sleep(1500);
        // Runs the close that the timer's check posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("open", "close"), calls);
        assertFalse(edit.hasFocus());
    }
}
