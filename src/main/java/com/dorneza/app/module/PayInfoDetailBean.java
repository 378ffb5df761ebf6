package com.dorneza.app.module;

import com.dorneza.app.module.course.CourseDetailBean;

/**
 * The course detail as the pay screen reads it (api/knowledge/details): same shape as
 * CourseDetailBean.
 */
public class PayInfoDetailBean extends CourseDetailBean {
}
