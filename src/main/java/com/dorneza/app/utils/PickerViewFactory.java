/*
 * Factory for wheel pickers that all open in dialog mode with 3.5× line spacing and 14-size text,
 * then pass through initPickerDialog so they dock to the bottom of the screen at full width with a
 * slide animation. Option pickers come with or without an extra type argument, and time pickers
 * come as a configurable date picker or a fixed date-and-minute picker; selections reach the
 * caller only through the listener passed in.
 */
package com.dorneza.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorneza.app.R;
import com.common.view.pickerview.builder.OptionsPickerBuilder;
import com.common.view.pickerview.builder.TimePickerBuilder;
import com.common.view.pickerview.contrarywind.view.WheelView;
import com.common.view.pickerview.listener.OnOptionsSelectListener;
import com.common.view.pickerview.listener.OnTimeSelectListener;
import com.common.view.pickerview.view.BasePickerView;
import com.common.view.pickerview.view.OptionsPickerView;
import com.common.view.pickerview.view.TimePickerView;

import java.util.Calendar;

public class PickerViewFactory {
    /**
     * Returns an options picker already styled; the caller still supplies the option data and
     * shows it.
     */
    public static OptionsPickerView create(Context context, String title, final OnOptionsSelectListener listener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, listener)
                .setLineSpacingMultiplier(3.5f)
                .setTitleText(title)
                .setContentTextSize(14)
                .isDialog(true)
                .build();
        initPickerDialog(pvOptions);
        return pvOptions;
    }

    /**
     * Same as the three-argument create, except that type is forwarded to the builder constructor.
     */
    public static OptionsPickerView create(Context context, String title, final OnOptionsSelectListener listener, int type) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, listener, type)
                .setLineSpacingMultiplier(3.5f)
                .setTitleText(title)
                .setContentTextSize(14)
                .isDialog(true)
                .build();
        initPickerDialog(pvOptions);
        return pvOptions;
    }

    /**
     * 在给定范围内选择日期
     *
     * @param title             标题
     * @param startDate         起始日期
     * @param endDate           终止日期
     * @param isShowMonth       是否展示月
     * @param isShowDay         是否展示日
     * @param isShowTime        是否展示时、分、秒
     */
    public static TimePickerView createDate(
            Context context,
            String title,
            Calendar startDate,
            Calendar endDate,
            boolean isShowMonth,
            boolean isShowDay,
            boolean isShowTime,
            final OnTimeSelectListener listener) {

        // The setType array orders year, month, day, hour, minute, second; year is always shown
        // and isShowTime toggles all three time wheels together, e.g. (true, false, false) gives
        // only year and month wheels.
        TimePickerView tpvDate = new TimePickerBuilder(context, listener)
                .setLineSpacingMultiplier(3.5f)
                .setTitleText(title)
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setType(new boolean[]{true,isShowMonth,isShowDay, isShowTime,isShowTime,isShowTime})//年 月   日   时 分 秒
                .isCyclic(false)
                .setOutSideCancelable(false)
                .setDividerType(WheelView.DividerType.FILL_HEIGHT)
                .setContentTextSize(14)
                .isDialog(true)
                .build();
        initPickerDialog(tpvDate);
        return tpvDate;
    }

    /**
     * 在给定范围内选择日期和时间（到分钟）
     *
     * @param title             标题
     * @param startDate         起始日期
     * @param endDate           终止日期
     */
    public static TimePickerView createDateTime(
            Context context,
            String title,
            Calendar startDate,
            Calendar endDate,
            final OnTimeSelectListener listener) {

        // Shows year through minute with seconds hidden; wheels do not wrap around and a tap
        // outside does not dismiss the dialog.
        TimePickerView tpvDate = new TimePickerBuilder(context, listener)
                .setLineSpacingMultiplier(3.5f)
                .setTitleText(title)
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setType(new boolean[]{true,true,true, true,true,false})//年 月   日   时 分 秒
                .isCyclic(false)
                .setOutSideCancelable(false)
                .setDividerType(WheelView.DividerType.FILL_HEIGHT)
                .setContentTextSize(14)
                .isDialog(true)
                .build();
        initPickerDialog(tpvDate);
        return tpvDate;
    }

    /**
     * Applied by every factory method so all pickers share the bottom-sheet look.
     */
    private static void initPickerDialog(@NonNull BasePickerView pickerView) {
        //需要修改默认dialog样式时，请在此设置
        final Dialog dialog = pickerView.getDialog();
        // Skipped when the picker has no dialog.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.setMarginStart(0);
            params.setMarginEnd(0);
            // The content container fills the width with zero side margins and is pinned to the
            // bottom of the dialog.
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // The window is aligned to the bottom at full width, and the slide animation set
                // here controls how it enters and leaves.
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                //修改底部进出动画
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            }
        }
    }
}
