package unnamed;

/**
 * The app's plain HTTP service: runs HttpRequest7s, in the background with a callback or
 * synchronously.
 */
public interface HttpService extends RequestExecutor3<HttpRequest7, HttpResponseInfo> {
}
