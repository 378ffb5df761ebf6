/*
 * Hosts a tabbed pager of task lists built by the inherited initViewPagerAndTabLayout. The tab
 * titles come from getPagerItems and each page's fragment from getFragment. The presenter is given
 * no requests, so all data loading happens inside the TaskListFragment pages.
 */
package com.dorneza.app.ui.business.manager.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.SimpleTabWithViewPageActivity;
import com.dorneza.app.ui.business.manager.task.fragment.TaskListFragment;

/**
 * 任务管理
 */
public class TaskManagerListActivity extends SimpleTabWithViewPageActivity<TaskManagerListPresenter> implements TaskManagerListContract.View {

    public static void open(Context context) {
        Intent intent = new Intent(context, TaskManagerListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        initViewPagerAndTabLayout();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_manager;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence[] getPagerItems() {
        // Seven titles, for all, unfinished, awaiting delivery, awaiting review, agreed, rejected
        // and settled tasks.
        return new CharSequence[]{"全部", "未完成", "待交付", "待审核", "已同意", "已拒绝", "已结算"};
    }

    @Override
    protected Fragment getFragment(int position) {
        // Every position gets a new TaskListFragment made with an empty string, so each tab shows
        // the same kind of list.
        return TaskListFragment.newInstance("");
    }

}
