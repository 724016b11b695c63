package unnamed;

import java.io.IOException;

/**
 * Response cache operations. Every call except the two track methods may throw IOException.
 */
public interface ResponseCacheStore {
    com.squareup.okhttp.l lookup(com.squareup.okhttp.k request) throws IOException;

    AbortableBody get(com.squareup.okhttp.l response) throws IOException;

    void update(com.squareup.okhttp.l oldResponse, com.squareup.okhttp.l newResponse) throws IOException;

    void remove(com.squareup.okhttp.k request) throws IOException;

    void trackConditionalCacheHit();

    void trackResponse(com.squareup.okhttp.internal.http.a cacheStrategy);
}
