/*
 * Shows a search dialog whose result type is a map of string keys to string values. It inflates
 * the search layout and overrides the base hooks so that it fills the height, sits at the bottom,
 * uses the bottom animation style, and closes on an outside touch.
 */
package com.dorneza.app.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorneza.app.R;
import com.dorneza.app.view.dialog.base.BaseRxDialog;

import java.util.Map;

/**
 * 通用的搜索窗口
 */
public class CommonSearchDialog extends BaseRxDialog<Map<String,String>> {

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_log_search, container, true);
        bindButterKnife(view);
        return view;
    }

    /**
     * Returning true asks the base class for a full-height window instead of one that wraps its
     * content.
     */
    @Override
    protected boolean isHeightMatch() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.AnimationDialogBottom;
    }

    /**
     * Touching outside the dialog dismisses it.
     */
    @Override
    protected boolean isTouchQuit() {
        return true;
    }




}
