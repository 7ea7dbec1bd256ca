/*
 * Holds three RxJava callbacks: subscribe, error and completion. The add methods store a callback
 * and return this, so they can be chained. recycle sets all three back to null.
 */
package com.alrorel.driverconsigner.http;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 可修改的网络操作回调
 */

public class RxJavaNetConfig {
    public Consumer<? super Disposable> onSubscribe;
    public Consumer<? super Throwable> onError;
    public Action onComplete;

    public RxJavaNetConfig addSubscribe(Consumer<? super Disposable> onSubscribe) {
        this.onSubscribe = onSubscribe;
        return this;
    }

    public RxJavaNetConfig addError(Consumer<? super Throwable> onError) {
        this.onError = onError;
        return this;
    }

    public RxJavaNetConfig addCompleteAction(Action onComplete) {
        this.onComplete = onComplete;
        return this;
    }

    /**
     * Clears the references so the config no longer holds the callbacks.
     */
    public void recycle() {
        onSubscribe = null;
        onError = null;
        onComplete = null;
    }
}
