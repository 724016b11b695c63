package com.meituan.epassport.core;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Runs a presenter's request: each load subscribes afresh to the callback's observable and hands
 * the start, the items, the error or the end back to the callback.
 */
public class PresenterLoader<T> {

    private final LoaderCallback<T> callback;

    private PresenterLoader(LoaderCallback<T> callback) {
        this.callback = callback;
    }

    public static <T> PresenterLoader<T> create(LoaderCallback<T> callback) {
        return new PresenterLoader<>(callback);
    }

    /**
     * Returns null when the callback has no request to run.
     */
    public Subscription load() {
        Observable<T> observable = callback.getObservable();
        if (observable == null) {
            return null;
        }
        return observable
                .doOnSubscribe(callback::onSubscribe)
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailed(e);
                    }

                    @Override
                    public void onNext(T t) {
                        callback.onNext(t);
                    }
                });
    }

    public interface LoaderCallback<T> {

        Observable<T> getObservable();

        void onSubscribe();

        void onNext(T t);

        void onFailed(Throwable e);

        void onCompleted();
    }
}
