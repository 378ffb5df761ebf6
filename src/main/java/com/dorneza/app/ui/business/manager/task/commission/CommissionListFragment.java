/*
 * Shows commission entries as a paged RecyclerView of TaskInfoBean items. The inherited recycler
 * helper requests pages through getData, which calls the presenter's getTaskList. The presenter
 * replies via setData, which feeds the list back to the helper. A tap on any row opens
 * BusinessCircleActivity whatever its position, and each row is inflated from rv_commission.
 */
package com.dorneza.app.ui.business.manager.task.commission;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneza.app.R;
import com.dorneza.app.module.TaskInfoBean;
import com.dorneza.app.ui.base.SimpleRecyclerFragment;
import com.dorneza.app.ui.business.circle.BusinessCircleActivity;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金列表
 */
public class CommissionListFragment extends SimpleRecyclerFragment<CommissionListPresenter, TaskInfoBean> implements CommissionListContract.View {
    @Override
    protected boolean isNeedOnBack() {
        return false;
    }

    /**
     * Attaches an empty argument bundle, so the fragment has arguments set before it is shown.
     */
    public static CommissionListFragment newInstance(String teacherId) {
        CommissionListFragment inviteRankFragment = new CommissionListFragment();
        Bundle bundle = new Bundle();
        inviteRankFragment.setArguments(bundle);
        return inviteRankFragment;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // A transparent background lets the host layout show through behind the rows.
        vRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        mAdapt.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BusinessCircleActivity.open(getContext());
            }
        });
        // Starts the first page load only after the click listener is in place on the adapter.
        mRecycleViewUtil.refreshData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_commision;
    }

    @Override
    public void setData(List<TaskInfoBean> taskInfoBeans) {
        mRecycleViewUtil.setData(taskInfoBeans);
    }

    @Override
    protected void getData(int page, int size) {
        mPresenter.getTaskList(page,size);
    }

    @Override
    public BaseSimpleAdapt<TaskInfoBean> getAdapter() {
        // An anonymous adapter over a new empty list in loading mode; rows are filled later
        // through setData.
        return new BaseSimpleAdapt<TaskInfoBean>(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING) {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(@NonNull ViewGroup viewGroup, int i) {
                // Inflates with the parent for layout parameters but without attaching, so the
                // RecyclerView can add the view itself.
                View v = LayoutInflater.from(getContext()).inflate(R.layout.rv_commission, viewGroup, false);
                return new SimpleViewHolder(v);
            }

            @Override
            public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }
        };
    }

}
