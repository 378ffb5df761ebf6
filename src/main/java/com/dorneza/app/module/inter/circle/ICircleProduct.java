/*
 * Extends ITask with a circle task type and an id; the product intro items default to null.
 */
package com.dorneza.app.module.inter.circle;

import com.dorneza.app.module.ProductParamBean;

import java.util.List;

public interface ICircleProduct extends ITask{
    int getCircleTaskType();

    String getId();

    default List<ProductParamBean> getProductIntroItems() {
        return null;
    }
}
