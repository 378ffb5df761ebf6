/*
 * Read-only record of a circle project and its parameter items. It is marked Serializable so it
 * can be passed as a Java-serialized object, and every field is exposed through a getter only.
 */
package com.dorneza.app.module.circle;

import com.dorneza.app.module.ProductParamBean;

import java.io.Serializable;
import java.util.List;

public class CircleProductInfo implements Serializable {

    /**
     * No constructor or setter assigns any field, so values stay at Java defaults (null, 0, 0L)
     * unless something writes fields directly, as deserialization does.
     */
    private String id;
    private String project_context;
    private String project_title;
    private String project_img;
    private int project_type;
    private String project_forget_id;
    private int project_status;
    private String merchant_member_id;
    private long create_time;
    private long update_time;
    private List<ProductParamBean> items;

    public String getId() {
        return id;
    }

    public String getProject_title() {
        return project_title;
    }

    public String getProject_img() {
        return project_img;
    }

    public String getProject_context() {
        return project_context;
    }

    public int getProject_type() {
        return project_type;
    }

    public String getProject_forget_id() {
        return project_forget_id;
    }

    public int getProject_status() {
        return project_status;
    }

    public String getMerchant_member_id() {
        return merchant_member_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    /**
     * Returns the stored list reference itself, so changes made through it affect this object, and
     * null comes back when nothing filled it.
     */
    public List<ProductParamBean> getItems() {
        return items;
    }
}
