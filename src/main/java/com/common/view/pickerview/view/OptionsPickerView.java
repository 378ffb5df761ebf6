/*
 * Shows up to three independent option wheels, which the base view adds in order. setNPicker fills
 * or hides each wheel, and setSelectOptions moves the first two. On submit the three current
 * indexes go to the options listener held in the picker options.
 */
package com.common.view.pickerview.view;

import android.view.View;

import com.common.view.pickerview.configure.PickerOptions;
import com.common.view.pickerview.contrarywind.view.WheelView;

import java.util.List;

/**
 * Up to three wheels that turn on their own.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private final WheelView mWheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        // The wheels are added in this order, which is also the order of the indexes the listener
        // receives.
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel3 = addWheel();
    }

    /**
     * A null list hides its wheel.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        setItems(mWheel1, options1Items);
        setItems(mWheel2, options2Items);
        setItems(mWheel3, options3Items);
    }

    private static void setItems(WheelView wheel, List<?> items) {
        wheel.setItems(items);
        // An empty list keeps its wheel visible; only null hides it.
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
    }

    public void setSelectOptions(int option1, int option2) {
        mWheel1.setCurrentItem(option1);
        mWheel2.setCurrentItem(option2);
    }

    @Override
    protected void onSubmit(View v) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(),
                    mWheel2.getCurrentItem(), mWheel3.getCurrentItem(), v);
        }
    }
}
