/*
 * Builds the whole view tree in its constructor. An outer FrameLayout holds a white panel at its
 * bottom, and the panel holds the bar and a row of wheels. Subclasses add their wheels with
 * addWheel and read them in onSubmit. show either shows the Dialog or adds the outer layout to the
 * Activity's content view, and dismiss undoes whichever show did.
 */
package com.common.view.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.util.viewutil.ActivityUtil;
import com.common.lib.util.viewutil.DisplayUtil;
import com.common.view.R;
import com.common.view.pickerview.configure.PickerOptions;
import com.common.view.pickerview.contrarywind.view.WheelView;

/**
 * A bar with cancel, title and confirm over a row of wheels, shown at the bottom of the screen
 * in a Dialog or over the Activity's content. Confirm hands the wheels to onSubmit and closes it.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    private final FrameLayout mOuter;
    private final LinearLayout mContentContainer;
    private final LinearLayout mWheels;
    /**
     * This stays null unless isDialog was set when the picker was built.
     */
    private Dialog mDialog;

    public BasePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        Context context = pickerOptions.context;
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        // A clickable panel takes in taps on itself, so they do not reach the outer layout's
        // listener, which would close the picker.
        mContentContainer.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", 0xFF057DFF);
        TextView title = barText(context, pickerOptions.title, 0xFF000000);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, "确定", 0xFF057DFF);
        bar.addView(cancel);
        // With weight 1 the title fills the space between the two buttons and centres its text
        // there.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        mContentContainer.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 44));

        mWheels = new LinearLayout(context);
        mContentContainer.addView(mWheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mOuter = new FrameLayout(context);
        // The panel hugs the bottom of the outer layout, which fills the Dialog or the Activity.
        mOuter.addView(mContentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap outside the panel closes it only when outSideCancelable is set.
                if (mPickerOptions.outSideCancelable) {
                    dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If onSubmit throws, dismiss is never reached and the picker stays open.
                onSubmit(v);
                dismiss();
            }
        });

        if (pickerOptions.isDialog) {
            mDialog = new Dialog(context, R.style.Theme_Dialog);
            mDialog.setContentView(mOuter);
            // The back key and touches outside the Dialog follow the same flag as taps around the
            // panel.
            mDialog.setCancelable(pickerOptions.outSideCancelable);
            mDialog.setCanceledOnTouchOutside(pickerOptions.outSideCancelable);
        } else {
            // Without a Dialog, the outer layout gets a translucent dark background that covers
            // the Activity.
            mOuter.setBackgroundColor(0x60000000);
        }
    }

    private static TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        int padding = DisplayUtil.dip2px(context, 15);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /**
     * Each wheel is set up from the options as they are when this is called. A weight of 1 gives
     * all wheels equal shares of the width.
     */
    protected WheelView addWheel() {
        WheelView wheel = new WheelView(mPickerOptions.context);
        wheel.setTextSize(mPickerOptions.contentTextSize);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setDividerType(mPickerOptions.dividerType);
        wheel.setCyclic(mPickerOptions.cyclic);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Confirm was tapped; v is the confirm button.
     */
    protected abstract void onSubmit(View v);

    /**
     * Null unless built with isDialog(true).
     */
    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * The picker itself, inside a FrameLayout that fills the Dialog or the Activity.
     */
    public ViewGroup getDialogContainerLayout() {
        // This returns the panel, not the outer layout around it.
        return mContentContainer;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (mOuter.getParent() == null) {
            // The context must lead to an Activity through its wrappers.
            Activity activity = ActivityUtil.getActivity(mPickerOptions.context);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(mOuter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void dismiss() {
        // Without a Dialog, the layout is removed only while it is attached, so a second dismiss
        // does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mOuter.getParent() != null) {
            ((ViewGroup) mOuter.getParent()).removeView(mOuter);
        }
    }
}
