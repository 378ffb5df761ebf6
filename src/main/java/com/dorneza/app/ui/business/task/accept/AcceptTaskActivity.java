/*
 * Shows the steps of an accepted task in a paged list and lets the user pass the task on to the
 * publish screen. SimpleRecyclerActivity drives the loading: bindView reads the task from the
 * intent and triggers the first load. getData forwards page requests to the presenter, and setData
 * hands loaded rows to the list helper. Each row is an ICircleTask whose getTaskType picks its
 * layout in AcceptTaskAdapter. Pressing commit posts the task on the event bus with code 202, the
 * code PublishCirclePresenter listens for, and then opens PublishCircleActivity.
 */
package com.dorneza.app.ui.business.task.accept;

import com.common.lib.recycleview.adapt.BaseAdapt;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.module.event.OtherEvent;
import com.dorneza.app.module.inter.circle.ICircleTask;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.module.inter.circle.impl.CommonTask;
import com.dorneza.app.ui.base.SimpleRecyclerActivity;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.business.publish.PublishCircleActivity;
import com.dorneza.app.utils.ColorUtil;
import com.dorneza.app.utils.OperationUtils;
import com.common.lib.util.viewutil.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AcceptTaskActivity extends SimpleRecyclerActivity<AcceptTaskPresenter, ICircleTask> implements AcceptTaskContract.View {
    /**
     * The task passed in through open(); it stays null if the screen was started without that
     * extra.
     */
    ITask task;

    public static void open(Context context, ITask task) {
        Intent intent = new Intent(context, AcceptTaskActivity.class);
        // The "task" key must match the one bindView reads back with getParcelableExtra.
        intent.putExtra("task", task);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
        OperationUtils.setPrimaryDark(getWindow(), ColorUtil.main());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accept_task;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        // When this is null, the commit handler falls back to a built-in CommonTask.
        task = getIntent().getParcelableExtra("task");

        mAdapt.setShowNotMore(false);
        vRecyclerView.setBackgroundColor(Color.parseColor("#EDF3FF"));
        vRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 10dp of space below it, converted for the screen density, so 10dp
                // becomes 30px at density 3.
                outRect.set(0, 0, 0, DisplayUtil.dip2px(getContext(), 10));
            }
        });
        // Triggers the first load only after the adapter and the item decoration are set up.
        mRecycleViewUtil.refreshData(false);
    }

    @Override
    protected void getData(int page, int limit) {
        mPresenter.getData(page, limit);
    }

    @Override
    public BaseSimpleAdapt<ICircleTask> getAdapter() {
        // Starts with an empty list in MODE_LOADING; rows arrive later through setData.
        return new AcceptTaskAdapter(getContext(), new ArrayList<>(), BaseAdapt.ModeType.MODE_LOADING);
    }

    @Override
    public void setData(List<ICircleTask> data) {
        mRecycleViewUtil.setData(data);
    }

    static class AcceptTaskAdapter extends BaseSimpleAdapt<ICircleTask> {

        public AcceptTaskAdapter(
                Context context, List<ICircleTask> data, int mode) {
            super(context, data, mode);
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

            // Type 1 is the theme header; types 2 and 3 are steps and share the media step layout.
            // The values come from getTaskType.
            if (viewType == 1) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_accept_task_theme, parent, false);
                return new com.common.lib.recycleview.adapt.BaseSimpleAdapt.SimpleViewHolder(view);
            }
            if (viewType == 2 || viewType == 3) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_accept_task_module_media, parent, false);
                return new AcceptTaskViewHolder(view);
            }
            // Any other type gets null here, so data rows must report 1, 2 or 3 from getTaskType.
            return null;
        }

        @Override
        public void onBindDataViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Type 1 header rows bind nothing. The cast below is valid because types 2 and 3 are
            // always created as AcceptTaskViewHolder above.
            int viewTypes = holder.getItemViewType();
            ICircleTask data = getData().get(position);
            if (viewTypes == 3 || viewTypes == 2) {
                AcceptTaskViewHolder viewHolder = (AcceptTaskViewHolder)holder;
                viewHolder.tvTaskStepTitle.setText(data.getTaskTitle());
                viewHolder.tvTaskStepContent.setText(data.getTaskContent());
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Non-data modes from the base class pass through unchanged. For a data row the task's
            // own type replaces MODE_DATA, so a step of type 2 gets the media step layout.
            int viewTypes = super.getItemViewType(position);
            // 数据项按任务类型区分布局
            if (viewTypes == ModeType.MODE_DATA) {
                ICircleTask task = mData.get(position);
                return task.getTaskType();
            }
            return viewTypes;
        }

        /**
         * Holder for step rows; ButterKnife.bind fills its fields through the generated
         * AcceptTaskActivity$AcceptTaskAdapter$AcceptTaskViewHolder_ViewBinding.
         */
        static class AcceptTaskViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_task_step_title)
            TextView tvTaskStepTitle;
            @BindView(R.id.line)
            View line;
            @BindView(R.id.tv_task_step_content)
            TextView tvTaskStepContent;
            @Nullable
            @BindView(R.id.rv_media)
            RecyclerView rvMedia;

            AcceptTaskViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @OnClick(R.id.tv_commit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Posts the task with code 202 before starting the publish screen, or a fixed
                // CommonTask if no task came with the intent. This is a plain, non-sticky post, so
                // only subscribers already registered at this moment receive it.
                EventBus.getDefault().post(new OtherEvent(202).setObject(task == null ? new CommonTask("id", "5.6", "测试产品"): task));
                startActivity(new Intent(this, PublishCircleActivity.class));
                break;
        }
    }
}
