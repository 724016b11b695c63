/*
 * Rx contract: fetch a response for a cached request, then check its validity.
 */
package unnamed;

import rx.Observable;

public interface ApiClient {
    Observable<ApiResponse3> fetch(CachedResponse request);

    boolean isValid(CachedResponse cached, ApiResponse3 resp);

}
