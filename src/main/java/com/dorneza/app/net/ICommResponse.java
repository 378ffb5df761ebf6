/*
 * Callback contract: receives success data or errors, and sets null tolerance and toast behavior.
 */
package com.dorneza.app.net;

public interface ICommResponse<T> {
    void onSuccess(T data);

    void onError();

    int errorType();

    default void onError(String message, String originMessage) {
    }

    boolean isAllowNull();

    default void onOneBtnClicked(Object data) {
    }
}
