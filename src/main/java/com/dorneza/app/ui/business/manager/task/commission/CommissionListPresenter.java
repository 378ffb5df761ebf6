/*
 * Supplies the commission list with placeholder rows: page 1 gets ten empty TaskInfoBean objects,
 * and any other page gets an empty list.
 */
package com.dorneza.app.ui.business.manager.task.commission;

import com.dorneza.app.module.TaskInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CommissionListPresenter extends CommissionListContract.Presenter {
    @Override
    public boolean enabledEventBus() {
        return false;
    }

    /**
     * No server source yet: page 1 gets ten default rows, later pages none.
     */
    @Override
    public void getTaskList(int page, int size) {
        List<TaskInfoBean> taskInfoBeans = new ArrayList<>();
        // The page test is in the loop condition, so page 2 adds nothing and setData receives an
        // empty list.
        for (int i = 0; page == 1 && i < 10; i++) {
            taskInfoBeans.add(new TaskInfoBean());
        }
        mView.setData(taskInfoBeans);
    }
}
