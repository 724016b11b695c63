/*
 * Wraps a Future as an RxJava Observable that emits its one value, blocking the subscribing thread
 * in get, with an optional timeout.
 */
package unnamed;

import io.reactivex.Observer;

import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureObservable<T> extends io.reactivex.Observable<T> {
    final Future<? extends T> future;
    final long timeout;
    /**
     * When unit is null, timeout is ignored and get waits with no limit.
     */
    final TimeUnit unit;

    public FutureObservable(Future<? extends T> future, long timeout, TimeUnit timeUnit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = timeUnit;
    }

    @Override // io.reactivex.Observable
    public void subscribeActual(Observer<? super T> observer2) {
        DeferredScalarDisposable deferredScalarDisposable = new DeferredScalarDisposable(observer2);
        observer2.onSubscribe(deferredScalarDisposable);
        // Disposing inside onSubscribe skips the blocking get entirely.
        if (deferredScalarDisposable.isDisposed()) {
            return;
        }
        Object e;
        try {
            TimeUnit timeUnit = this.unit;
            e = io.reactivex.internal.functions.b.e(timeUnit != null ? this.future.get(this.timeout, timeUnit) : this.future.get(), "Future returned null");
        } catch (Throwable th) {
            ExceptionUtils3.throwIfFatal(th);
            // A failure after disposal is dropped rather than sent to onError.
            if (deferredScalarDisposable.isDisposed()) {
                return;
            }
            observer2.onError(th);
            return;
        }
        deferredScalarDisposable.complete(e);
    }
}
