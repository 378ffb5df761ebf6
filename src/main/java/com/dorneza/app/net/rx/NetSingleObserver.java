/*
 * Base for network observers that route results through a CommResponseHandler built with this
 * object as its callback. A delivered value goes to onResponseObject, and an Rx error goes to
 * onFailure with a null first argument.
 */
package com.dorneza.app.net.rx;

import com.dorneza.app.net.CommResponseHandler;
import com.dorneza.app.net.ICommResponse;

public abstract class NetSingleObserver<T> extends MySingleObserver<T> implements ICommResponse<T>  {

    /**
     * 网络错误处理
     */
    protected CommResponseHandler mHandler = new CommResponseHandler(this);

    @Override
    public boolean isAllowNull() {
        return true;
    }

    @Override
    public int errorType() {
        return 0;
    }

    @Override
    public void onError(Throwable e) {
        mHandler.onFailure(null, e);
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSingleNext(T t) {
        mHandler.onResponseObject(t);
    }
}
