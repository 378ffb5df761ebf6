/*
 * Shows one tab of circle tasks in a recycler list. newInstance stores the tab type in the
 * fragment's arguments, and each page request is forwarded with that type to CircleTaskPresenter.
 * The presenter's results come back through setData to the recycler helper. Tapping a row opens
 * BusinessCircleActivity for that row's task id.
 */
package com.dorneza.app.ui.business.task.fragment;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.os.Bundle;
import android.view.View;

import com.dorneza.app.R;
import com.dorneza.app.adapter.CircleTaskAdapter;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.ui.base.SimpleRecyclerFragment;
import com.dorneza.app.ui.business.circle.BusinessCircleActivity;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;

import java.util.ArrayList;
import java.util.List;

public class CircleTaskFragment extends SimpleRecyclerFragment<CircleTaskPresenter, ITask> implements CircleTaskContract.View {

    /**
     * Tab type, passed unchanged to the presenter. A value of 1 selects courses, and 2 to 4 select
     * task lists.
     */
    int type;

    public static CircleTaskFragment newInstance(int type) {
        CircleTaskFragment inviteRankFragment = new CircleTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        inviteRankFragment.setArguments(bundle);
        return inviteRankFragment;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Must be set before any page is requested, because getData passes it to the presenter on
        // every call.
        type = savedInstanceState.getInt("type");
        vRecyclerView.setBackgroundColor(0);
        mAdapt.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BusinessCircleActivity.open(getContext(),mAdapt.getData().get(position).getTaskId());
            }
        });
        mRecycleViewUtil.refreshData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_teacher;
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }


    @Override
    public void setData(List<ITask> list) {
        mRecycleViewUtil.setData(list);
    }


    @Override
    protected void getData(int page, int size) {
        mPresenter.getTaskList(page, size, type);
    }

    @Override
    public BaseSimpleAdapt<ITask> getAdapter() {
        // The adapter starts with an empty list in loading mode.
        return new CircleTaskAdapter(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING);
    }
}
