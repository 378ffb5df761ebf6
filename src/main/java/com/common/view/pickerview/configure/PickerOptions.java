package com.common.view.pickerview.configure;

import android.content.Context;

import com.common.view.pickerview.contrarywind.view.WheelView;
import com.common.view.pickerview.listener.OnOptionsSelectListener;
import com.common.view.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What a builder collects for the picker it builds.
 */
public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String title;
    public int contentTextSize = 18;
    public float lineSpacingMultiplier = 1.6f;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public boolean cyclic;
    public boolean outSideCancelable = true;
    public boolean isDialog;
    /**
     * Which of year, month, day, hour, minute and second the time picker shows.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
