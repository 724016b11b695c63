/*
 * Callbacks for an async result that carries one value: a subscription handle, a success value, or
 * an error.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

public interface SingleResultObserver<T> {
    void onError(@NonNull Throwable th);

    void onSubscribe(@NonNull Disposable disposable2);

    void onSuccess(@NonNull T t);
}
