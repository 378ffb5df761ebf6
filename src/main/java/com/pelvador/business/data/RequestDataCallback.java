/*
 * Result callback that carries an untyped Object on success, or an error code and message on
 * failure.
 */
package com.pelvador.business.data;

public interface RequestDataCallback {
    void onSuccess(Object result);

    void onError(int errorCode, String errorMsg);
}
