package unnamed;

import io.reactivex.internal.functions.ObjectHelper;

/**
 * A backpressured stream source, the shape of RxJava's Flowable on this package's StreamObserver:
 * subscribe hands the observer to the operator's subscribeActual.
 */
public abstract class Source<T> {

    public final void subscribe(StreamObserver<? super T> observer) {
        ObjectHelper.requireNonNull(observer, "observer is null");
        subscribeActual(observer);
    }

    protected abstract void subscribeActual(StreamObserver<? super T> observer);
}
