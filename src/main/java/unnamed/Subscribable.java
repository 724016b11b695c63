/*
 * Contract for a source that hands its values to a DownstreamObserver.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface Subscribable<T> {
    void subscribe(@NonNull DownstreamObserver<? super T> observer);
}
