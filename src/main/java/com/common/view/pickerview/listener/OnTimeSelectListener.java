package com.common.view.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * v is the confirm button.
     */
    void onTimeSelect(Date date, View v);
}
