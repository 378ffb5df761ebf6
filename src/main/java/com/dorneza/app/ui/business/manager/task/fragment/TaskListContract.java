/*
 * Links the task list page to its presenter: the fragment asks for tasks by page number and size,
 * and the presenter returns them as TaskInfoBean items through setData.
 */
package com.dorneza.app.ui.business.manager.task.fragment;

import com.dorneza.app.module.TaskInfoBean;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface TaskListContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getTaskList(int page,int size);
    }

    interface View extends BaseView {
        void setData(List<TaskInfoBean> taskInfoBeans);
    }

}
