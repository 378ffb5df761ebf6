/*
 * Checks that SpanUtils applies each style call only to the text appended just before it.
 */
package com.common.lib.util.spannable;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanUtilsTest {

    @Test
    public void eachStyleCoversOnlyThePieceAppendedBeforeIt() {
        SpannableStringBuilder text = new SpanUtils().append("实付金额：").setFontSize(14, true)
                .append("￥99").setFontSize(18, true).setForegroundColor(Color.RED).setStrikethrough()
                .create();

        assertEquals("实付金额：￥99", text.toString());
        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(2, sizes.length);
        // "实付金额：" is 5 characters, so the first size span runs from 0 to 5 and has no colour span.
        assertEquals(0, text.getSpanStart(sizes[0]));
        assertEquals(5, text.getSpanEnd(sizes[0]));
        assertEquals(0, text.getSpans(0, 5, ForegroundColorSpan.class).length);
        StrikethroughSpan strike = text.getSpans(0, text.length(), StrikethroughSpan.class)[0];
        // "￥99" adds 3 characters, so the strike covers 5 to 8.
        assertEquals(5, text.getSpanStart(strike));
        assertEquals(8, text.getSpanEnd(strike));
    }
}
