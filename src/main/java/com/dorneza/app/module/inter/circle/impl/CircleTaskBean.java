/*
 * Holds a circle task's type, title and content and moves them across Android Parcels. The public
 * constructor sets all three fields. writeToParcel writes them in the order int, string, string,
 * and both the Parcel constructor used by CREATOR and readFromParcel read them back in that same
 * order. Media is not stored.
 */
package com.dorneza.app.module.inter.circle.impl;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorneza.app.module.MediaBean;
import com.dorneza.app.module.inter.circle.ICircleTask;

import java.util.List;

public class CircleTaskBean implements ICircleTask, Parcelable {
    int type;
    String title;
    String content;
    public CircleTaskBean(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }
    @Override
    public int getTaskType() {
        return type;
    }

    @Override
    public CharSequence getTaskTitle() {
        return title;
    }

    @Override
    public CharSequence getTaskContent() {
        return content;
    }

    @Override
    public List<MediaBean> getTaskMedia() {
        // Callers must handle null here, because no media list is kept.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, title, content must match the two readers below; reordering any one
        // shifts every later field.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    /**
     * Refills this existing instance from a Parcel written by writeToParcel and overwrites all
     * three fields.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readInt();
        this.title = source.readString();
        this.content = source.readString();
    }

    protected CircleTaskBean(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * Android rebuilds this class from a Parcel through this static field, which calls the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<CircleTaskBean> CREATOR = new Parcelable.Creator<CircleTaskBean>() {
        @Override
        public CircleTaskBean createFromParcel(Parcel source) {
            return new CircleTaskBean(source);
        }

        @Override
        public CircleTaskBean[] newArray(int size) {
            return new CircleTaskBean[size];
        }
    };
}
