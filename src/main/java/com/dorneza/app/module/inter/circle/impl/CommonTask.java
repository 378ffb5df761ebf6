/*
 * Minimal ITask that holds only a task id, a commission and a product name; intro, theme, image
 * and promotion amount always come back null. The three strings are written to a Parcel in the
 * order id, commission, product name. The Parcel constructor used by CREATOR and readFromParcel
 * read them in that same order.
 */
package com.dorneza.app.module.inter.circle.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorneza.app.module.inter.circle.ITask;

public class CommonTask implements ITask {
    private String id;
    private String commission;
    private String productName;

    /**
     * The arguments come in the order id, commission, product name, the same order used when
     * parcelling.
     */
    public CommonTask(String id, String commission, String productName) {
        this.id = id;
        this.commission = commission;
        this.productName = productName;
    }

    @Override
    public String getTaskId() {
        return id;
    }

    @Override
    public String getProductName() {
        return productName;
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
        return commission;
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
        // Changing this order without changing both readers would put the commission into the
        // product name and shift the other fields the same way.
        dest.writeString(this.id);
        dest.writeString(this.commission);
        dest.writeString(this.productName);
    }

    /**
     * Overwrites all three fields of an existing instance from a Parcel produced by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.commission = source.readString();
        this.productName = source.readString();
    }

    protected CommonTask(Parcel in) {
        this.id = in.readString();
        this.commission = in.readString();
        this.productName = in.readString();
    }

    public static final Parcelable.Creator<CommonTask> CREATOR = new Parcelable.Creator<CommonTask>() {
        @Override
        public CommonTask createFromParcel(Parcel source) {
            return new CommonTask(source);
        }

        @Override
        public CommonTask[] newArray(int size) {
            return new CommonTask[size];
        }
    };
}
