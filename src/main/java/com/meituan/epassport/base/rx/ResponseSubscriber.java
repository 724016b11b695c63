package com.meituan.epassport.base.rx;

import rx.Subscriber;

import unnamed.SelfSafeSubscriber;

/**
 * Hands a request's events on to the given subscriber, at most one terminal event, and none after
 * completion (see SelfSafeSubscriber).
 */
public class ResponseSubscriber<T> extends SelfSafeSubscriber<T> {

    public ResponseSubscriber(Subscriber<? super T> subscriber) {
        super(subscriber);
    }
}
