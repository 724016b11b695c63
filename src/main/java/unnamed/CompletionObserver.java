/*
 * Callbacks for a task that yields no value: subscription with a Disposable, completion, or
 * failure with a Throwable.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

public interface CompletionObserver {

    void onSubscribe(@NonNull Disposable d);


    void onComplete();

    void onError(@NonNull Throwable e);

}
