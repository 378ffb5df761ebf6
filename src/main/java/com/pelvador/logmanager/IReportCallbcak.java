/*
 * Receives one flag telling whether a report finished successfully.
 */
package com.pelvador.logmanager;

/**
 * 上报结果回调
 */
public interface IReportCallbcak {

    void onComplete(boolean isSuccess);
}
