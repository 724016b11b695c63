/*
 * Runs an HttpRequest as an rx Observable, or returns its NetworkResult directly.
 */
package unnamed;

import rx.Observable;

public interface RequestSource {
    Observable<NetworkResult> observe(HttpRequest request);

    NetworkResult execute(HttpRequest request);

    boolean isReady();
}
