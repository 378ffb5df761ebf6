/*
 * Base fragment for a pull-to-refresh list. initView builds a vertical LinearLayoutManager, gets
 * the adapter from createAdapter, and hands the frame, list, adapter, load-more flag and
 * loadDataListener to RecycleViewUtil. bindView then starts the first refresh through that helper,
 * so initView has to run before it. Subclasses supply the adapter and the loader, and may turn off
 * load-more or the divider lines.
 */
package com.dorneza.app.ui.base.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.utils.RecycleViewUtil;
import com.dorneza.app.view.BottomButtonCardView;
import com.common.lib.ptr.PtrClassicFrameLayout;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;
import com.common.lib.view.DividerDecoration;

public abstract class SimpleRvFragment<T, P extends BasePresenter> extends BaseMvpFragment<P> {


    protected BaseSimpleAdapt<T> mAdapter;
    protected RecycleViewUtil<T> mRvUtils;

    @BindView(R.id.bbvCommit)
    protected BottomButtonCardView vBbcvCommit;
    @BindView(R.id.recyclerView)
    protected RecyclerView vRecyclerView;
    @BindView(R.id.ptrClassicFrameLayout)
    protected PtrClassicFrameLayout vPtrClassicFrameLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_simple_rv;
    }

    @Override
    public void initView() {
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = createAdapter();
        // isCanLoadMore and loadDataListener are read only once, here, so returning different
        // values from them later has no effect.
        mRvUtils = new RecycleViewUtil<>(vPtrClassicFrameLayout, vRecyclerView, mAdapter, isCanLoadMore(), loadDataListener());
        if (isAddLine()) {
            vRecyclerView.addItemDecoration(new DividerDecoration(getActivity()));
        }
    }
    @Override
    public void bindView(Bundle savedInstanceState) {
        // mRvUtils is null until initView has run.
        mRvUtils.refreshData();
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }

    protected boolean isCanLoadMore() {
        return true;
    }

    protected boolean isAddLine() {
        return true;
    }

    protected abstract BaseRecycleViewUtil.LoadDataListener loadDataListener();

    protected abstract BaseSimpleAdapt<T> createAdapter();


}
