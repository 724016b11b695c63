/*
 * Reduces an ObservableSource to a single result. The inner observer keeps the last item it sees
 * and, on completion, passes it downstream as success; failing that it passes the default value,
 * and failing both it raises a NoSuchElementException. Errors pass straight through, and disposing
 * the observer handed downstream disposes the upstream subscription.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class SingleWithDefault<T> extends BaseSingle<T> {
    final io.reactivex.ObservableSource<T> source;
    final T defaultValue;

    public SingleWithDefault(io.reactivex.ObservableSource<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    static final class SingleDefaultObserver<T> implements Observer<T>, Disposable {
        final SingleResultObserver<? super T> downstream;
        final T defaultValue;

        Disposable upstream;
        /**
         * Overwritten by every onNext, so for items 1, 2, 3 only 3 is delivered.
         */
        T value;

        SingleDefaultObserver(SingleResultObserver<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts the Disposable only while upstream is still null; only then is this
            // observer handed downstream.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            // Cleared so the held item is not kept after a terminal event.
            value = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = value;
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                v = defaultValue;
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    // An empty source with a null default fails rather than emitting null.
                    downstream.onError(new NoSuchElementException());
                }
            }

        }

    }

    /**
     * Each subscription gets its own observer, so the held value is never shared between
     * subscribers.
     */
    @Override
    protected void subscribeActual(SingleResultObserver<? super T> t2) {
        source.subscribe(new SingleDefaultObserver<T>(t2, defaultValue));
    }
}
