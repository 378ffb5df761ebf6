/*
 * Integer action codes for events about payment, VIP top-up, product publishing and WeChat login,
 * each passed to the MessageEvent constructor.
 */
package com.dorneza.app.module.event;

/**
 *
 * 其他事件处理
 *
 */
public class OtherEvent extends MessageEvent {


    /**
     * 支付成功
     */
    public static final int Action_Pay_Success = 200;
    /**
     * vip充值
     */
    public static final int Action_By_Vip = 201;
    /**
     * 发布商品
     */
    public static final int Action_Publish_Product = 202;

    /**
     * 微信登录
     */
    public static final int Action_Login_Wx = 203;

    /**
     * 微信支付
     */
    public static final int Action_Pay_Wx = 201;

    /**
     * The action is handed to MessageEvent as given, with no check that it is one of the codes
     * above.
     */
    public OtherEvent(int action) {
        super(action);
    }
}
