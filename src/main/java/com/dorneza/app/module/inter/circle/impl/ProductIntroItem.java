/*
 * Wraps a list of product parameter beans as a circle product whose type code is always 1, while
 * every id and task getter returns null. The list is the only state parcelled. writeTypedList
 * writes it, and createTypedArrayList with ProductParamBean's CREATOR rebuilds it as a new
 * ArrayList on read, both in the Parcel constructor and in readFromParcel.
 */
package com.dorneza.app.module.inter.circle.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorneza.app.module.ProductParamBean;
import com.dorneza.app.module.inter.circle.ICircleProduct;

import java.util.List;

public class ProductIntroItem implements ICircleProduct{
    List<ProductParamBean> items;

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getProductIntroItems.
     */
    public ProductIntroItem(List<ProductParamBean> items) {
        this.items = items;
    }

    @Override
    public List<ProductParamBean> getProductIntroItems() {
        return items;
    }

    @Override
    public int getCircleTaskType() {
        // Fixed at 1 whatever the list holds, while CommonCircleBean takes its type from the
        // constructor.
        return 1;
    }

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
        // A null list is written as a count of -1, and the readers then restore null rather than
        // an empty list.
        dest.writeTypedList(this.items);
    }

    public void readFromParcel(Parcel source) {
        this.items = source.createTypedArrayList(ProductParamBean.CREATOR);
    }

    protected ProductIntroItem(Parcel in) {
        this.items = in.createTypedArrayList(ProductParamBean.CREATOR);
    }

    public static final Parcelable.Creator<ProductIntroItem> CREATOR = new Parcelable.Creator<ProductIntroItem>() {
        @Override
        public ProductIntroItem createFromParcel(Parcel source) {
            return new ProductIntroItem(source);
        }

        @Override
        public ProductIntroItem[] newArray(int size) {
            return new ProductIntroItem[size];
        }
    };
}
