package com.common.view.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /**
     * The current index of each wheel, -1 for a wheel without items; v is the confirm button.
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
