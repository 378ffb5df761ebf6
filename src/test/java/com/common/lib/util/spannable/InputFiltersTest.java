/*
 * Checks two InputFilters on a real EditText: ByteLengthFilter cuts appended text at a byte limit
 * in its charset, and RegularInputFilter refuses or strips text that breaks a pattern.
 */
package com.common.lib.util.spannable;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    @Test
    public void typedTextIsCutAtTheByteLimitOfItsCharset() {
        EditText edit = new EditText(Robolectric.setupActivity(AppCompatActivity.class));
        edit.setFilters(new InputFilter[]{new ByteLengthFilter(7)});
        edit.setText("ab");
        // With the one-argument filter, "ab" plus 中 is expected to fill 5 of the 7 bytes,
        // consistent with 3 bytes per character. 文 would make 8, so it is cut.
        edit.append("中文");
        assertEquals("ab中", edit.getText().toString());

        edit.setText("ab");
        edit.setFilters(new InputFilter[]{new ByteLengthFilter(7, ByteLengthFilter.GBK)});
        // At two bytes per character in GBK, "ab中文" is 6 bytes and 字 would make 8, so only 字 is
        // dropped.
        edit.append("中文字");
        assertEquals("ab中文", edit.getText().toString());
    }

    @Test
    public void typedTextThatBreaksThePatternIsRefusedOrStripped() {
        EditText edit = new EditText(Robolectric.setupActivity(AppCompatActivity.class));
        edit.setFilters(new InputFilter[]{new RegularInputFilter("^[\u4E00-\u9FA5]+$", null)});
        edit.append("中");
        // With no strip pattern, text that breaks the pattern is refused whole.
        edit.append("a");
        assertEquals("中", edit.getText().toString());

        edit.setFilters(new InputFilter[]{new RegularInputFilter("^[\u4E00-\u9FA5]+$", "[^\u4E00-\u9FA5]")});
        // With a strip pattern, the characters it matches (here x) are removed and the rest is
        // kept.
        edit.append("文x");
        assertEquals("中文", edit.getText().toString());
    }
}
