package com.common.lib.util.spannable;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each setter styles the piece appended last.
 * For example append("￥").setFontSize(14, true).append("99").create() styles only "￥".
 */
public class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    /**
     * Appends a line break as its own piece.
     */
    public SpanUtils appendLine() {
        return append("\n");
    }

    /**
     * isSp scales the size with the display density; otherwise it is in pixels.
     */
    public SpanUtils setFontSize(int size, boolean isSp) {
        return span(new AbsoluteSizeSpan(size, isSp));
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setStrikethrough() {
        return span(new StrikethroughSpan());
    }

    /**
     * Taps reach the span only when the TextView has a LinkMovementMethod.
     */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    /**
     * Sets the height in pixels of the lines the piece lies on.
     */
    public SpanUtils setLineHeight(final int lineHeight) {
        return span(new LineHeightSpan() {
            @Override
            public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeightv,
                                     Paint.FontMetricsInt fm) {
                int extra = lineHeight - (fm.descent - fm.ascent);
                fm.ascent -= extra / 2;
                fm.descent += extra - extra / 2;
                fm.top = fm.ascent;
                fm.bottom = fm.descent;
            }
        });
    }

    public SpannableStringBuilder create() {
        return mBuilder;
    }

    private SpanUtils span(Object span) {
        mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
