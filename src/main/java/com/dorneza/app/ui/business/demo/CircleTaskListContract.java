/*
 * Declares an empty presenter and view pair, so the two share no calls beyond their base types.
 */
package com.dorneza.app.ui.business.demo;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface CircleTaskListContract {

    abstract class Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
    }

}
