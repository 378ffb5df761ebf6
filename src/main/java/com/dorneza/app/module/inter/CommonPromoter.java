package com.dorneza.app.module.inter;

/**
 *
 * @公共{@link IPromoter} 接口实现类
 *
 */
public class CommonPromoter implements IPromoter {

    /**
     * 获取商品链接传入时的类型
     * 公共则传 <code>(int)1</code>
     */
    @Override
    public int getPromoterParamType(){
        // Always 1, the type sent with a product link request in the common case.
        return 1;
    };
}
