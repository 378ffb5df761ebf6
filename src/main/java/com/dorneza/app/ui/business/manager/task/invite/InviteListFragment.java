/*
 * Shows a paged list of TaskInfoBean rows in a transparent RecyclerView. Loading runs through
 * mRecycleViewUtil: getData passes the requested page and size to InviteListPresenter, and the
 * presenter's result comes back through setData into the same helper. Each row uses the rv_invate
 * layout, and tapping any row opens BusinessCircleActivity.
 */
package com.dorneza.app.ui.business.manager.task.invite;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorneza.app.R;
import com.dorneza.app.module.TaskInfoBean;
import com.dorneza.app.ui.base.SimpleRecyclerFragment;
import com.dorneza.app.ui.business.circle.BusinessCircleActivity;
import com.common.lib.recycleview.adapt.BaseSimpleAdapt;
import com.common.lib.recycleview.adapt.RecycleViewClickInterface;

import java.util.ArrayList;
import java.util.List;

public class InviteListFragment extends SimpleRecyclerFragment<InviteListPresenter, TaskInfoBean> implements InviteListContract.View{

    public static InviteListFragment newInstance(String teacherId) {
        InviteListFragment inviteRankFragment = new InviteListFragment();
        Bundle bundle = new Bundle();
        inviteRankFragment.setArguments(bundle);
        return inviteRankFragment;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        vRecyclerView.setBackgroundColor(Color.TRANSPARENT);
        mAdapt.setOnItemClickListener(new RecycleViewClickInterface.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View view, int position) {
                // The position is not used, so every row opens the same screen.
                BusinessCircleActivity.open(getContext());
            }
        });
        // Starts the first load only after the click listener is attached.
        mRecycleViewUtil.refreshData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }

    @Override
    public void setData(List<TaskInfoBean> taskInfoBeans) {
        // Hands the presenter's page back to mRecycleViewUtil, which updates the list.
        mRecycleViewUtil.setData(taskInfoBeans);
    }

    @Override
    protected void getData(int page, int pageSize) {
        // Paging values pass through unchanged, and the result arrives later through setData
        // rather than as a return value.
        mPresenter.getTaskList(page, pageSize);
    }

    @Override
    public BaseSimpleAdapt<TaskInfoBean> getAdapter() {
        // The adapter starts with an empty list that setData fills. MODE_LOADING is passed as the base
        // adapter mode, the same value PromoterActivity uses.
        return new BaseSimpleAdapt<TaskInfoBean>(getContext(), new ArrayList<TaskInfoBean>(), BaseAdapt.ModeType.MODE_LOADING){
            @Override
            public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
                // Every view type gets the same rv_invate row layout, inflated without attaching
                // it to the parent.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_invate, viewGroup, false);
                return new SimpleViewHolder(view);
            }

            @Override
            public void onBindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            }

        };
    }

}
