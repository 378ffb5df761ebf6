/*
 * Parcelable permission tied to one int code that picks a fixed join label. The code is its only
 * state, written and read as a single int.
 */
package com.dorneza.app.module.circle;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonCirclePermission implements ICirclePermission {

    private int type;

    public CommonCirclePermission(int type) {
        this.type = type;
    }

    @Override
    public String getPermissionName() {
        // Code 0 gives the direct-join label and 1 the needs-application label; any other code,
        // such as 2 or -1, returns null, so callers must handle a missing name.
        if (type == 0) {
            return "直接加入";
        } else if (type == 1) {
            return "需要申请";
        }

        return null;
    }

    @Override
    public int getPermissionType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    /**
     * Overwrites the code in place, which changes what getPermissionName returns afterward.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
    }

    protected CommonCirclePermission(Parcel in) {
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<CommonCirclePermission> CREATOR = new Parcelable.Creator<CommonCirclePermission>() {
        @Override
        public CommonCirclePermission createFromParcel(Parcel source) {
            return new CommonCirclePermission(source);
        }

        @Override
        public CommonCirclePermission[] newArray(int size) {
            return new CommonCirclePermission[size];
        }
    };
}
