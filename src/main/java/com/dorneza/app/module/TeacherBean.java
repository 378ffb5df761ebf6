/*
 * Holds a teacher profile: id, avatar, name, title, text, phone, live and teacher flags, follow
 * state, fan count and a banner list. Most fields have plain getters and setters. Follow state and
 * fan count are read only through converting getters, and neither has a setter.
 */
package com.dorneza.app.module;

import android.text.TextUtils;

import java.util.List;

public class TeacherBean {

    private int teacher_id;
    private String headImg;
    private String teacher_name;
    private String teacher_title;
    private String teacher_content;
    private String phone;
    private String is_live;
    private int is_teacher;
    private String is_focus;
    private String fans_count;
    /**
     * The element type is a wildcard, so callers must cast each element they read.
     */
    private List<?> banner_list;

    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    /**
     * True only for the exact string "1"; null, "0" or "true" all give false.
     */
    public boolean isFollow() {
        return "1".equals(is_focus);
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public String getTeacher_content() {
        return teacher_content;
    }

    public void setTeacher_content(String teacher_content) {
        this.teacher_content = teacher_content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public int getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(int is_teacher) {
        this.is_teacher = is_teacher;
    }

    /**
     * Returns 0 when the text is null or empty and parses it otherwise, e.g. "250" gives 250. Text
     * that is not a whole number makes Long.parseLong throw NumberFormatException.
     */
    public long getFans_count() {
        if (TextUtils.isEmpty(fans_count)) {
            return 0;
        }
        return Long.parseLong(fans_count);
    }

    public List<?> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<?> banner_list) {
        this.banner_list = banner_list;
    }
}
