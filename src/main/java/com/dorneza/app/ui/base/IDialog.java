/*
 * Loading-dialog controls, plus the Activity that hosts them.
 */
package com.dorneza.app.ui.base;

import android.app.Activity;

public interface IDialog {
    void showLoading();
    void cancelLoading();
    Activity getActivity();
}
