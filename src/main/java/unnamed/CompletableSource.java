package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * A source that completes or fails without emitting items; subscribing hands it the observer to signal.
 */
public interface CompletableSource {

    void subscribe(@NonNull CompletionObserver observer);
}
