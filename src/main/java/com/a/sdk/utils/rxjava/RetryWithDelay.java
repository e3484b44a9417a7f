/*
 * Given to retryWhen, it turns each upstream error into either a delayed resubscription or the
 * final error, counting retries over the instance's whole life.
 */
package com.a.sdk.utils.rxjava;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes up to maxRetries times, each after delayMillis; the error after the
 * last retry is passed on.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final long maxRetries;
    private final long delayMillis;
    /**
     * Shared by every error this instance sees and never reset: with maxRetries 2, the first two
     * errors retry and the third is passed on.
     */
    private long retryCount;

    public RetryWithDelay(long maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (retryCount++ < maxRetries) {
                    // The timer's single emission tells retryWhen to resubscribe after
                    // delayMillis.
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
