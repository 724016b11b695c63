/*
 * Adapts an RxJava Observable into a Source by subscribing a SourceSubscriber, which relays every
 * signal to a StreamObserver. When the upstream Disposable arrives, the subscriber hands itself
 * downstream as the Subscription. cancel disposes that upstream, and request does nothing. There
 * is no backpressure, so values flow at whatever pace the Observable sets.
 */
package unnamed;

import org.reactivestreams.Subscription;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Wraps an observable source and exposes it to stream observers.
 *
 * @param <T> the value type
 */

public final class FlowableFromObservable<T> extends Source<T> {

    private final io.reactivex.Observable<T> source;

    public FlowableFromObservable(io.reactivex.Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(StreamObserver<? super T> s) {
        source.subscribe(new SourceSubscriber<T>(s));
    }

    /*package*/ static final class SourceSubscriber<T> implements Observer<T>,
            Subscription {

        final StreamObserver<? super T> downstream;
        /*package*/ Disposable upstream;

        /*package*/ SourceSubscriber(StreamObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.upstream = d;
            // upstream is stored before this is handed downstream, so a cancel issued from inside
            // the downstream's onSubscribe has a Disposable to dispose.
            downstream.onSubscribe(this);
        }

        @Override
        public void request(long n) {
            // requests are ignored; values are forwarded as they arrive
        }

        @Override
        public void cancel() {
            upstream.dispose();
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
