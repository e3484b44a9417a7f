/*
 * Schedules one delayed callback. An RxJava timer emits once after the delay, and the subscriber
 * passes that tick and then completion to an RxAction on the main thread.
 */
package com.a.sdk.utils.rxjava;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Runs an RxAction on the main thread once the given milliseconds have passed.
 */
public class PublicRxTimer {

    public interface RxAction {
        void onNext(long number);

        void onComplete();
    }

    public void timer(long milliseconds, final RxAction rxAction) {
        // Observable.timer emits a single value, 0, so onNext receives 0 and is followed by
        // onComplete.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        rxAction.onNext(number);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error only prints its stack trace, and the RxAction hears nothing of
                        // it.
                        throwable.printStackTrace();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        rxAction.onComplete();
                    }
                });
    }
}
