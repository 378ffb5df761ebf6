/*
 * Inflates the teacher-info binding under Robolectric, sets text on its content view and checks
 * that the view sits directly inside the root and reads back the same text.
 */
package com.pelvador.uimodule.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FragmentTeacherInfoBindingTest {

    @Test
    public void inflateBindsTheIntroTextInsideTheRoot() {
        FragmentTeacherInfoBinding binding =
                FragmentTeacherInfoBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        binding.content.setText("老师介绍");
        // assertSame compares identity, so any layout wrapped between the root and the content
        // view fails this check.
        assertSame(binding.getRoot(), binding.content.getParent());
        assertEquals("老师介绍", binding.content.getText().toString());
    }
}
