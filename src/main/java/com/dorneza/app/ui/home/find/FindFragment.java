package com.dorneza.app.ui.home.find;

import android.os.Bundle;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.fragment.BaseMvpFragment;

/**
 * The 发现 tab; its contract has nothing to show yet, so the page is empty.
 */
public class FindFragment extends BaseMvpFragment<FindPresenter> implements FindContract.View {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }
}
