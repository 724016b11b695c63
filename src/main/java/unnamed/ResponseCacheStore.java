/*
 * Declares the cache operations that an OkHttp-based HTTP layer calls: looking up a stored
 * Response for a Request, obtaining an AbortableBody for a Response, updating or removing entries,
 * and recording conditional hits and cache strategies.
 */
package unnamed;

import java.io.IOException;

public interface ResponseCacheStore {
    com.squareup.okhttp.Response lookup(com.squareup.okhttp.Request request) throws IOException;

    AbortableBody get(com.squareup.okhttp.Response response) throws IOException;

    void update(com.squareup.okhttp.Response oldResponse, com.squareup.okhttp.Response newResponse) throws IOException;

    void remove(com.squareup.okhttp.Request request) throws IOException;

    void trackConditionalCacheHit();

    void trackResponse(com.squareup.okhttp.internal.http.CacheStrategy cacheStrategy);
}
