/*
 * Adapts a Subscribable that signals success, error or completion into an Observable that emits at
 * most one value. SingleCreateEmitter turns onSuccess into one onNext followed by onComplete, and
 * onComplete with no value into plain completion. Disposing the emitter also disposes the upstream
 * subscription.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.observers.DeferredScalarDisposable;

public final class SingleFromSource<T> extends io.reactivex.Observable<T> {
    Subscribable<T> source;

    public static <T>  DownstreamObserver<T> createObserver(Observer<? super T> observer) {
        return new SingleCreateEmitter<>(observer);
    }
    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // source must be assigned before subscribe is called, because it is dereferenced here.
        source.subscribe(createObserver(observer));
    }

    static final class SingleCreateEmitter<T> extends DeferredScalarDisposable<T>
            implements DownstreamObserver<T> {
        private static final long serialVersionUID = 7603343402964826922L;

        Disposable upstream;

        SingleCreateEmitter(Observer<? super T> downstream) {
            super(downstream);
        }

        @Override
        public void onSuccess(T value) {
            // DeferredScalarDisposable emits the value and then completes, unless downstream has
            // already disposed.
            complete(value);
        }

        @Override
        public void onError(Throwable e) {
            error(e);
        }

        @Override
        public void onComplete() {
            complete();
        }

        @Override
        public void dispose() {
            super.dispose();
            // Upstream is disposed after the emitter marks itself disposed, so a late signal from
            // upstream reaches no one.
            this.upstream.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }
    }
}
