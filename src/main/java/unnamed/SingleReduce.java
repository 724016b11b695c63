/*
 * Folds a stream's items pairwise with the reducer into one value, delivered through onSuccess, or
 * through onComplete when the source sends no item. Each subscription gets its own ReduceObserver,
 * which holds the running value. A reducer failure disposes the upstream and becomes an error. The
 * done flag keeps terminal events one-shot, and an error arriving after that goes to RxPlugins.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

public final class SingleReduce<T> extends AbstractSingle<T> {
    final BinaryFunction<T, T, T> reducer;
    final ObservableSource<T> source;

    public SingleReduce(ObservableSource<T> source2, BinaryFunction<T, T, T> reducer2) {
        this.source = source2;
        this.reducer = reducer2;
    }

    @Override
    protected void subscribeActual(DownstreamObserver<? super T> observer) {
        // A fresh observer per subscriber keeps running values from being shared.
        this.source.subscribe(new ReduceObserver<>(observer, this.reducer));
    }

    static final class ReduceObserver<T> implements Observer<T>, Disposable {
        boolean done;
        final DownstreamObserver<? super T> downstream;
        final BinaryFunction<T, T, T> reducer;
        T value;
        Disposable upstream;

        ReduceObserver(DownstreamObserver<? super T> actual, BinaryFunction<T, T, T> reducer2) {
            this.downstream = actual;
            this.reducer = reducer2;
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (!this.done) {
                T t2 = this.value;
                // A null value means no item has arrived yet, so the first item is stored
                // unchanged. With a sum reducer, items 1, 2, 3 give 1, then 3, then 6, and
                // onSuccess(6).
                if (t2 == null) {
                    this.value = t;
                    return;
                }
                try {
                    // A null result is rejected, because it would be mistaken for "no item yet" on
                    // the next item.
                    this.value = ObjectHelper.requireNonNull(this.reducer.apply(t2, t), "The reducer returned a null value");
                } catch (Throwable ex) {
                    ExceptionUtils3.throwIfFatal(ex);
                    // Disposes the upstream before signalling, so no more items arrive. onError
                    // also sets done, so a late onNext is ignored.
                    this.upstream.dispose();
                    onError(ex);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only the first terminal event reaches downstream.
            if (this.done) {
                RxPlugins.onError(e);
                return;
            }
            this.done = true;
            this.value = null;
            this.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                T v = this.value;
                this.value = null;
                // An empty source ends with onComplete and no value.
                if (v != null) {
                    this.downstream.onSuccess(v);
                } else {
                    this.downstream.onComplete();
                }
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
