package com.common.lib.ptr;

import android.view.View;

public interface PtrHandler {

    /**
     * Asked while the user pulls; true lets the pull start a refresh.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
