/*
 * An Observable that runs a Callable once for each subscriber, emits the single result and then
 * completes, or passes on the error that was thrown. It also implements Callable itself, so
 * calling call() runs the wrapped Callable directly without subscribing.
 */
package unnamed;

import io.reactivex.Observer;

import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.util.concurrent.Callable;

public final class ObservableFromCallable<T> extends io.reactivex.Observable<T> implements Callable<T> {
    final Callable<? extends T> callable;

    public ObservableFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override // io.reactivex.Observable
    public void subscribeActual(Observer<? super T> observer2) {
        DeferredScalarDisposable deferredScalarDisposable = new DeferredScalarDisposable(observer2);
        observer2.onSubscribe(deferredScalarDisposable);
        // If the observer disposed during onSubscribe, the Callable is never run.
        if (deferredScalarDisposable.isDisposed()) {
            return;
        }
        Object value;
        try {
            value = io.reactivex.internal.functions.b.e(this.callable.call(), "Callable returned null");
        } catch (Throwable th) {
            ExceptionUtils3.throwIfFatal(th);
            // Once disposed, the observer must not get the error, so it goes to RxPlugins.onError
            // instead.
            if (deferredScalarDisposable.isDisposed()) {
                RxPlugins.onError(th);
            } else {
                observer2.onError(th);
            }
            return;
        }
        // complete emits the value and then completes, unless the observer has disposed in the
        // meantime.
        deferredScalarDisposable.complete(value);
    }

    @Override // java.util.concurrent.Callable
    public T call() throws Exception {
        return io.reactivex.internal.functions.b.e(this.callable.call(), "The callable returned a null value");
    }
}
