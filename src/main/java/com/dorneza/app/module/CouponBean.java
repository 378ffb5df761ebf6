/*
 * A coupon id and value, both strings, that can be passed between components as a Parcelable.
 */
package com.dorneza.app.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course coupon: its id and its value in yuan.
 */
public class CouponBean implements Parcelable {
    /**
     * Rebuilds a coupon through the Parcel constructor; newArray only allocates the array.
     */
    public static final Parcelable.Creator<CouponBean> CREATOR = new Parcelable.Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel source) {
            return new CouponBean(source);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };
    private String coupon_id;
    private String coupon_value;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public CouponBean() {
    }

    /**
     * Reads in the same order writeToParcel writes, id then value; changing one order without the
     * other swaps the two fields.
     */
    protected CouponBean(Parcel in) {
        this.coupon_id = in.readString();
        this.coupon_value = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coupon_id);
        dest.writeString(this.coupon_value);
    }
}
