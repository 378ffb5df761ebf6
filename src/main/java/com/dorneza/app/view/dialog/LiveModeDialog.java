/*
 * Plain dialog with no arguments: create returns a bare instance, getView inflates
 * R.layout.dialog_more into the container without attaching listeners, and initArgs only defers to
 * the base class.
 */
package com.dorneza.app.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorneza.app.R;
import com.common.view.dialog.BaseCustomDialog;

public class LiveModeDialog extends BaseCustomDialog {

    public static LiveModeDialog create() {
        LiveModeDialog mLiveModeDialog = new LiveModeDialog();

        return mLiveModeDialog;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Same layout as MoreDialog, but its tv_share and tv_invite get no handlers here.
        View contentView = inflater.inflate(R.layout.dialog_more, container, true);
        return contentView;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        super.initArgs(bundle);
    }
}
