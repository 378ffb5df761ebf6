/*
 * Limits EditText input to a maximum number of bytes in a chosen charset, UTF-8 by default. filter
 * counts the bytes the field keeps outside the replaced range and the bytes of the incoming text.
 * When their sum exceeds the limit, it trims the insertion to the longest prefix that still fits,
 * or rejects it.
 */
package com.common.lib.util.spannable;

import android.text.InputFilter;
import android.text.Spanned;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * <p>
 * <b>EditText中输入文字字节长度过滤器</b>
 * </p>
 * 添加方式：
 * 可以使用此过滤器： ,new ByteLengthFilter(7,"GBK")，代表按GBK编码最多输入7个字节<br>
 * <pre>
 * InputFilter[] filters = new InputFilter[1];
 * filters[0] = new ByteLengthFilter(12);
 * editText.setFilters(filters);
 * </pre>
 */
public class ByteLengthFilter implements InputFilter {
    //GBK 是字库表
    public static final String GBK = "GBK";
    private Charset mSelfChar = StandardCharsets.UTF_8;
    private int mMax = 0;

    /**
     * 按UTF-8编码限制输入长度
     *
     * @param max 允许输入的最大字节数
     **/

    public ByteLengthFilter(int max) {
        mMax = max;
    }

    public ByteLengthFilter(int max, String self) {

        mMax = max;
        // Charset.forName throws for an unknown or unsupported charset name, so a bad name fails
        // at construction.
        mSelfChar = Charset.forName(self);

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // All of dest is counted, except the range that the input replaces.
        int destCount = dest.toString().getBytes(mSelfChar).length
                - dest.subSequence(dstart, dend).toString().getBytes(mSelfChar).length;
        int sourceCount = source.subSequence(start, end).toString().getBytes(mSelfChar).length;

        int keep;
        // The prefix grows one char at a time until it no longer fits. Example with a UTF-8 limit
        // of 7: 4 bytes are kept and "abcd" is typed. "abc" brings the total to exactly 7, "abcd"
        // would make 8, so keep ends at 3 and "abc" is inserted.
        if ((destCount + sourceCount) > mMax) {
            int sourceCount2;
            for (keep = 0; keep < end - start; ++keep) {
                sourceCount2 = source.subSequence(start, start + keep + 1).toString().getBytes(mSelfChar).length;
                if (destCount + sourceCount2 > mMax) {
                    break;
                }
            }
            // If the cut ends right after a high surrogate, that char is dropped too, so half of a
            // surrogate pair is never inserted.
            if (keep > 0 && Character.isHighSurrogate(source.charAt(start + keep - 1))) {
                --keep;
            }
        } else {
            keep = end - start;
        }
        // An empty result rejects the insertion entirely; otherwise the trimmed or whole source
        // range is returned.
        if (keep <= 0) {
            return "";
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
