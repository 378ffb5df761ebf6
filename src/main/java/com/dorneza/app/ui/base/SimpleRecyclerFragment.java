/*
 * Fragment counterpart of the list base. initView paints the bound RecyclerView white, gives it a
 * vertical LinearLayoutManager and the subclass's adapter, and wraps them in a RecycleViewUtil
 * whose load callback passes page and page size to getData. The adapter type here comes from the
 * common library package, not the app's adapt package.
 */
package com.dorneza.app.ui.base;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;
import com.dorneza.app.utils.RecycleViewUtil;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;

/**
 *所有空列表加载的页面，都继承该类
 */
public abstract class SimpleRecyclerFragment<P extends BasePresenter, M> extends BaseMvpFragment<P> {

    protected RecycleViewUtil<M> mRecycleViewUtil;
    protected BaseSimpleAdapt<M> mAdapt;

    @BindView(R.id.recyclerView)
    protected RecyclerView vRecyclerView;

    @Override
    public void initView() {
        mAdapt = getAdapter();
        vRecyclerView.setBackgroundColor(Color.WHITE);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.setAdapter(mAdapt);
        mRecycleViewUtil = new RecycleViewUtil<M>(null, vRecyclerView, mAdapt, false, true, new BaseRecycleViewUtil.LoadDataListener() {
            @Override
            public void loadData(int page, int pagesize) {
                // Each paging request from RecycleViewUtil ends here, and the subclass performs
                // the fetch.
                getData(page, pagesize);
            }
        });
    }

    /**
     * @param page     请求页数
     * @param pagesize 请求条数
     */
    protected abstract void getData(int page, int pagesize);

    public abstract BaseSimpleAdapt<M> getAdapter();
}
