package com.dorneza.app.net.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that takes one item: it hands the first item to onSingleNext and then disposes its
 * subscription. Errors and completion are ignored unless a subclass overrides them.
 */
public abstract class MySingleObserver<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        try {
            onSingleNext(t);
        } finally {
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    public abstract void onSingleNext(T t);

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
