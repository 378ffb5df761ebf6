/*
 * Live broadcast record holding scheduling, status, pricing, sales and display text, nearly all as
 * Strings. It has no constructor and no logic: each getter returns its field unchanged, and only
 * the broadcast_* and webinar_* fields can be changed after creation through setters. Unlike
 * CourseBean it is neither Parcelable nor Serializable, so passing it between components needs
 * another route.
 */
package com.dorneza.app.module.course;

public class LiveBean {

    /**
     * Fields with no setter can be filled only by something that writes fields directly; on a bean
     * created with new LiveBean() they all stay null.
     */
    private String inav_num;
    private String support;
    private String sort;
    private String broadcast_status;
    /**
     * The raw create and update times are Strings; this class never parses or compares them.
     */
    private String create_time;
    private String update_time;
    private String sales_live_initial;
    private String sales_live_actual;
    /**
     * start_time and end_time sit beside the *_format and time_format_* fields, and nothing here
     * derives one from the other, so both forms must be supplied together to stay consistent.
     */
    private String start_time;
    private String end_time;
    private String mode_type;
    private String vertical_thumb;
    private String app_id;
    private String sales_initial;
    private String sales_actual;
    /**
     * Flags such as is_rack and sale_group are Strings here but ints in CourseBean, so a
     * comparison copied from one class to the other must change type.
     */
    private String is_rack;
    private String is_home_recommend;
    private String is_teacher;
    private String live_status;
    private String is_goods_live;
    private String is_recently_live;
    private String pelvador_live_id;
    private String sale_group;
    /**
     * Declared as Object, so a value of any type can be stored; callers must check the runtime
     * type before casting.
     */
    private Object duration;
    private String line_price;
    private String broadcast_price;
    private String watch_live;
    private String live_teacher_name;
    private String live_teacher_title;
    private String start_time_format;
    private String end_time_format;
    private String time_format_day;
    private String time_format_time;
    /**
     * live_status, live_status_txt and live_button_txt are stored independently; this class has no
     * mapping from the status code to its text.
     */
    private String live_status_txt;
    private String live_button_txt;
    private String live_appointment;
    private String live_appointment_person;
    private String tag;
    /**
     * discount and member_vip are Strings here, while CourseBean keeps them as ints.
     */
    private String discount;
    private String member_vip;
    private String live_price;
    private String live_line_price;
    /**
     * The only double field. It defaults to 0.0 when unset, so a missing value cannot be told
     * apart from a real zero, unlike the String prices, which come back null.
     */
    private double price_no_line;
    /**
     * Study length is kept as text, with no unit conversion.
     */
    private String live_study_length;
    private String id;
    private String broadcast_name;
    private String broadcast_desc;
    private String broadcast_content;
    private String broadcast_img;
    private String webinar_show_type;
    private String webinar_type;

    public String getInav_num() {
        return inav_num;
    }

    public String getSupport() {
        return support;
    }

    public String getSort() {
        return sort;
    }

    public String getBroadcast_status() {
        return broadcast_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getSales_live_initial() {
        return sales_live_initial;
    }

    public String getSales_live_actual() {
        return sales_live_actual;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getMode_type() {
        return mode_type;
    }

    public String getVertical_thumb() {
        return vertical_thumb;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getSales_initial() {
        return sales_initial;
    }

    public String getSales_actual() {
        return sales_actual;
    }

    public String getIs_rack() {
        return is_rack;
    }

    public String getIs_home_recommend() {
        return is_home_recommend;
    }

    public String getIs_teacher() {
        return is_teacher;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getIs_goods_live() {
        return is_goods_live;
    }

    public String getIs_recently_live() {
        return is_recently_live;
    }

    public String getPelvador_live_id() {
        return pelvador_live_id;
    }

    public String getSale_group() {
        return sale_group;
    }

    public Object getDuration() {
        return duration;
    }

    public String getLine_price() {
        return line_price;
    }

    public String getBroadcast_price() {
        return broadcast_price;
    }

    public String getWatch_live() {
        return watch_live;
    }

    public String getLive_teacher_name() {
        return live_teacher_name;
    }

    public String getLive_teacher_title() {
        return live_teacher_title;
    }

    public String getStart_time_format() {
        return start_time_format;
    }

    public String getEnd_time_format() {
        return end_time_format;
    }

    public String getTime_format_day() {
        return time_format_day;
    }

    public String getTime_format_time() {
        return time_format_time;
    }

    public String getLive_status_txt() {
        return live_status_txt;
    }

    public String getLive_button_txt() {
        return live_button_txt;
    }

    public String getLive_appointment() {
        return live_appointment;
    }

    public String getLive_appointment_person() {
        return live_appointment_person;
    }

    public String getTag() {
        return tag;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMember_vip() {
        return member_vip;
    }

    public String getLive_price() {
        return live_price;
    }

    public String getLive_line_price() {
        return live_line_price;
    }

    public double getPrice_no_line() {
        return price_no_line;
    }

    public String getLive_study_length() {
        return live_study_length;
    }

    public String getId() {
        return id;
    }

    public String getBroadcast_name() {
        return broadcast_name;
    }

    /**
     * Setters exist only for the broadcast and webinar fields, letting callers overwrite the
     * title, description, content, image and webinar types after the bean is loaded.
     */
    public void setBroadcast_name(String broadcast_name) {
        this.broadcast_name = broadcast_name;
    }

    public String getBroadcast_desc() {
        return broadcast_desc;
    }

    public void setBroadcast_desc(String broadcast_desc) {
        this.broadcast_desc = broadcast_desc;
    }

    public String getBroadcast_content() {
        return broadcast_content;
    }

    public void setBroadcast_content(String broadcast_content) {
        this.broadcast_content = broadcast_content;
    }

    public String getBroadcast_img() {
        return broadcast_img;
    }

    public void setBroadcast_img(String broadcast_img) {
        this.broadcast_img = broadcast_img;
    }

    public String getWebinar_show_type() {
        return webinar_show_type;
    }

    public void setWebinar_show_type(String webinar_show_type) {
        this.webinar_show_type = webinar_show_type;
    }

    public String getWebinar_type() {
        return webinar_type;
    }

    public void setWebinar_type(String webinar_type) {
        this.webinar_type = webinar_type;
    }
}
