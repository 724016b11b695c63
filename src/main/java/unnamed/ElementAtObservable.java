/*
 * Emits the element at a zero-based index of an ObservableSource as a single success value, or
 * completes with no value if the source ends first. subscribeActual wraps the downstream in
 * ElementAtObserver, which counts onNext calls and, on reaching the index, disposes the upstream
 * and delivers that element. Its done flag makes every later signal a no-op, except late errors,
 * which go to the global handler. observe() builds the same operation as a plain Observable.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ElementAtObservable<T> extends AbstractSingle<T> implements ObservableProvider<T> {
    final long index;
    final ObservableSource<T> source;

    public ElementAtObservable(ObservableSource<T> observableSource, long j) {
        this.source = observableSource;
        this.index = j;
    }

    @Override
    public io.reactivex.Observable<T> observe() {
        // A null default and false for the error flag make a too-short source complete empty
        // rather than fail, matching subscribeActual.
        return RxPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableElementAt<>(this.source, this.index, null, false));
    }

    @Override
    public void subscribeActual(DownstreamObserver<? super T> downstreamObserver) {
        this.source.subscribe(new ElementAtObserver<>(downstreamObserver, this.index));
    }

    static final class ElementAtObserver<T> implements Observer<T>, Disposable {
        /**
         * Number of elements already passed over; it stops growing once the indexed element is
         * found.
         */
        long count;
        boolean done;
        final DownstreamObserver<? super T> downstream;
        final long index;
        Disposable upstream;

        ElementAtObserver(DownstreamObserver<? super T> downstreamObserver, long j) {
            this.downstream = downstreamObserver;
            this.index = j;
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Only the first Disposable is accepted, and only then is the downstream told it is
            // subscribed.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                long j = this.count;
                // Example with index 2 and elements a, b, c: count goes 0 to 1 to 2, and c is the
                // one delivered.
                if (j == this.index) {
                    this.done = true;
                    // The upstream is disposed before onSuccess so that it stops emitting. Any
                    // values already in flight are ignored through done.
                    this.upstream.dispose();
                    this.downstream.onSuccess(t);
                    return;
                }
                this.count = j + 1;
            }
        }

        @Override
        public void onError(Throwable th) {
            // An error after success or completion cannot reach the downstream a second time, so
            // it is routed to RxPlugins instead.
            if (this.done) {
                RxPlugins.onError(th);
                return;
            }
            this.done = true;
            this.downstream.onError(th);
        }

        @Override
        public void onComplete() {
            // Reached only when the source ends before the index, so the downstream completes
            // without a value.
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
