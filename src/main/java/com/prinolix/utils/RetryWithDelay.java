package com.prinolix.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: resubscribes after a failure, up to 3 times, 2 seconds apart; the next failure
 * goes on to the subscriber.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MS = 2000L;
    private int retries;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> ++retries > MAX_RETRIES
                ? Observable.error(error)
                : Observable.timer(DELAY_MS, TimeUnit.MILLISECONDS));
    }
}
