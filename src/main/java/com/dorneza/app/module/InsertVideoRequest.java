/*
 * Collects a course type, a course id and two length values through setters that return this, so
 * they can be chained, e.g. new InsertVideoRequest().setCourse_id(id).setLength(120). The class
 * has no getters.
 */
package com.dorneza.app.module;

public class InsertVideoRequest {
    private String course_type;
    private String course_id;
    private long length;
    private long stay_length;

    public InsertVideoRequest setCourse_type(String course_type) {
        this.course_type = course_type;
        return this;
    }


    public InsertVideoRequest setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public InsertVideoRequest setLength(long length) {
        this.length = length;
        return this;
    }

    public InsertVideoRequest setStay_length(long stay_length) {
        this.stay_length = stay_length;
        return this;
    }
}
