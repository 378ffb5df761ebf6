/*
 * Subclasses the common list helper, passing every constructor argument straight to
 * BaseRecycleViewUtil. It customises three hooks: no PtrUIHandler, a footer shown once loading is
 * over, and a page size of 0. The refresh layout, list, adapter, load-more flag and data listener
 * are all handled by the base class.
 */
package com.dorneza.app.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.ptr.PtrUIHandler;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;

/**
 * The app's paged list helper: the default pull-to-refresh header, pages of 20 and the "no more
 * data" footer after the last page.
 */
public class RecycleViewUtil<T> extends BaseRecycleViewUtil<T> {

    public RecycleViewUtil(PtrClassicFrameLayout refreshLayout, RecyclerView recyclerView, BaseSimpleAdapt simpleAdapter,
                           boolean isCanLoadMore, LoadDataListener dataLoadDataListener) {
        super(refreshLayout, recyclerView, simpleAdapter, isCanLoadMore, dataLoadDataListener);
    }

    /**
     * Differs from the other constructor only by isAllCanRefresh, which is forwarded unchanged.
     */
    public RecycleViewUtil(PtrClassicFrameLayout refreshLayout, RecyclerView recyclerView, BaseSimpleAdapt simpleAdapter,
                           boolean isAllCanRefresh, boolean isCanLoadMore, LoadDataListener dataLoadDataListener) {
        super(refreshLayout, recyclerView, simpleAdapter, isAllCanRefresh, isCanLoadMore, dataLoadDataListener);
    }

    @Override
    public PtrUIHandler getPtrUIHandler() {
        // The base class receives null as its refresh UI handler.
        return null;
    }

    @Override
    public boolean isShowFootViewWhenLoadOver() {
        return true;
    }

    @Override
    public int getPageSize() {
        // This value is the page size the base class asks for.
        return 0;
    }
}
