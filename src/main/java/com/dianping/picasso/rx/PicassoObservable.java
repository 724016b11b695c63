package com.dianping.picasso.rx;

import rx.Observable;
import rx.Subscription;

/**
 * A Picasso computation that runs once it is subscribed to. It wraps the Rx observable so that
 * callers subscribe with a PicassoSubscriber and can unsubscribe through the returned subscription.
 */
public class PicassoObservable<T> {

    private final Observable<T> observable;

    protected PicassoObservable(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> PicassoObservable<T> createObservable(Observable<T> observable) {
        return new PicassoObservable<>(observable);
    }

    public Subscription subscribe(PicassoSubscriber<? super T> subscriber) {
        return observable.subscribe(subscriber);
    }

    /** The wrapped observable, for callers that combine it with other streams. */
    public Observable<T> toObservable() {
        return observable;
    }
}
