/*
 * Base for list screens. initView gives the ButterKnife-bound RecyclerView a vertical
 * LinearLayoutManager and the subclass's adapter, then wraps both in a RecycleViewUtil whose load
 * callback forwards each page and page size to getData.
 */
package com.dorneza.app.ui.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.utils.RecycleViewUtil;
import com.common.lib.recycleview.util.BaseRecycleViewUtil;

/**
 *所有空列表加载的页面，都继承该类
 */
public abstract class SimpleRecyclerActivity <P extends BasePresenter,M> extends BaseMvpActivity<P> {

    protected RecycleViewUtil<M> mRecycleViewUtil;
    protected BaseSimpleAdapt<M> mAdapt;

    @BindView(R.id.recyclerView)
    protected RecyclerView vRecyclerView;

    @Override
    public void initView() {
        // vRecyclerView must already be bound, as SimpleRecyclerActivity_ViewBinding does, before
        // this runs. getAdapter is called only once, here.
        mAdapt = getAdapter();
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.setAdapter(mAdapt);
        mRecycleViewUtil = new RecycleViewUtil<M>(null, vRecyclerView, mAdapt, false, true, new BaseRecycleViewUtil.LoadDataListener() {
            @Override
            public void loadData(int page, int pagesize) {
                getData(page, pagesize);
            }
        });
    }

    /**
     *
     * @param page 请求页数
     * @param pagesize 请求条数
     */
    protected abstract void getData(int page, int pagesize);

    public abstract BaseSimpleAdapt<M>  getAdapter();
}
