/*
 * Course record that serves two roles. As an ICourse it reports a fixed type of 6 and null name,
 * intro and content, and as an ITask it maps its own id, name, introduction, thumbnail and
 * commission fields onto the task getters. Prices, fees and sales figures are held as Strings,
 * while flags and counts such as is_rack and course_count are ints. It is Parcelable, and
 * writeToParcel, readFromParcel and the Parcel constructor must all handle the 26 fields in the
 * same order.
 */
package com.dorneza.app.module.course;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorneza.app.module.inter.circle.ITask;

/**
 * 课程
 */
public class CourseBean implements ICourse, ITask {

    private String course_thumb;
    private String course_name;
    private String course_introduction;
    private String teacher_name;
    private String teacher_title;
    private String teacher_thumb;
    private String id;
    private String commission_fee;
    private String commission_count;
    private String sales_initial;
    /**
     * Kept as a String here, unlike the long timestamps in CircleProductInfo; this class never
     * parses it.
     */
    private String create_time;
    private String image;
    private int is_rack;
    private int course_type;
    private String course_type_txt;
    private int sale_group;
    private String course_sales;
    private String category_name;
    private String tag;
    /**
     * Held as an int, while the price fields beside it are Strings; no arithmetic on these values
     * happens in this class.
     */
    private int discount;
    private int member_vip;
    private String course_price;
    private String course_line_price;
    private String price_no_line;
    private int tmp;
    private int course_count;

    public String getCourse_thumb() {
        return course_thumb;
    }

    public String getCommission_fee() {
        return commission_fee;
    }

    public String getCommission_count() {
        return commission_count;
    }

    /**
     * Null or empty text falls back to "0", so a record whose sales_initial is missing or "" shows
     * 0 rather than nothing. writeToParcel stores the raw field, not this fallback, so a null
     * stays null after a parcel round trip.
     */
    public String getSales_initial() {
        if (TextUtils.isEmpty(sales_initial)) {
            return "0";
        }
        return sales_initial;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_introduction() {
        return course_introduction;
    }

    public void setCourse_introduction(String course_introduction) {
        this.course_introduction = course_introduction;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_title() {
        return teacher_title;
    }

    public void setTeacher_title(String teacher_title) {
        this.teacher_title = teacher_title;
    }

    public String getTeacher_thumb() {
        return teacher_thumb;
    }

    public void setTeacher_thumb(String teacher_thumb) {
        this.teacher_thumb = teacher_thumb;
    }

    /**
     * Overrides the ICourse default, which returns null, with the stored id.
     */
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIs_rack() {
        return is_rack;
    }

    public void setIs_rack(int is_rack) {
        this.is_rack = is_rack;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getCourse_type_txt() {
        return course_type_txt;
    }

    public void setCourse_type_txt(String course_type_txt) {
        this.course_type_txt = course_type_txt;
    }

    public int getSale_group() {
        return sale_group;
    }

    public void setSale_group(int sale_group) {
        this.sale_group = sale_group;
    }

    /**
     * Returns the raw value with no fallback, unlike getSales_initial, so null comes back when it
     * is unset.
     */
    public String getCourse_sales() {
        return course_sales;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getMember_vip() {
        return member_vip;
    }

    public void setMember_vip(int member_vip) {
        this.member_vip = member_vip;
    }

    public String getCourse_price() {
        return course_price;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public String getCourse_line_price() {
        return course_line_price;
    }

    public void setCourse_line_price(String course_line_price) {
        this.course_line_price = course_line_price;
    }

    public String getPrice_no_line() {
        return price_no_line;
    }

    public void setPrice_no_line(String price_no_line) {
        this.price_no_line = price_no_line;
    }

    public int getTmp() {
        return tmp;
    }

    public void setTmp(int tmp) {
        this.tmp = tmp;
    }

    public int getCourse_count() {
        return course_count;
    }

    public void setCourse_count(int course_count) {
        this.course_count = course_count;
    }

    /**
     * Fixed at 6 for every instance regardless of course_type, so any ICourse consumer sees the
     * same type for all CourseBean objects.
     */
    @Override
    public int getType() {
        return 6;
    }

    /**
     * The ICourse text getters return null here; course text is reached through the course_*
     * getters or the ITask mappings below.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getIntro() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    /**
     * The task id is the same value as getId, so setId changes both together.
     */
    @Override
    public String getTaskId() {
        return this.id;
    }

    /**
     * Product name and intro map to course_name and course_introduction, so setCourse_name and
     * setCourse_introduction also change what the task view shows.
     */
    @Override
    public String getProductName() {
        return this.course_name;
    }

    @Override
    public String getProductIntro() {
        return this.course_introduction;
    }

    /**
     * Constant theme label for every course task, independent of any field.
     */
    @Override
    public String getTaskTheme() {
        return "知识课程";
    }

    /**
     * The task image is course_thumb, not the separate image field.
     */
    @Override
    public String getTaskImage() {
        return this.course_thumb;
    }

    /**
     * Commission reads commission_fee and promotion amount reads commission_count; both are passed
     * through unparsed as Strings.
     */
    @Override
    public String getCommission() {
        return this.commission_fee;
    }

    @Override
    public String getPromotionAmount() {
        return this.commission_count;
    }


    /**
     * ICourse declares no parcel methods, so describeContents and writeToParcel override the
     * Parcelable contract reached through ITask; 0 means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: 12 Strings, two ints, a String, an int, three
        // Strings, two ints, three Strings, two ints. Adding or moving a field means changing
        // writeToParcel, readFromParcel and the Parcel constructor in step.
        dest.writeString(this.course_thumb);
        dest.writeString(this.course_name);
        dest.writeString(this.course_introduction);
        dest.writeString(this.teacher_name);
        dest.writeString(this.teacher_title);
        dest.writeString(this.teacher_thumb);
        dest.writeString(this.id);
        dest.writeString(this.commission_fee);
        dest.writeString(this.commission_count);
        dest.writeString(this.sales_initial);
        dest.writeString(this.create_time);
        dest.writeString(this.image);
        dest.writeInt(this.is_rack);
        dest.writeInt(this.course_type);
        dest.writeString(this.course_type_txt);
        dest.writeInt(this.sale_group);
        dest.writeString(this.course_sales);
        dest.writeString(this.category_name);
        dest.writeString(this.tag);
        dest.writeInt(this.discount);
        dest.writeInt(this.member_vip);
        dest.writeString(this.course_price);
        dest.writeString(this.course_line_price);
        dest.writeString(this.price_no_line);
        dest.writeInt(this.tmp);
        dest.writeInt(this.course_count);
    }

    /**
     * Refills this instance in place by repeating the constructor's read sequence line for line,
     * so a change to one must be copied to the other.
     */
    public void readFromParcel(Parcel source) {
        this.course_thumb = source.readString();
        this.course_name = source.readString();
        this.course_introduction = source.readString();
        this.teacher_name = source.readString();
        this.teacher_title = source.readString();
        this.teacher_thumb = source.readString();
        this.id = source.readString();
        this.commission_fee = source.readString();
        this.commission_count = source.readString();
        this.sales_initial = source.readString();
        this.create_time = source.readString();
        this.image = source.readString();
        this.is_rack = source.readInt();
        this.course_type = source.readInt();
        this.course_type_txt = source.readString();
        this.sale_group = source.readInt();
        this.course_sales = source.readString();
        this.category_name = source.readString();
        this.tag = source.readString();
        this.discount = source.readInt();
        this.member_vip = source.readInt();
        this.course_price = source.readString();
        this.course_line_price = source.readString();
        this.price_no_line = source.readString();
        this.tmp = source.readInt();
        this.course_count = source.readInt();
    }

    /**
     * Leaves every field at its default, so String getters return null and int getters return 0
     * until setters run.
     */
    public CourseBean() {
    }

    /**
     * Called by CREATOR below to rebuild a bean from a parcel written by writeToParcel.
     */
    protected CourseBean(Parcel in) {
        this.course_thumb = in.readString();
        this.course_name = in.readString();
        this.course_introduction = in.readString();
        this.teacher_name = in.readString();
        this.teacher_title = in.readString();
        this.teacher_thumb = in.readString();
        this.id = in.readString();
        this.commission_fee = in.readString();
        this.commission_count = in.readString();
        this.sales_initial = in.readString();
        this.create_time = in.readString();
        this.image = in.readString();
        this.is_rack = in.readInt();
        this.course_type = in.readInt();
        this.course_type_txt = in.readString();
        this.sale_group = in.readInt();
        this.course_sales = in.readString();
        this.category_name = in.readString();
        this.tag = in.readString();
        this.discount = in.readInt();
        this.member_vip = in.readInt();
        this.course_price = in.readString();
        this.course_line_price = in.readString();
        this.price_no_line = in.readString();
        this.tmp = in.readInt();
        this.course_count = in.readInt();
    }

    /**
     * Static CREATOR that Android reads to unparcel CourseBean values; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<CourseBean> CREATOR = new Parcelable.Creator<CourseBean>() {
        @Override
        public CourseBean createFromParcel(Parcel source) {
            return new CourseBean(source);
        }

        @Override
        public CourseBean[] newArray(int size) {
            return new CourseBean[size];
        }
    };
}
