/*
 * Pairs the circle permission screen, which needs only the base view, with a presenter that
 * records the chosen permission type and hands it back as an ICirclePermission.
 */
package com.dorneza.app.ui.business.circle.permission;

import com.dorneza.app.module.circle.ICirclePermission;
import com.dorneza.app.ui.base.BasePresenter;
import com.dorneza.app.ui.base.BaseView;

public interface CirclePermissionContract {

    interface View extends BaseView {

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void save();

        public abstract ICirclePermission getCirclePermission();

        public abstract void setPermission(int permissionType);


    }

}
