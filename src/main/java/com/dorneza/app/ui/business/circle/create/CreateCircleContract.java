/*
 * Pairs the create-circle view and presenter. The presenter's setPermission starts a permission
 * pick, and the view's setPermission receives the chosen value to display.
 */
package com.dorneza.app.ui.business.circle.create;

import com.dorneza.app.module.circle.ICirclePermission;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface CreateCircleContract {

    interface View extends BaseView {
        void setPermission(ICirclePermission permission);
    }

    abstract class Presenter extends BasePresenter<CreateCircleContract.View> {

        public abstract void setPermission();
    }
}
