package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Shared singleton source that emits no items and completes as soon as it is subscribed.
 */
public final class EmptyObservable2 extends io.reactivex.a<Object> implements ResultCallable<Object> {

    public static final io.reactivex.a<Object> INSTANCE = new EmptyObservable2();

    @Override
    protected void subscribeActual(Observer2<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        // The empty result is reported as null.
        return null;
    }

    private EmptyObservable2() {
    }
}
