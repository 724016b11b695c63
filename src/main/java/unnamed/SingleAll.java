/*
 * Reduces a source stream to one Boolean: true if every item passes the predicate, false at the
 * first item that fails, or an error if the source or the predicate fails. subscribeActual wraps
 * the downstream observer in AllObserver, which tests each item, disposes upstream as soon as the
 * answer is known, and uses a done flag so the downstream gets exactly one terminal signal.
 * observe returns the equivalent Observable form using RxJava's ObservableAll.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleAll<T> extends BaseSingle<Boolean> implements ObservableProvider<Boolean> {

    final ObservableSource<T> source;

    final ValuePredicate<? super T> predicate;

    public SingleAll(ObservableSource<T> source, ValuePredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public io.reactivex.Observable<Boolean> observe() {
        // The method reference adapts ValuePredicate to the predicate type ObservableAll expects.
        return RxPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableAll<T>(source, predicate::test));
    }

    @Override
    protected void subscribeActual(SingleResultObserver<? super Boolean> observer) {
        source.subscribe(new AllObserver<T>(observer, predicate));
    }

    static final class AllObserver<T> implements Observer<T>, Disposable {

        final SingleResultObserver<? super Boolean> downstream;

        final ValuePredicate<? super T> predicate;

        Disposable upstream;

        /**
         * Set on the first terminal outcome; afterwards items and completion are ignored, and
         * errors go to the global handler.
         */
        boolean done;

        AllObserver(SingleResultObserver<? super Boolean> downstream, ValuePredicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second subscription, so upstream is assigned only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(value);
            } catch (Throwable e) {
                // Fatal errors are rethrown; others dispose the source before being reported, so
                // no more items arrive.
                ExceptionUtils3.throwIfFatal(e);
                upstream.dispose();
                onError(e);
                return;
            }
            // The first false result ends the stream at once; true results just wait for more
            // items.
            if (!b) {
                done = true;
                upstream.dispose();
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onError(Throwable e) {
            // A late error, such as one from the source after a false result, cannot reach a
            // downstream that already finished.
            if (done) {
                RxPlugins.onError(e);
                return;
            }

            done = true;

            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            // An empty source reaches this with done false and so yields true.
            if (done) {
                return;
            }

            done = true;

            downstream.onSuccess(true);
        }

        @Override
        public void dispose() {
            // Disposing this observer cancels the source subscription.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
