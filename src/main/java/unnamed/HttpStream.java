/*
 * Contract for carrying one HTTP exchange with OkHttp types: write request headers and body,
 * finish the request, read response headers, open the response body, cancel, and attach the
 * HttpEngine driving it.
 */
package unnamed;

import java.io.IOException;

public interface HttpStream {
    com.squareup.okhttp.Response.Builder readResponseHeaders() throws IOException;

    StreamSink createRequestBody(com.squareup.okhttp.Request request, long contentLength) throws IOException;

    void finishRequest() throws IOException;

    void writeRequestBody(com.squareup.okhttp.internal.http.RetryableSink retryableSink) throws IOException;

    void writeRequestHeaders(com.squareup.okhttp.Request request) throws IOException;

    void cancel();

    com.squareup.okhttp.ResponseBody openResponseBody(com.squareup.okhttp.Response response) throws IOException;

    void setHttpEngine(com.squareup.okhttp.internal.http.HttpEngine httpEngine);
}
