/*
 * Produces a single result from the element at a zero-based index of an ObservableSource, falling
 * back to defaultValue when the source completes first and failing with NoSuchElementException
 * when defaultValue is null. subscribeActual wraps the downstream observer in ElementAtObserver;
 * observe exposes the same selection as an Observable via ObservableElementAt with its error flag
 * set.
 */
package unnamed;

import io.reactivex.ObservableSource;
import unnamed.SingleToMaybeElement.ElementAtObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.ObservableElementAt;

import java.util.NoSuchElementException;

public final class SingleToMaybeElement<T> extends BaseSingle<T> implements ObservableProvider<T> {
    final ObservableSource<T> source;
    final long index;
    final T defaultValue;

    public SingleToMaybeElement(ObservableSource<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public Observable<T> observe() {
        return RxPlugins.onAssembly(
                new ObservableElementAt<>(this.source, this.index, this.defaultValue, true)
        );
    }

    @Override
    public void subscribeActual(SingleResultObserver<? super T> observer) {
        this.source.subscribe(
                new ElementAtObserver<>(observer, this.index, this.defaultValue)
        );
    }

    /**
     * Counts onNext signals and uses done to ignore every signal after the first success or error.
     */
    static final class ElementAtObserver<T> implements Observer<T>, Disposable {

        final SingleResultObserver<? super T> downstream;
        final long targetIndex;
        final T defaultValue;

        Disposable upstream;

        long currentIndex;

        boolean done;

        ElementAtObserver(SingleResultObserver<? super T> actual, long index, T defaultValue) {
            this.downstream = actual;
            this.targetIndex = index;
            this.defaultValue = defaultValue;
        }

        @Override
        public void onComplete() {
            // Reached only when the source completed before the target index.
            if (!this.done) {
                this.done = true;
                T v = this.defaultValue;
                if (v != null) {
                    this.downstream.onSuccess(v);
                } else {
                    this.downstream.onError(new NoSuchElementException());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors after a result are passed to RxPlugins.onError instead of the downstream.
            if (this.done) {
                RxPlugins.onError(e);
            } else {
                this.done = true;
                this.downstream.onError(e);
            }
        }

        @Override
        public void onNext(T value) {
            if (!this.done) {
                long idx = this.currentIndex;
                // Example with index 2 and values a, b, c: a and b advance the counter to 2, then
                // c matches, upstream is disposed and c is delivered.
                if (idx == this.targetIndex) {
                    this.done = true;
                    this.upstream.dispose();
                    this.downstream.onSuccess(value);
                } else {
                    this.currentIndex = idx + 1L;
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // A second subscription is rejected by validate; downstream receives this observer as
            // its Disposable.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Forwards to upstream, which is null until onSubscribe has run.
            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
