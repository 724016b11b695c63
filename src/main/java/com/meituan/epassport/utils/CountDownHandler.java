/*
 * Runs one 60-second countdown at a time as an RxJava interval and hands each remaining count to a
 * listener on the provider's UI scheduler. A single shared instance holds the current
 * subscription, so execute first cancels any countdown still running and stop cancels it on
 * demand.
 */
package com.meituan.epassport.utils;

import com.meituan.epassport.base.BaseSchedulerProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CountDownHandler {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CountDownHandler mInstance;

    private Subscription mSubscription;

    public static CountDownHandler getInstance() {
        if (mInstance == null) {
            synchronized (CountDownHandler.class) {
                if (mInstance == null) {
                    mInstance = new CountDownHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * onStart runs on the caller's thread before any tick.
     */
    public void execute(BaseSchedulerProvider provider, final CountDownListener countDownListener) {
        stop();
        countDownListener.onStart();
        // The first tick comes after 2 seconds, then one per second: ticks 0, 1, …, 60 map to 60,
        // 59, …, 0.
        mSubscription = Observable
                .interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return 60 - aLong.intValue();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer aLong) {
                        return aLong == 0;
                    }
                })
                .onBackpressureDrop()
                .observeOn(provider.ui())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer agrLong) {
                        countDownListener.onBeating(agrLong);
                    }
                });
    }

    public interface CountDownListener {
        void onBeating(Integer current);

        void onStart();
    }

    /**
     * Does nothing when no countdown has started or the last one already completed.
     */
    public void stop() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
