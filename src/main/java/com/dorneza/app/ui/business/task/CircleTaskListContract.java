/*
 * Empty view and presenter roles for the circle task list screen; no calls declared.
 */
package com.dorneza.app.ui.business.task;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface CircleTaskListContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View> {
    }

}
