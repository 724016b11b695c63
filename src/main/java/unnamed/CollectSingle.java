/*
 * Folds every item of an ObservableSource into one container made per subscriber, and emits that
 * container as the single result when the source completes. subscribeActual calls the supplier,
 * then subscribes a CollectObserver that passes each item and the container to the collector. An
 * error from the source or from the collector ends the sequence with onError instead. observe()
 * offers the same fold as an RxJava Observable.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableCollect;

import java.util.concurrent.Callable;

/**
 * Collect the values of an Observable into a container by using
 * a consumer which takes the container and the value to be added.
 * @param <T> the source value type
 * @param <U> the container type
 */
public final class CollectSingle<T, U> extends BaseSingle<U> implements ObservableProvider<U> {

    final ObservableSource<T> source;

    final Callable<? extends U> initialSupplier;

    final ThrowingBiConsumer<? super U, ? super T> collector;

    public CollectSingle(ObservableSource<T> source, Callable<? extends U> initialSupplier,
            ThrowingBiConsumer<? super U, ? super T> collector) {
        this.source = source;
        this.initialSupplier = initialSupplier;
        this.collector = collector;
    }

    @Override
    protected void subscribeActual(SingleResultObserver<? super U> observer) {

        U u;

        try {
            u = ObjectHelper.requireNonNull(initialSupplier.call(), "The initialSupplier returned a null value");
        } catch (Throwable ex) {
            // Downstream must get onSubscribe before onError, so an empty disposable is handed
            // over when the supplier throws or returns null.
            observer.onSubscribe(EmptyDisposable.INSTANCE);
            observer.onError(ex);
            return;
        }

        source.subscribe(new CollectObserver<T, U>(observer, u, collector));
    }

    @Override
    public Observable<U> observe() {
        // A method reference adapts the collector to RxJava's BiConsumer, and the operator is
        // passed through RxPlugins assembly.
        return RxPlugins.assembleObservable(new ObservableCollect<T, U>(source, initialSupplier, collector::accept));
    }

    static final class CollectObserver<T, U> implements Observer<T>, Disposable {

        Disposable upstream;

        /**
         * Set by the first terminal signal; after that, items and completion are ignored and
         * further errors go to RxPlugins.reportError.
         */
        boolean done;

        final SingleResultObserver<? super U> downstream;

        final ThrowingBiConsumer<? super U, ? super T> collector;

        /**
         * The collector mutates this single instance, and this same instance is what onComplete
         * emits.
         */
        final U initialValue;

        CollectObserver(SingleResultObserver<? super U> actual, U initialValue, ThrowingBiConsumer<? super U, ? super T> collector) {
            this.downstream = actual;
            this.collector = collector;
            this.initialValue = initialValue;
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            downstream.onSuccess(initialValue);
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxPlugins.reportError(t);
                return;
            }
            done = true;

            downstream.onError(t);
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            try {
                collector.accept(initialValue, t);
            } catch (Throwable e) {
                // Cancels the upstream first, then goes through onError so that done is set before
                // downstream is told.
                upstream.dispose();
                onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe and disposes it, so only the first upstream is
            // kept and forwarded.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            // Needs onSubscribe to have run first, since upstream stays null until then.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
