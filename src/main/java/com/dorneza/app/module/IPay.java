package com.dorneza.app.module;

/**
 * 支付回调
 */
public interface IPay {
    /**
     * Single callback carrying the payment outcome as a flag.
     */
    void isPay(boolean isPay);
}
