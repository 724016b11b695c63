package com.meituan.mtwebkit;

import java.io.InputStream;
import java.util.Map;

/**
 * Part of the maker's web kit (its own SDK, not served): a response that a page request is
 * answered with, the counterpart of android.webkit.WebResourceResponse. An immutable one refuses
 * every setter.
 */
public class MTWebResourceResponse {
    private final boolean immutable;
    private String mimeType;
    private String encoding;
    private int statusCode;
    private String reasonPhrase;
    private Map<String, String> responseHeaders;
    private InputStream data;

    public MTWebResourceResponse(String mimeType, String encoding, InputStream data) {
        this(false, mimeType, encoding, 200, "OK", null, data);
    }

    public MTWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                                 Map<String, String> responseHeaders, InputStream data) {
        this(false, mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }

    public MTWebResourceResponse(boolean immutable, String mimeType, String encoding, int statusCode,
                                 String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        this.immutable = immutable;
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    private void checkMutable() {
        if (immutable) {
            throw new IllegalStateException("This WebResourceResponse instance is immutable");
        }
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        checkMutable();
        this.responseHeaders = responseHeaders;
    }

    public InputStream getData() {
        return data;
    }

}
