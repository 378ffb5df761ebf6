/*
 * Callback for a permission request: onGranted on success, or onDenied with the refused
 * permissions.
 */
package com.dorneza.app.permisson;

import java.util.List;

public interface PermissionListener {
    /**
     * 权限已授予
     */
    public void onGranted();

    /**
     * 权限被拒绝
     *
     * @param deniedPermissions 被拒绝的权限列表
     */
    public void onDenied(List<String> deniedPermissions);
}
