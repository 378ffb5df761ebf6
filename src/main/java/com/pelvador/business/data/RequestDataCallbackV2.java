/*
 * Typed form of the result callback: onSuccess gets a T, and onError gets a code and message.
 */
package com.pelvador.business.data;

public interface RequestDataCallbackV2<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
