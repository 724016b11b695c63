package com.meituan.epassport.base.rx;

import rx.Subscriber;

/**
 * A request's subscriber that only needs its result: completion and errors are ignored unless a
 * caller overrides them.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
