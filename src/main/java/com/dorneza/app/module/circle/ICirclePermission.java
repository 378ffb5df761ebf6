/*
 * Circle join permission: a display name plus an int code, parcelable for passing between
 * components.
 */
package com.dorneza.app.module.circle;

import android.os.Parcelable;

public interface ICirclePermission extends Parcelable {
    String getPermissionName();
    int getPermissionType();
}
