/*
 * Pairs a list view that receives ITask rows with a presenter that loads one page of rows for a
 * given tab type. CircleTaskFragment and CircleTaskPresenter implement the two sides.
 */
package com.dorneza.app.ui.business.task.fragment;

import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface CircleTaskContract {
    interface View extends BaseView {
        void setData(List<ITask> list);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getTaskList(int page, int size,int type);
    }
}
