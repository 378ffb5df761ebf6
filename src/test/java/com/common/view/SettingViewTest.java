/*
 * Checks that SettingView shows only the right-side view its sv_rightType names, fills the edit
 * text from sv_rightEtText, gives a wrap_content row its fixed height, and flips its toggle on a
 * tap or on setToggleButton.
 */
package com.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingViewTest {

    @Test
    public void theRightTypeShowsItsViewAndTheToggleFlipsOnATap() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        LinearLayout list = new LinearLayout(activity);
        activity.setContentView(list);
        // An edittext row is expected to show the edit text and hide both the arrow image and the
        // toggle.
        SettingView edit = new SettingView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sv_rightType, "edittext")
                .addAttribute(R.attr.sv_rightEtText, "张三")
                .build());
        SettingView toggle = new SettingView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sv_rightType, "toggle")
                .build());
        // The edit row is added with an explicit wrap_content height so the 45 checked below can
        // only come from the view itself.
        list.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.addView(toggle);

        assertEquals(View.VISIBLE, edit.findViewById(R.id.editText).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.ivRight).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.toggleButton).getVisibility());
        assertEquals("张三", edit.getRightEditTextStr());
        // wrap_content rows get the fixed 45dp height once attached
        assertEquals(45, edit.getLayoutParams().height);

        assertEquals(View.VISIBLE, toggle.findViewById(R.id.toggleButton).getVisibility());
        assertFalse(toggle.isToggleOn());
        // Starting off, a tap is expected to turn the toggle on, and setToggleButton(false) to
        // turn it off again.
        toggle.findViewById(R.id.toggleButton).performClick();
        assertTrue(toggle.isToggleOn());
        toggle.setToggleButton(false);
        assertFalse(toggle.isToggleOn());
    }
}
