/*
 * Callback that receives a Disposable<T> emitter when subscribed and may throw any exception.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface EmitterOnSubscribe<T> {

    void subscribe(@NonNull Disposable<T> emitter) throws Exception;
}
