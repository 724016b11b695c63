package com.dianping.nvnetwork.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus of the network library: post() hands an event to every subscriber of
 * toObserverable() for the event's class, on the posting thread.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** The events posted from now on that are instances of type. */
    public <T> Observable<T> toObserverable(Class<T> type) {
        return bus.ofType(type);
    }

    public boolean hasObservers() {
        return bus.hasObservers();
    }
}
