/*
 * Adapts a Consumer to an RxJava Observer that takes only the first item. onSubscribe stores the
 * Disposable, and onNext hands the value to the consumer and then disposes the subscription.
 */
package com.dorneza.app.net.rx;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LambdaSingleObserver<T> implements Observer<T> {
    private Consumer<T> consumer;
    private Disposable disposable;

    public LambdaSingleObserver(Consumer<T> consumer){
        this.consumer = consumer;

    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        try {
            this.consumer.accept(t);
        } catch (Exception e) {
            onError(e);
            e.printStackTrace();
        }finally {
            // Runs even when accept throws, so no later item arrives. A consumer failure reaches
            // only the empty onError and the printed stack trace.
            disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
