/*
 * News item for home lists: it reports the fixed type code 8 and returns itself as the payload
 * object, while name and subtitle keep the interface's null defaults.
 */
package com.dorneza.app.module.news;

import com.dorneza.app.module.inter.IHomeType;

/**
 * 资讯
 */
public class NewsBean implements IHomeType {

    private String id;
    private String title;
    private String course_thumb;
    private String content;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_thumb() {
        return course_thumb;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    @Override
    public int getType() {
        // Every news item reports 8, whatever its fields hold.
        return 8;
    }

    @Override
    public Object getObject() {
        return this;
    }

}
