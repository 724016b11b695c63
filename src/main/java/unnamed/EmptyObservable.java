package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Singleton. The private constructor makes EMPTY the only instance, and subscribers never see
 * completion or an error.
 */
public final class EmptyObservable extends io.reactivex.Observable<Object> {
    public static final io.reactivex.Observable<Object> EMPTY = new EmptyObservable();

    private EmptyObservable() {
    }

    // Hands the observer a disposable and never signals any event.
    @Override
    protected void subscribeActual(io.reactivex.Observer<? super Object> downstreamSubscriber) {
        downstreamSubscriber.onSubscribe(EmptyDisposable.NEVER);
    }
}
