/*
 * Carries one home-list entry for IHomeType consumers. The int type is final and set by every
 * constructor. name and subTitle stay null unless the two- or three-argument constructor supplies
 * them, and getObject returns this bean itself.
 */
package com.dorneza.app.module.adapter;

import com.dorneza.app.module.inter.IHomeType;

public class HomeTypeBean implements IHomeType {

    private final int type;

    public HomeTypeBean(int type) {
        this.type = type;
    }

    private String name;

    private String subTitle;

    public HomeTypeBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public HomeTypeBean(int type, String name, String subTitle) {
        this.type = type;
        this.name = name;
        this.subTitle = subTitle;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public Object getObject() {
        return this;
    }
}
