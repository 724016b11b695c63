/*
 * Adapts an ObservableSource into AbstractSingle's success-or-empty shape. Only the last item the
 * source emits is kept. On completion it is delivered through onSuccess, or onComplete is called
 * if none arrived. SingleObserver holds the upstream Disposable and the pending value, and hands
 * itself downstream, so disposing downstream disposes the source.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleToObservable<T> extends AbstractSingle<T> {
    final ObservableSource<T> source;

    public SingleToObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(DownstreamObserver<? super T> observer) {
        this.source.subscribe(new SingleObserver(observer));
    }

    static final class SingleObserver<T> implements Observer<T>, Disposable {
        Disposable upstream;
        T value;
        final DownstreamObserver<? super T> downstream;

        SingleObserver(DownstreamObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void onComplete() {
            this.upstream = DisposableHelper.DISPOSED;
            T t = this.value;
            // A null value means no onNext arrived; the value is cleared before delivery so it is
            // not kept afterwards.
            if (t != null) {
                this.value = null;
                this.downstream.onSuccess(t);
            } else {
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable th) {
            this.upstream = DisposableHelper.DISPOSED;
            this.value = null;
            this.downstream.onError(th);
        }

        @Override
        public void onNext(T t) {
            // Each item overwrites the previous one: for items 1, 2, 3 only 3 reaches onSuccess.
            this.value = t;
        }

        @Override
        public void onSubscribe(Disposable disposable2) {
            // validate rejects a second subscription, keeping the first upstream.
            if (DisposableHelper.validate(this.upstream, disposable2)) {
                this.upstream = disposable2;
                this.downstream.onSubscribe(this);
            }
        }
    }
}
