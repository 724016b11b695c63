/*
 * RxJava 2 Observable that, on each subscription, asks errorSupplier for a Throwable and signals
 * it to that observer through EmptyDisposable.error. A fresh error is therefore produced for every
 * subscriber rather than once.
 */
package unnamed;

import io.reactivex.Observer;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class ObservableErrorFrom<T> extends io.reactivex.Observable<T> {
    final Callable<? extends Throwable> errorSupplier;

    public ObservableErrorFrom(Callable<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        Throwable error;
        try {
            error = io.reactivex.internal.functions.b.e(this.errorSupplier.call(), "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable t) {
            // If the supplier itself throws, that throwable becomes the signalled error once
            // ExceptionUtils3.throwIfFatal returns.
            error = t;
            ExceptionUtils3.throwIfFatal(error);
        }
        EmptyDisposable.error(error, observer);
    }
}
