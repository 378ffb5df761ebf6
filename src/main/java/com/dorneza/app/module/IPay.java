package com.dorneza.app.module;

import java.util.Map;

/**
 * 支付回调
 */
public interface IPay {
    /**
     * Single callback carrying the payment outcome as a flag.
     */
    void isPay(boolean isPay);

    /**
     * The order as created, before it is paid.
     */
    default void onOrder(Map<String, Object> order) {
    }
}
