package com.common.view.pickerview.builder;

import android.content.Context;

import com.common.view.pickerview.configure.PickerOptions;
import com.common.view.pickerview.listener.OnOptionsSelectListener;
import com.common.view.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final PickerOptions mPickerOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.optionsSelectListener = listener;
    }

    /**
     * The type is the caller's own; every picker this builds looks and works the same.
     */
    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener, int type) {
        this(context, listener);
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        mPickerOptions.title = title;
        return this;
    }

    /**
     * In sp.
     */
    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        mPickerOptions.contentTextSize = contentTextSize;
        return this;
    }

    /**
     * True shows the picker in a Dialog, false at the bottom of the Activity.
     */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mPickerOptions);
    }
}
