package unnamed;

import java.io.IOException;

/**
 * Abstracts writing one request and reading its response; cancel declares no IOException.
 */
public interface HttpStream {
    com.squareup.okhttp.l.b readResponseHeaders() throws IOException;

    StreamSink createRequestBody(com.squareup.okhttp.k request, long contentLength) throws IOException;

    void finishRequest() throws IOException;

    void writeRequestBody(HttpRequest2 retryableSink) throws IOException;

    void writeRequestHeaders(com.squareup.okhttp.k request) throws IOException;

    void cancel();

    ResponseBody openResponseBody(com.squareup.okhttp.l response) throws IOException;

    void setHttpEngine(com.squareup.okhttp.internal.http.d_2 httpEngine);
}
