/*
 * An EditText that shows a clear icon at its end while it has focus and holds text; a tap on that
 * icon's area empties the field. init takes the icon from the right compound drawable or a default
 * resource. It then sets the view itself as its own touch and focus listener and registers a
 * TextWatcherAdapter. Listeners set by callers are stored and called after the internal handling.
 * setFilter adds an input filter that keeps only characters from an allowed set and cuts inserts
 * down to the getMaxEms limit.
 */
package com.common.view.clear;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.common.lib.util.viewutil.DisplayUtil;
import com.common.view.R;

/**
 * 带有删除按钮的输入框
 */
public class ClearEditText extends androidx.appcompat.widget.AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcherAdapter.TextWatcherListener {
    /**
     * The allowed character set, read by the filter on every edit; stays null until setFilter is
     * called with a non-null string.
     */
    String FilterStr = null;

    /**
     * Notified after a tap on the clear icon has emptied the text.
     */
    private ClearEtListener listener;

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;

    /**
     * 焦点改变事件的回调接口
     */
    private OnFocusChangeListener focusChangeListener;

    /**
     * 触摸事件的回调接口
     */
    private OnTouchListener touchListener;

    public void setListener(ClearEtListener listener) {
        this.listener = listener;
    }

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断操作按钮是否需要显示出来。
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the icon only when there is text; losing focus always hides it, even
        // with text present.
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 当ClearEditText输入文字发生变更的时候，判断操作按钮是否需要显示出来。
     */
    @Override
    public void onTextChanged(EditText view, String text) {
        // Changes made while unfocused, such as setText from code, leave the icon as it is.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(text));
        }
    }

    /**
     * 当触摸了控件的时候，根据当前的位置，判断用户是想清空文字还是自己定义的行为。
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {  //getCompoundDrawables()[2]表示右侧的图片
            // A touch counts as on the icon when it falls inside the icon's width left of the
            // right padding; with width 300, padding 20 and icon 40, any x above 240 matches.
            boolean tappedX = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (tappedX) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (listener != null)
                        listener.willClearText();
                }
                // Every event in the icon zone is consumed, including ACTION_DOWN, so the
                // ACTION_UP that clears the text still arrives; the caller's touch listener never
                // sees these events.
                return true;
            }
        }
        if (touchListener != null) {
            return touchListener.onTouch(v, event);
        }
        return false;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // Only stores the listener, so the internal listener registered in init stays in place and
        // forwards to this one.
        touchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        focusChangeListener = f;
    }

    /**
     * 进行一些初始化操作，获取删除按钮的图片资源，给它设置一个 Bounds ，并把它设置的不可见。
     */
    private void init() {
        // Prefers a right drawable already set through the superclass constructor, for example
        // from XML attributes.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(getDefaultClearIconId());
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // The superclass setters are needed here because the overrides only store the listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcherAdapter(this, this));
    }

    /**
     * 过滤特殊字符并限制输入字数
     *
     * @param str ex:"abcd1234"表示只允许 a b c d 1 2 3 4
     */
    public ClearEditText setFilter(final String str) {
        if (str == null)
            return this;

        FilterStr = str;
        // setFilters replaces any filters already on the view, such as a maximum length set
        // elsewhere.
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Length of the existing text once the range being replaced, dstart to dend, is
                // removed.
                int currLength = dest.length() - (dend - dstart);
                // A negative getMaxEms is treated as no limit.
                int maxEms = getMaxEms() < 0 ? Integer.MAX_VALUE : getMaxEms();
                // Taken for a non-empty insert whose replaced range ends at position 0, such as a
                // paste into an empty field; each character is checked on its own.
                if (end != 0 && dend == 0 && source.length() != 0) { //非输入字符过滤+粘贴字符过滤
                    StringBuilder stringBuilder = new StringBuilder();
                    for (char c : source.toString().toCharArray()) {
                        if (FilterStr.indexOf(c) != -1) {
                            stringBuilder.append(c);
                        }
                    }
                    // In this branch the limit is measured against the whole current text,
                    // ignoring any replaced range.
                    currLength = dest.toString().length();
                    if (currLength >= maxEms) {
                        return "";
                    }
                    // 如果粘贴的内容过滤后和原来的一样就直接返回
                    if (stringBuilder.toString().equals(getText().toString())) {
                        return stringBuilder.toString();
                    }
                    // The check uses the unfiltered source length, but the cut uses the filtered
                    // one. With maxEms 10, 6 chars present and a 5-char paste that stays 5 after
                    // filtering, 11 ≥ 10 triggers the check and it is cut to 4.
                    if (currLength + end >= maxEms) {  // 粘贴后全部内容超过最大字符数
                        if (maxEms - currLength <= stringBuilder.length()) {    //最大字符限额不大于将要被粘贴的字符数的长度
                            stringBuilder.setLength(maxEms - currLength);
                        }
                    }
                    return stringBuilder.toString();
                } else {
                    CharSequence source1 = source;
                    // The whole source must appear as one substring of the allowed set, so a
                    // single typed character passes only when it is in the set.
                    if (FilterStr.indexOf(source.toString()) == -1) {
                        source1 = "";
                    }
                    if (currLength >= maxEms) {
                        return "";
                    }

                    CharSequence sub = source1;
                    // Same cut as above, applied to a typed insert, measured against the text
                    // that remains after the replaced range is removed.
                    if (currLength + end >= maxEms) {
                        // With maxEms 8, 6 chars left and "ab" typed, 8 ≥ 8 and 2 ≤ 2, so
                        // subSequence(0, 2) keeps both characters.
                        if ((maxEms - currLength) <= source1.length()) {
                            sub = source1.subSequence(0, maxEms - currLength);
                        }
                    }
                    return sub;
                }
            }
        }});

        return this;
    }

    @DrawableRes
    private int getDefaultClearIconId() {
        return R.mipmap.ic_et_close;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returns false without calling the superclass, so the default filling of the event is
        // skipped.
        return false;
    }

    /**
     * 设置删除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        // The icon goes in the end slot of the relative drawables, while the start, top and bottom
        // drawables are kept.
        Drawable rightDrawable = visible ? clearIcon : null;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawables[0],
                drawables[1],
                rightDrawable,
                drawables[3]
        );
        // Only when no padding is set: showing the icon applies 13dp converted to pixels, and
        // hiding it keeps the current value. Once applied, the padding is above 0, so later calls
        // leave it alone.
        if (getCompoundDrawablePadding() <= 0) {
            int padding = DisplayUtil.dip2px(getContext(), 13);
            setCompoundDrawablePadding(visible ? padding : getCompoundDrawablePadding());
        }
    }

    public interface ClearEtListener {
        void willClearText();
    }
}
