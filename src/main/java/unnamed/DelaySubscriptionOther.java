/*
 * Delays subscribing to source until other emits its first item or completes, then relays every
 * source event to the downstream observer. One SequentialDisposable is handed downstream first. It
 * holds the subscription to other and is later updated to hold the subscription to source, so
 * disposing downstream reaches whichever is current. An error from other ends the sequence before
 * source is subscribed.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.internal.disposables.SequentialDisposable;

public final class DelaySubscriptionOther<T, U> extends io.reactivex.Observable<T> {
    final ObservableSource<? extends T> source;
    final ObservableSource<U> other;

    public DelaySubscriptionOther(ObservableSource<? extends T> source, ObservableSource<U> other) {
        this.source = source;
        this.other = other;
    }
    @Override
    public void subscribeActual(Observer<? super T> observer) {
        SequentialDisposable serial = new SequentialDisposable();
        observer.onSubscribe(serial);

        OtherObserver main = new OtherObserver(serial, observer);
        other.subscribe(main);
    }

    final class OtherObserver implements Observer<U> {

        final SequentialDisposable serial;
        final Observer<? super T> downstream;

        OtherObserver(SequentialDisposable serial, Observer<? super T> observer) {
            this.serial = serial;
            downstream = observer;
        }

        /**
         * The first onNext or onComplete from other subscribes source and sets this flag. Later
         * signals from other are ignored, and a late error goes to RxPlugins instead of
         * downstream.
         */
        boolean done;

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            source.subscribe(new SourceObserver());
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxPlugins.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onNext(U t) {
            // The first item triggers the same switch to source as completion does.
            onComplete();
        }

        @Override
        public void onSubscribe(Disposable d) {
            serial.update(d);
        }

        final class SourceObserver implements Observer<T> {

            @Override
            public void onSubscribe(Disposable d) {
                // Puts source's disposable into the shared serial, so a later downstream dispose
                // cancels source.
                serial.update(d);
            }

            @Override
            public void onNext(T t) {
                downstream.onNext(t);
            }

            @Override
            public void onError(Throwable e) {
                downstream.onError(e);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }

    }
}
