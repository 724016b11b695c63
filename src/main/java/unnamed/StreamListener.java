/*
 * Callback contract receiving stream items, then an error or completion.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface StreamListener<T> {
    void onNext(@NonNull T t);

    void onError(@NonNull Throwable th);

    void onComplete();
}
