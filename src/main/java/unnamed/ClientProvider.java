/*
 * Declares a single source for an OkHttp client supplied by implementers.
 */
package unnamed;

public interface ClientProvider {
    com.squareup.okhttp.OkHttpClient getHttpClient();
}
