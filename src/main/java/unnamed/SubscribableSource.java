/*
 * Declares a source that pushes its result to a subscribed observer.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface SubscribableSource<T> {
    void subscribe(@NonNull SingleResultObserver<? super T> observer);
}
