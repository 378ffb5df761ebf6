/*
 * Pairs the course list screen with a presenter. Neither side adds methods to its base type.
 */
package com.dorneza.app.ui.course;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface CourseListContract {
    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
