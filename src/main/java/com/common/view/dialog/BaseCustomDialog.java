/*
 * A DialogFragment base that builds its dialog in onCreateDialog from overridable hooks for
 * gravity, size, animation, dimming, cancelability and screen capture. Subclasses supply content
 * through getView, which fills a FrameLayout. isTouchQuit picks a BottomSheetDialog, expanded in
 * onStart when full height, over an AlertDialog. show(FragmentActivity) hides a visible soft
 * keyboard and delays adding the fragment by 80 ms. show(FragmentManager, tag) resets private
 * DialogFragment flags by reflection and commits allowing state loss; dismiss also allows state
 * loss.
 */
package com.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.lib.R;
import com.common.lib.util.viewutil.ActivityUtil;
import com.common.lib.util.viewutil.SoftKeyboardUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.reflect.Field;

public abstract class BaseCustomDialog extends DialogFragment {

    /**
     * Set only for a full-height bottom sheet, and expanded in onStart.
     */
    private BottomSheetBehavior mBehavior;

    /**
     * Null until onCreateDialog runs, which is why isShowing and cancel check it first.
     */
    protected Dialog mDialog;

    // 显示
    public void show(final FragmentActivity activity) {
        //展示dialog前先隐藏键盘
        if (SoftKeyboardUtil.isSoftShowing(ActivityUtil.getActivity(activity))) {
            SoftKeyboardUtil.hideKeyboard(activity);
            // The handler posts to the calling thread's looper, so the fragment is added 80 ms
            // after the keyboard was asked to hide.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The tag is the concrete subclass's simple name, as in the direct branch
                    // below.
                    show(activity.getSupportFragmentManager(), BaseCustomDialog.this.getClass().getSimpleName());
                }
            }, 80);
        } else {
            show(activity.getSupportFragmentManager(), getClass().getSimpleName());
        }
    }

    public void show(Context context) {
        if (context instanceof FragmentActivity) {
            // Contexts that are not a FragmentActivity are ignored, and nothing is shown.
            show((FragmentActivity) context);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // initArgs runs before initDialog so the hooks can depend on values read from the
        // arguments.
        initArgs(getArguments());
        initDialog();
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mBehavior != null) {
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Resets mDismissed and mShownByMe on the androidx DialogFragment by field name; if
            // lookup fails, the error is printed and the fragment is still added.
            Class<?> clz = Class.forName("androidx.fragment.app.DialogFragment");
            Field dismissed = clz.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = clz.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss avoids the IllegalStateException a commit raises after the
        // host has saved its state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * Empty by default; receives getArguments(), which is null when none were set.
     */
    protected void initArgs(Bundle arguments) {
    }

    private void initDialog() {
        if (isTouchQuit()) {
            mDialog = new BottomSheetDialog(getActivity(), R.style.Theme_Dialog);
        } else {
            mDialog = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog).create();
        }
        // The dialog's cancelable flag, its outside-touch cancel and the fragment's cancelable
        // flag all follow the same hook.
        mDialog.setCancelable(getCanceledOnTouchOutside());
        mDialog.setCanceledOnTouchOutside(getCanceledOnTouchOutside());
        this.setCancelable(getCanceledOnTouchOutside());
        if (!isTouchQuit()) {
            // Only the AlertDialog is shown here, before its content is set; the bottom sheet is
            // left to the fragment.
            mDialog.show();
        }
        FrameLayout view = createView();
        mDialog.setContentView(view);

        Window window = mDialog.getWindow();

        // Clearing this flag lets EditTexts in the content bring up the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        if (!isTranslucent()) {
            //去掉背景变暗
            window.setDimAmount(0f);
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = getGravity();

        if (isHeightMatch() && isTouchQuit()) {
            // design_bottom_sheet is the material library's sheet container; its height is forced
            // to fill the window, and the behavior taken from the content's parent is expanded
            // later in onStart.
            FrameLayout bottomSheet = mDialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            bottomSheet.setLayoutParams(layoutParams);
            mBehavior = BottomSheetBehavior.from((View) view.getParent());
        } else if (isHeightMatch()) {
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (isWidthMatch()) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // A non-translucent dialog always takes full height and a light status bar, whatever
        // isHeightMatch returns.
        if (!isTranslucent()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // -1 from getWindowAnimations means the window's default animation is kept.
        if (getWindowAnimations() != -1) {
            //设置dialog的来源动画效果
            window.setWindowAnimations(getWindowAnimations());
        }
        if (isNotScreenRecord()) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings.
            lp.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }
        window.setAttributes(lp);
        // A transparent window background leaves only the content's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private FrameLayout createView() {
        FrameLayout inflate = new FrameLayout(getActivity());
        getView(LayoutInflater.from(getActivity()), inflate);
        return inflate;
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    public void cancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.cancel();
        }
    }

    public abstract View getView(LayoutInflater inflater, ViewGroup parent);

    protected boolean getCanceledOnTouchOutside() {
        // With the default Magnify animation this returns false, so dialogs are not cancelable
        // unless a subclass uses AnimationDialogBottom or overrides this.
        return getWindowAnimations() == R.style.AnimationDialogBottom;
    }

    protected int getWindowAnimations() {
        return R.style.AnimationDialogMagnify;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected boolean isTranslucent() {
        return true;
    }

    protected boolean isWidthMatch() {
        return true;
    }

    protected boolean isHeightMatch() {
        return false;
    }

    protected boolean isTouchQuit() {
        return false;
    }

    protected boolean isNotScreenRecord() {
        return false;
    }
}
