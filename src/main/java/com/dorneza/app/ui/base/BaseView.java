/*
 * What a presenter can ask of its screen: toast, loading, back, finish and Context.
 */
package com.dorneza.app.ui.base;

import android.content.Context;

public interface BaseView {
    void showToast(String msg);
    void showLoading();
    void cancelLoading();
    void onBackPressed();
    void finishActivity();
    Context getContext();

}
