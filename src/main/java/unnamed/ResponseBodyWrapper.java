/*
 * Response body backed by a header set and an already open BufferedSource. The media type is
 * parsed from the Content-Type value, the length comes from the headers, and source() returns the
 * same stream on every call.
 */
package unnamed;

public final class ResponseBodyWrapper extends RequestBody2 {
    static {
        com.meituan.android.paladin.a.c(2858299720336343509L);
    }

    private final com.squareup.okhttp.g headers;
    private final BufferedSource source;

    public ResponseBodyWrapper(com.squareup.okhttp.g headers, BufferedSource source) {
        this.headers = headers;
        this.source = source;
    }

    @Override
    public MediaType2 contentType() {
        String contentType = headers.a("Content-Type");
        // A missing Content-Type header gives a null media type.
        return contentType != null ? MediaType2.parse(contentType) : null;
    }

    @Override
    public long contentLength() {
        return com.squareup.okhttp.internal.http.e.c(headers);
    }

    @Override
    public BufferedSource source() {
        return source;
    }
}
