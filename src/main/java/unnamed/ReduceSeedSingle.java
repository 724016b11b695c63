/*
 * Folds the items of an ObservableSource into an accumulator that starts at the seed, and emits
 * the final accumulator once as a single success on completion. Each subscription builds its own
 * ReduceSeedObserver, which holds the running value and relays the downstream's dispose calls to
 * the upstream. Setting value to null marks the observer as terminated.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ReduceSeedSingle<T, R> extends BaseSingle<R> {

    final ObservableSource<T> source;

    final R seed;

    final BinaryFunction<R, ? super T, R> reducer;

    public ReduceSeedSingle(ObservableSource<T> source, R seed, BinaryFunction<R, ? super T, R> reducer) {
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override
    protected void subscribeActual(SingleResultObserver<? super R> observer) {
        // Each subscriber gets a fresh observer, so running values are not shared; the seed
        // reference itself is handed to each one.
        source.subscribe(new ReduceSeedObserver<T, R>(observer, reducer, seed));
    }

    static final class ReduceSeedObserver<T, R> implements Observer<T>, Disposable {
        final SingleResultObserver<? super R> downstream;

        final BinaryFunction<R, ? super T, R> reducer;

        /**
         * Running accumulator; null means a terminal signal was already sent, or that the seed was
         * null, in which case onNext ignores items and onComplete emits nothing.
         */
        R value;

        Disposable upstream;

        ReduceSeedObserver(SingleResultObserver<? super R> actual, BinaryFunction<R, ? super T, R> reducer, R seed) {
            this.downstream = actual;
            this.value = seed;
            this.reducer = reducer;
        }

        @Override
        public void onNext(T t) {
            R v = value;

            if (v != null) {

                try {
                    // A null result would be mistaken for the terminated state, so null results
                    // are turned into an error.
                    v = io.reactivex.internal.functions.ObjectHelper.requireNonNull(reducer.apply(v, t), "The reducer returned a null value");
                } catch (Throwable ex) {
                    ExceptionUtils3.throwIfFatal(ex);
                    // Disposing first stops the source; onError then clears value and signals the
                    // downstream once.
                    upstream.dispose();
                    onError(ex);
                    return;
                }

                value = v;
            }
        }

        @Override
        public void onError(Throwable t) {
            // Only the first terminal event reaches the downstream; errors arriving afterwards go
            // to RxPlugins.onError.
            if (value != null) {
                value = null;
                downstream.onError(t);
            } else {
                RxPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            R v = value;
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second upstream; the downstream receives this observer as its
            // Disposable.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
