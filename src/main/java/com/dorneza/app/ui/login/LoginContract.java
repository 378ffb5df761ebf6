/*
 * Ties the login view and presenter types together; neither declares any methods yet.
 */
package com.dorneza.app.ui.login;

import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface LoginContract {

    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<View> {

    }
}
