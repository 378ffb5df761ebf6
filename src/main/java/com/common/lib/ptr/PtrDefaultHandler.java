package com.common.lib.ptr;

import android.view.View;

public class PtrDefaultHandler {

    /**
     * True when the content is scrolled to its top, so a pull may start a refresh.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
