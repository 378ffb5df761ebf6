/*
 * Declares an empty presenter and view pair for the task manager screen, which makes no presenter
 * calls.
 */
package com.dorneza.app.ui.business.manager.task;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface TaskManagerListContract {

    abstract class Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
    }

}
