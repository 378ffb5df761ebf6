/*
 * Result callback with no payload: onSuccess, or onError with a code and message.
 */
package com.pelvador.business.data;

public interface RequestCallback {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
