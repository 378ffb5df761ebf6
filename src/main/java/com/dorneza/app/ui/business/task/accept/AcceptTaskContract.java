/*
 * Declares the accept-task screen's roles: the presenter loads steps by page and limit, and the
 * view receives them through setData.
 */
package com.dorneza.app.ui.business.task.accept;

import com.dorneza.app.module.inter.circle.ICircleTask;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

import java.util.List;

public interface AcceptTaskContract {

    interface View extends BaseView {
        void setData(List<ICircleTask> data);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getData(int page, int limit);
    }

}
