/*
 * Implements HttpClient2 by passing every execute call unchanged to the client given at
 * construction.
 */
package unnamed;

public class DelegatingLoader implements HttpClient2 {
    private HttpClient2 delegate;

    public DelegatingLoader(HttpClient2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public HttpResponse execute(HttpRequestInfo httpRequestInfo, String url) {
        return this.delegate.execute(httpRequestInfo, url);
    }
}
