/*
 * Describes a circle task built around a project and exposes it through ITask, mapping project
 * fields onto the task and product getters. Commission and promoter figures come from a nested
 * ForgetBean, with text defaults when it is absent. The class is Serializable and also has
 * Parcelable-style methods, which write and read twelve fields in one fixed order, with ForgetBean
 * parcelled as a nested object.
 */
package com.dorneza.app.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorneza.app.module.inter.circle.ITask;

import java.io.Serializable;

public class CircleTaskBean implements ITask, Serializable {
    private String id;
    private String project_title;
    private String project_img;
    private String project_context;
    private String project_type;
    private String project_name;
    private String project_forget_id;
    private int project_status;
    private String merchant_member_id;
    private long create_time;
    private long update_time;
    private ForgetBean forget;

    @Override
    public String getTaskId() {
        return id;
    }

    @Override
    public String getProductName() {
        return project_name;
    }

    @Override
    public String getProductIntro() {
        return project_context;
    }

    /**
     * Returns project_name, the same value getProductName returns.
     */
    @Override
    public String getTaskTheme() {
        return project_name;
    }

    @Override
    public String getTaskImage() {
        return project_img;
    }

    /**
     * Without a ForgetBean the text is "0.00". Otherwise the stored commission string is appended
     * to "", so a null commission comes out as "null".
     */
    @Override
    public String getCommission() {
        return forget == null ? "0.00" : forget.getCommission() + "";
    }

    /**
     * Converts the promoter int to text, e.g. 15 becomes "15"; with no ForgetBean the result is
     * "0".
     */
    @Override
    public String getPromotionAmount() {
        return forget == null ? "0" : forget.getPromoters() + "";
    }

    /**
     * Also Serializable because a CircleTaskBean field holds it, and Java serialization of the
     * outer object needs each non-transient, non-null field to be serializable.
     */
    public static class ForgetBean implements Parcelable, Serializable {
        private String commission;
        private int promoters;

        public String getCommission() {
            return commission;
        }

        public int getPromoters() {
            return promoters;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes commission then promoters; the protected constructor and readFromParcel read them
         * back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.commission);
            dest.writeInt(this.promoters);
        }

        public void readFromParcel(Parcel source) {
            this.commission = source.readString();
            this.promoters = source.readInt();
        }

        public ForgetBean() {
        }

        protected ForgetBean(Parcel in) {
            this.commission = in.readString();
            this.promoters = in.readInt();
        }

        public static final Parcelable.Creator<ForgetBean> CREATOR = new Parcelable.Creator<ForgetBean>() {
            @Override
            public ForgetBean createFromParcel(Parcel source) {
                return new ForgetBean(source);
            }

            @Override
            public ForgetBean[] newArray(int size) {
                return new ForgetBean[size];
            }
        };
    }

    public CircleTaskBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve fields in declaration order, the two timestamps as longs and forget last
     * as a nested parcelable that may be null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.project_title);
        dest.writeString(this.project_img);
        dest.writeString(this.project_context);
        dest.writeString(this.project_type);
        dest.writeString(this.project_name);
        dest.writeString(this.project_forget_id);
        dest.writeInt(this.project_status);
        dest.writeString(this.merchant_member_id);
        dest.writeLong(this.create_time);
        dest.writeLong(this.update_time);
        dest.writeParcelable(this.forget, flags);
    }

    /**
     * Refills an existing instance and must track writeToParcel field for field, like the
     * protected constructor below.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.project_title = source.readString();
        this.project_img = source.readString();
        this.project_context = source.readString();
        this.project_type = source.readString();
        this.project_name = source.readString();
        this.project_forget_id = source.readString();
        this.project_status = source.readInt();
        this.merchant_member_id = source.readString();
        this.create_time = source.readLong();
        this.update_time = source.readLong();
        // Passing ForgetBean's class loader lets the nested object be rebuilt through its own
        // CREATOR.
        this.forget = source.readParcelable(ForgetBean.class.getClassLoader());
    }

    protected CircleTaskBean(Parcel in) {
        this.id = in.readString();
        this.project_title = in.readString();
        this.project_img = in.readString();
        this.project_context = in.readString();
        this.project_type = in.readString();
        this.project_name = in.readString();
        this.project_forget_id = in.readString();
        this.project_status = in.readInt();
        this.merchant_member_id = in.readString();
        this.create_time = in.readLong();
        this.update_time = in.readLong();
        this.forget = in.readParcelable(ForgetBean.class.getClassLoader());
    }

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
