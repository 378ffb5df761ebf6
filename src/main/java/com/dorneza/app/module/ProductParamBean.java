/*
 * Holds one parameter item of a project (title, link, text, image and merchant id) and passes it
 * between components as a Parcelable. There are no setters, and besides the parcel methods nothing
 * in the class assigns the fields. The parcel methods handle six strings then one int, in an order
 * shared by writeToParcel, readFromParcel and the protected constructor.
 */
package com.dorneza.app.module;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductParamBean implements Parcelable {
    private String id;
    private String project_id;
    private String item_title;
    private String item_url;
    private String item_context;
    private String item_img;
    /**
     * Stored as an int, while the other ids are strings, so the parcel methods use
     * writeInt/readInt for it.
     */
    private int merchant_member_id;

    public String getProject_id() {
        return project_id;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_url() {
        return item_url;
    }

    public String getItem_context() {
        return item_context;
    }

    public String getItem_img() {
        return item_img;
    }

    public int getMerchant_member_id() {
        return merchant_member_id;
    }

    public String getId() {
        return id;
    }


    public ProductParamBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order written here defines the layout that both readers must follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.project_id);
        dest.writeString(this.item_title);
        dest.writeString(this.item_url);
        dest.writeString(this.item_context);
        dest.writeString(this.item_img);
        dest.writeInt(this.merchant_member_id);
    }

    /**
     * Refills an existing instance in place, unlike the CREATOR path, which builds a new one
     * through the protected constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.project_id = source.readString();
        this.item_title = source.readString();
        this.item_url = source.readString();
        this.item_context = source.readString();
        this.item_img = source.readString();
        this.merchant_member_id = source.readInt();
    }

    protected ProductParamBean(Parcel in) {
        this.id = in.readString();
        this.project_id = in.readString();
        this.item_title = in.readString();
        this.item_url = in.readString();
        this.item_context = in.readString();
        this.item_img = in.readString();
        this.merchant_member_id = in.readInt();
    }

    public static final Parcelable.Creator<ProductParamBean> CREATOR = new Parcelable.Creator<ProductParamBean>() {
        @Override
        public ProductParamBean createFromParcel(Parcel source) {
            return new ProductParamBean(source);
        }

        @Override
        public ProductParamBean[] newArray(int size) {
            return new ProductParamBean[size];
        }
    };
}
