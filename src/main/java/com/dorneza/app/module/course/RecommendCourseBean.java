/*
 * Page of recommended courses; only the CourseBean list is exposed, and it is returned as the
 * stored reference, possibly null.
 */
package com.dorneza.app.module.course;

import java.util.List;

public class RecommendCourseBean {

    private int count;
    private int pageSize;
    private List<CourseBean> list;

    public List<CourseBean> getList() {
        return list;
    }
}
