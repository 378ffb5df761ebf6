/*
 * Builds six date-time wheels, each listing labelled values from a first to a last, within a start
 * and end that default to 1 Jan 1900 and 31 Dec 2100. A wheel's index is its value minus that
 * field's first value, so the constructor and onSubmit both convert through mFirsts. On submit the
 * values rebuild a Calendar, the day is capped at the month's length, and the result is clamped
 * into the range before it reaches the time listener.
 */
package com.common.view.pickerview.view;

import android.view.View;

import com.common.view.pickerview.configure.PickerOptions;
import com.common.view.pickerview.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels for year, month, day, hour, minute and second, those the type shows. It opens on now,
 * and a picked day past the month's end or a time outside the range is moved to the nearest one
 * that exists.
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] mWheels = new WheelView[6];
    private final int[] mFirsts;
    private final Calendar mStart;
    private final Calendar mEnd;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        mStart = pickerOptions.startDate != null ? pickerOptions.startDate : date(1900, 0, 1);
        mEnd = pickerOptions.endDate != null ? pickerOptions.endDate : date(2100, 11, 31);
        // Now is clamped first so its year falls inside the year wheel; otherwise the index set
        // below could be negative or past the last item.
        Calendar now = clamp(Calendar.getInstance());
        // Only the year starts from the range; months run 1–12 and days 1–31 whatever the month,
        // and hour, minute and second start at 0.
        mFirsts = new int[]{mStart.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] lasts = {mEnd.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            List<String> items = new ArrayList<>();
            for (int value = mFirsts[i]; value <= lasts[i]; value++) {
                items.add(value + LABELS[i]);
            }
            mWheels[i] = addWheel();
            mWheels[i].setItems(items);
            // Calendar months are 0-based, so one is added to match the 1–12 items; March is 2,
            // becomes 3, and sits at index 3 - 1 = 2.
            int current = now.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            mWheels[i].setCurrentItem(current - mFirsts[i]);
            // type holds one flag per wheel in FIELDS order; a hidden wheel still keeps its value
            // and onSubmit still reads it.
            mWheels[i].setVisibility(pickerOptions.type[i] ? View.VISIBLE : View.GONE);
        }
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so the date is at midnight with zero milliseconds.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private Calendar clamp(Calendar calendar) {
        if (calendar.before(mStart)) {
            return (Calendar) mStart.clone();
        }
        return calendar.after(mEnd) ? (Calendar) mEnd.clone() : calendar;
    }

    @Override
    protected void onSubmit(View v) {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            values[i] = mFirsts[i] + mWheels[i].getCurrentItem();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The day is set to 1 first so getActualMaximum measures the chosen month; February 2023
        // with day 31 picked becomes the 28th instead of rolling into March.
        calendar.set(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(values[2], calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (mPickerOptions.timeSelectListener != null) {
            // clamp swaps a time before the start or after the end for a copy of that bound.
            mPickerOptions.timeSelectListener.onTimeSelect(clamp(calendar).getTime(), v);
        }
    }
}
