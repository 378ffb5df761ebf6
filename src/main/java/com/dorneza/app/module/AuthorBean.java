/*
 * Holds one author's profile (id, nickname, avatar and several flag fields) and moves it between
 * Android components as a Parcelable. There are no setters, so values arrive only by reading a
 * Parcel. writeToParcel must handle the eight fields in the same order and with the same types as
 * the Parcel constructor and readFromParcel, or each later read picks up the wrong bytes.
 */
package com.dorneza.app.module;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorBean implements Parcelable {
    /**
     * Required by the Parcelable contract: the framework calls createFromParcel to rebuild an
     * AuthorBean and newArray to size arrays of them.
     */
    public static final Parcelable.Creator<AuthorBean> CREATOR = new Parcelable.Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
    private int member_id;
    private String nickname;
    private String headimg;
    private int is_teacher;
    private int is_agent;
    private int is_anchor;
    private int is_anchor_type;
    /**
     * Unlike the int flags above, this is kept as a String, so it is written and read with
     * writeString/readString.
     */
    private String is_vip;

    public int getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public int getIs_agent() {
        return is_agent;
    }

    public int getIs_anchor() {
        return is_anchor;
    }

    public int getIs_anchor_type() {
        return is_anchor_type;
    }

    public String getIs_vip() {
        return is_vip;
    }

    /**
     * Leaves all ints at 0 and strings at null; with no setters, such an instance stays empty
     * unless readFromParcel fills it.
     */
    public AuthorBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire layout: int, two strings, four ints, string. Both readers below
     * mirror it exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.member_id);
        dest.writeString(this.nickname);
        dest.writeString(this.headimg);
        dest.writeInt(this.is_teacher);
        dest.writeInt(this.is_agent);
        dest.writeInt(this.is_anchor);
        dest.writeInt(this.is_anchor_type);
        dest.writeString(this.is_vip);
    }

    /**
     * Overwrites every field of this existing instance in the same order as writeToParcel; unlike
     * the CREATOR path, it does not build a new object.
     */
    public void readFromParcel(Parcel source) {
        this.member_id = source.readInt();
        this.nickname = source.readString();
        this.headimg = source.readString();
        this.is_teacher = source.readInt();
        this.is_agent = source.readInt();
        this.is_anchor = source.readInt();
        this.is_anchor_type = source.readInt();
        this.is_vip = source.readString();
    }

    protected AuthorBean(Parcel in) {
        this.member_id = in.readInt();
        this.nickname = in.readString();
        this.headimg = in.readString();
        this.is_teacher = in.readInt();
        this.is_agent = in.readInt();
        this.is_anchor = in.readInt();
        this.is_anchor_type = in.readInt();
        this.is_vip = in.readString();
    }
}
