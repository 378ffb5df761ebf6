/*
 * Static helper that sets up a pull-to-refresh layout with the same values as
 * BaseRecycleViewUtil.initPtr, except that it installs no custom header.
 */
package com.common.lib.recycleview.util;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.ptr.PtrHandler;

public class PtrUtil {
    /**
     * 设置向下拉刷新公用方法
     *
     * @param refreshLayout
     * @param object
     */
    public static void initPtr(PtrClassicFrameLayout refreshLayout, Object object, PtrHandler handler) {
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setLastUpdateTimeRelateObject(object);
        refreshLayout.setPtrHandler(handler);

        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        // Closes the header over 1000 ms, slower than the 600 ms used in BaseRecycleViewUtil.
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }
}
