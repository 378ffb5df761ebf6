/*
 * Carries only a circle task type code and meets ICircleProduct by returning null for every id,
 * product and task field. Parcelling writes that single int. The Parcel constructor behind CREATOR
 * and readFromParcel each read it back, so the type survives a round trip while everything else
 * stays null.
 */
package com.dorneza.app.module.inter.circle.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorneza.app.module.inter.circle.ICircleProduct;

public class CommonCircleBean implements ICircleProduct {
    private int type;

    /**
     * The type is whatever the caller passes in; getCircleTaskType returns it unchanged.
     */
    public CommonCircleBean(int type) {
        this.type = type;
    }

    @Override
    public int getCircleTaskType() {
        return type;
    }

    /**
     * Returns null, as do all the task getters below, so callers must not rely on an id from this
     * class.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getTaskId() {
        return null;
    }

    @Override
    public String getProductName() {
        return null;
    }

    @Override
    public String getProductIntro() {
        return null;
    }

    @Override
    public String getTaskTheme() {
        return null;
    }

    @Override
    public String getTaskImage() {
        return null;
    }

    @Override
    public String getCommission() {
        return null;
    }

    @Override
    public String getPromotionAmount() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the type is written, as one int, which is all both readers expect.
        dest.writeInt(this.type);
    }

    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
    }

    protected CommonCircleBean(Parcel in) {
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<CommonCircleBean> CREATOR = new Parcelable.Creator<CommonCircleBean>() {
        @Override
        public CommonCircleBean createFromParcel(Parcel source) {
            return new CommonCircleBean(source);
        }

        @Override
        public CommonCircleBean[] newArray(int size) {
            return new CommonCircleBean[size];
        }
    };
}
