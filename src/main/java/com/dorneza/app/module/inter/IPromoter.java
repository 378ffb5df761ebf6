package com.dorneza.app.module.inter;

/**
 *
 * @商品推广处理接口
 *
 * 拿到转调用接口的类型
 *
 */
public interface IPromoter {

    /**
     * @获取商品链接传入时的类型
     *
     * 公共则传{@link CommonPromoter#getPromoterParamType()}
     */
    int getPromoterParamType();
}
