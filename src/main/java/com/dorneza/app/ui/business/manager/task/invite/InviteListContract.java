/*
 * Pairs a list view that receives TaskInfoBean pages with a presenter that loads a task list by
 * page number and page size.
 */
package com.dorneza.app.ui.business.manager.task.invite;

import com.dorneza.app.module.TaskInfoBean;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface InviteListContract {

    interface View extends BaseView {

        void setData(List<TaskInfoBean> taskInfoBeans);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract public void getTaskList(int page, int pageSize);
    }
}
