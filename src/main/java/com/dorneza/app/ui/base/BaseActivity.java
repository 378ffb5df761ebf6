/*
 * Base activity that sets a white status-bar colour, builds one loading dialog per screen, and
 * offers toast and loading helpers that post their work to a Handler made in onCreate. pairLoading
 * keeps a counter, so nested show/hide pairs open the dialog once and close it once.
 * setRequestedOrientation is ignored on Android 8.0 for translucent or floating windows, which are
 * detected through reflection.
 */
package com.dorneza.app.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.dorneza.app.utils.OperationUtils;
import com.common.lib.util.ToastInstance;
import com.dorneza.app.view.dialog.ShowProgressDialog;
import com.common.view.swipeback.SwipeBackActivity;

import java.lang.reflect.Method;

public class BaseActivity extends SwipeBackActivity {
    public ShowProgressDialog mDialog;
    /**
     * Created in onCreate on the main thread, so every Runnable posted to it runs there. It is
     * null before onCreate.
     */
    public Handler mHandler;
    /**
     * Number of pairLoading(true) calls not yet matched by pairLoading(false).
     */
    public int showLoadingCount = 0;
    boolean isSetMarkWater = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        OperationUtils.setPrimaryDark(getWindow(), Color.WHITE);
        mDialog = new ShowProgressDialog();
        // isCanCloseLoadingDialog is read only once, here, while the dialog is set up, so a later
        // change in its answer has no effect.
        mDialog.setNoBackPressed(isCanCloseLoadingDialog());
        mDialog.createDialog(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected boolean isSetWaterMart(){
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    protected boolean isAutoCleanFile() {
        return true;
    }

    /**
     * Example: true then true raises the count to 2 and shows the dialog only on the first call.
     * false then false lowers it to 1 and then 0, and cancels only on the second.
     */
    public void pairLoading(boolean isShow) {
        showLoadingCount = isShow ? showLoadingCount + 1 : showLoadingCount - 1;
        if (isShow && showLoadingCount == 1) {
            showLoading();
        } else if (!isShow && showLoadingCount == 0) {
            cancelLoading();
        }
    }

    public void showToast(String msg) {
        ToastInstance.getInstance().show(msg);
    }

    /**
     * Posts the toast so it runs on the main thread, for callers on worker threads.
     */
    public void showToastMain(String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastInstance.getInstance().show(msg);
            }
        });
    }

    public void showLoading() {
        // The catch also covers mHandler still being null before onCreate.
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDialog.showDialog();
                }
            });
        } catch (Exception e) {

        }
    }

    public void showLoading(final String msg) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDialog.showDialog(msg);
                }
            });
        } catch (Exception e) {

        }
    }

    public void cancelLoading() {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDialog.cancel();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 加载对话框是否可关闭
     *
     * @return
     */
    public boolean isCanCloseLoadingDialog() {
        return true;
    }

    public void finishActivity() {
        finish();
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {

        // 当在 8.0 手机上加载 透明主题的activity 进行横竖屏切换 是时崩溃, 捕获处理
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // 当该 activity 透明时，不进行切换
        } else {
            // Reached unless the device is on API 26 and the window is translucent or floating.
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Reads the Window styleable array from the internal R class, then calls the hidden static
     * ActivityInfo.isTranslucentOrFloating on this theme's attributes. If any reflective step
     * fails, it logs the error and returns false.
     */
    public boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // 反射获取属性 R.styleable.Window
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", new Class[]{TypedArray.class});
                method.setAccessible(true);
                // 反射获取 isTranslucentOrFloating
                isTranslucentOrFloating = (boolean) method.invoke(null, ta);
                // 释放使用
                method.setAccessible(false);
            } finally {
                // Recycles the TypedArray even when the reflective call throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
}
