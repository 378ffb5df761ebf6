package com.dorneza.app.ui.business.manager.task.fragment;

import com.dorneza.app.module.TaskInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TaskListPresenter extends TaskListContract.Presenter {
    @Override
    public boolean enabledEventBus() {
        return false;
    }

    /**
     * Like the promoter screen, the task list has no server source yet: page 1 gets ten default
     * rows, later pages none, so the list ends after the first page.
     */
    @Override
    public void getTaskList(int page, int size) {
        List<TaskInfoBean> taskInfoBeans = new ArrayList<>();
        for (int i = 0; page == 1 && i < 10; i++) {
            taskInfoBeans.add(new TaskInfoBean());
        }
        mView.setData(taskInfoBeans);
    }
}
