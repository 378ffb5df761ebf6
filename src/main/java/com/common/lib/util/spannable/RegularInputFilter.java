package com.common.lib.util.spannable;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * @Describe 正则输入过滤器(例如：判断是否汉字，若不是则返回空，若是则返回source)
 * StringBuilder builder = new StringBuilder(dest);
 * builder.append(source);
 * if (builder.toString().matches("^[\u4E00-\u9FA5]+$")) { // 汉字
 * return source;
 * } else {
 * return "";
 * }
 */
public class RegularInputFilter implements InputFilter {

    private String regular; // 正则
    private String replaceRegular; // 对不匹配的正则进行替换

    public RegularInputFilter(String regular, String replaceRegular) {
        this.regular = regular;
        this.replaceRegular = replaceRegular;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A null pattern turns filtering off.
        if (regular == null) return source;
        // Clearing the field from the start is accepted as is.
        if (dstart == 0 && dend == 0 && TextUtils.isEmpty(source)) return null;
        // Plain insertions and replacements of a selection are both checked.
        StringBuilder builder = new StringBuilder(dest);
        builder.replace(dstart, dend, source.subSequence(start, end).toString());
        // The pattern must match the whole text that results from the edit.
        if (builder.toString().matches(regular)) { // 允许
            return source;
        } else { // 不允许
            if (replaceRegular == null) {
                return "";
            } else {
                // The stripped source is returned without being checked again against regular.
                source = source.toString().replaceAll(replaceRegular, "");
            }
        }
        return source;
    }
}
