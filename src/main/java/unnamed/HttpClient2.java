package unnamed;

/**
 * Sends one request and gives its response, or null when no response came.
 */
public interface HttpClient2 {
    HttpResponse execute(HttpRequestInfo httpRequestInfo, String tag);
}
