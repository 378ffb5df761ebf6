/*
 * Collects time picker settings into one PickerOptions made with the context and listener. Each
 * setter writes one field and returns the builder, so calls can be chained. build hands that same
 * PickerOptions instance to a new TimePickerView, and any setting that is not called keeps the
 * default from PickerOptions.
 */
package com.common.view.pickerview.builder;

import android.content.Context;

import com.common.view.pickerview.configure.PickerOptions;
import com.common.view.pickerview.contrarywind.view.WheelView;
import com.common.view.pickerview.listener.OnTimeSelectListener;
import com.common.view.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final PickerOptions mPickerOptions;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mPickerOptions = new PickerOptions(context);
        mPickerOptions.timeSelectListener = listener;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        mPickerOptions.title = title;
        return this;
    }

    /**
     * The first and last time that can be picked; null for either end leaves it open.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both Calendars are stored as given, by reference.
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    /**
     * Six flags: show year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is stored as given; by default the picker shows year, month and day only.
        mPickerOptions.type = type;
        return this;
    }

    /**
     * addWheel passes this to every wheel, and a cyclic wheel wraps from its last item to its
     * first.
     */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        mPickerOptions.cyclic = cyclic;
        return this;
    }

    /**
     * Default true. This controls whether a tap on the area around the panel closes it, and in a
     * Dialog whether back or a touch outside cancels it.
     */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.outSideCancelable = cancelable;
        return this;
    }

    /**
     * The default is FILL.
     */
    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        mPickerOptions.dividerType = dividerType;
        return this;
    }

    /**
     * In sp.
     */
    public TimePickerBuilder setContentTextSize(int contentTextSize) {
        mPickerOptions.contentTextSize = contentTextSize;
        return this;
    }

    /**
     * True shows the picker in a Dialog; false adds it over the Activity's content.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        mPickerOptions.isDialog = isDialog;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mPickerOptions);
    }
}
