package com.a.sdk.utils.rxjava;

import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer whose callers override only what they need. An error is logged and, unless the
 * observer was made with showError false, shown as a toast.
 */
public abstract class MyObserver<T> implements Observer<T> {
    private final boolean showError;

    public MyObserver() {
        this(true);
    }

    public MyObserver(boolean showError) {
        this.showError = showError;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logs.e("onError", e);
        if (showError) {
            JJToastUtils.show(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
