/*
 * Calls the supplier anew for each subscriber and subscribes that observer to the source it
 * returns.
 */
package unnamed;

import io.reactivex.ObservableSource;

import io.reactivex.Observer;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.Callable;

/**
 * Defers the creation of the actual ObservableSource until a downstream Observer subscribes.
 *
 * @param <T> the value type
 */
public final class ObservableDefer<T> extends Observable<T> {
    final Callable<? extends ObservableSource<? extends T>> supplier;

    public ObservableDefer(Callable<? extends ObservableSource<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        ObservableSource<? extends T> pub;
        try {
            // A null source becomes an exception here, so it reaches the observer the same way as
            // a supplier failure.
            pub = ObjectHelper.requireNonNull(supplier.call(), "null ObservableSource supplied");
        } catch (Throwable t) {
            ExceptionUtils3.throwIfFatal(t);
            // After ExceptionUtils3.throwIfFatal, the failure goes through EmptyDisposable.error,
            // which gives the observer a disposable and then onError.
            EmptyDisposable.error(t, observer);
            return;
        }
        pub.subscribe(observer);
    }
}
