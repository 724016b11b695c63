/*
 * Singleton Observable that completes each subscriber at once without emitting any item, and whose
 * call() returns null.
 */
package unnamed;

import io.reactivex.Observer;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyObservable2 extends io.reactivex.Observable<Object> implements ResultCallable<Object> {

    public static final io.reactivex.Observable<Object> INSTANCE = new EmptyObservable2();

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // EmptyDisposable.complete gives the observer a disposable and then calls onComplete.
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        return null;
    }

    private EmptyObservable2() {
    }
}
