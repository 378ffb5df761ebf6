/*
 * Keeps the permission chosen on screen: each setPermission call replaces it with a new
 * CommonCirclePermission of that type, and getCirclePermission returns it.
 */
package com.dorneza.app.ui.business.circle.permission;

import com.dorneza.app.module.circle.CommonCirclePermission;
import com.dorneza.app.module.circle.ICirclePermission;

public class CirclePermissionPresenter extends CirclePermissionContract.Presenter {

    /**
     * Null until setPermission is first called.
     */
    ICirclePermission circlePermission;

    @Override
    public void save() {

    }

    @Override
    public boolean enabledEventBus() {
        return false;
    }

    @Override
    public ICirclePermission getCirclePermission() {
        return circlePermission;
    }

    @Override
    public void setPermission(int permissionType) {
        circlePermission = new CommonCirclePermission(permissionType);
    }
}
