/*
 * Parcelable value holding a circle project's type, merchant id, forget_id and title so it can be
 * passed between Android components. writeToParcel, readFromParcel and the Parcel constructor all
 * walk the fields in one fixed order.
 */
package com.dorneza.app.module.circle;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleProjectBean implements Parcelable {

    private int project_type; // 项目类型
    private int merchant_id;
    /**
     * Has no setter, so on a bean made with the no-argument constructor it stays null unless a
     * Parcel path fills it.
     */
    private String forget_id;
    private String title;

    public int getProject_type() {
        return project_type;
    }

    public void setProject_type(int project_type) {
        this.project_type = project_type;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getForget_id() {
        return forget_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CircleProjectBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is int, int, String, String; both readers must follow exactly this order, or
        // values land in the wrong fields.
        dest.writeInt(this.project_type);
        dest.writeInt(this.merchant_id);
        dest.writeString(this.forget_id);
        dest.writeString(this.title);
    }

    /**
     * Refills an existing instance in place, using the same field order that writeToParcel writes.
     */
    public void readFromParcel(Parcel source) {
        this.project_type = source.readInt();
        this.merchant_id = source.readInt();
        this.forget_id = source.readString();
        this.title = source.readString();
    }

    protected CircleProjectBean(Parcel in) {
        this.project_type = in.readInt();
        this.merchant_id = in.readInt();
        this.forget_id = in.readString();
        this.title = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<CircleProjectBean> CREATOR = new Parcelable.Creator<CircleProjectBean>() {
        @Override
        public CircleProjectBean createFromParcel(Parcel source) {
            return new CircleProjectBean(source);
        }

        @Override
        public CircleProjectBean[] newArray(int size) {
            return new CircleProjectBean[size];
        }
    };
}
