/*
 * Shows a list of circle tasks, one row layout per task, and opens the accept-task screen for a
 * row's task when its accept button is tapped. Every data row uses the same holder whatever its
 * viewType. Binding fills the texts and tags the accept button with its ITask, which the single
 * shared click listener reads back.
 */
package com.dorneza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorneza.app.R;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.business.task.accept.AcceptTaskActivity;

import java.util.List;

/**
 * <p>
 * 圈子 任务 adapter/viewholder
 */
public class CircleTaskAdapter extends BaseSimpleAdapt<ITask> {

    public CircleTaskAdapter(Context context, List<ITask> data, int mode) {
        super(context, data, mode);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rv_circle_task_list_new, parent, false);
        return new CircleTaskViewHolder(view);
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        CircleTaskViewHolder tempHolder = (CircleTaskViewHolder) holder;
        ITask data = getData().get(position);
        // The listener reads the tag only when clicked, so setting it before the tag is harmless;
        // re-tagging on every bind keeps a reused holder pointing at its current task.
        tempHolder.tv_task_accept.setOnClickListener(onClickListener);
        tempHolder.tv_task_accept.setTag(data);
        tempHolder.tv_task_theme.setText(data.getTaskTheme());
        tempHolder.tv_task_intro.setText(data.getProductIntro());
        // For example, a commission of 12.5 shows as "佣金：￥12.5".
        tempHolder.tv_task_commission.setText("佣金：￥" + data.getCommission());
        // A promotion amount of 30 reads "30人已推广".
        tempHolder.tv_promotion_count.setText(data.getPromotionAmount() + "人已推广");
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only accept buttons use this listener, and each carries its ITask as its tag.
            ITask data = (ITask) v.getTag();
            AcceptTaskActivity.open(v.getContext(), data);
        }
    };

    public static class CircleTaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_task_accept)
        TextView tv_task_accept;
        @BindView(R.id.tv_task_theme)
        TextView tv_task_theme;
        @BindView(R.id.iv_circle_icon)
        ImageView iv_circle_icon;
        @BindView(R.id.tv_task_intro)
        TextView tv_task_intro;
        @BindView(R.id.tv_task_commission)
        TextView tv_task_commission;
        @BindView(R.id.tv_promotion_count)
        TextView tv_promotion_count;

        public CircleTaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
