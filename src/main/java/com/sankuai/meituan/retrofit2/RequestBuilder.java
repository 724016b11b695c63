package com.sankuai.meituan.retrofit2;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Collects what the parameter handlers of one service-method call give (url parts, headers,
 * fields, parts, body) and makes the {@link Request} from it.
 */
public final class RequestBuilder {
    private static final String PATH_SEGMENT_ALWAYS_ENCODE_SET = " \"<>^`{}|\\?#";

    private final String method;
    private final String baseUrl;
    private String relativeUrl;
    private StringBuilder query;
    private final Request.Builder requestBuilder;
    private String contentType;
    private final boolean hasBody;
    private MultipartBody.Builder multipartBuilder;
    private FormBody.Builder formBuilder;
    private RequestBody body;
    private Object object;
    private CacheOrigin cacheOrigin;
    private Integer timeout;
    private Integer connectTimeout;
    private Integer readTimeout;
    private Integer writeTimeout;

    RequestBuilder(String method, String baseUrl, String relativeUrl, Headers headers, String contentType,
                   boolean hasBody, boolean isFormEncoded, boolean isMultipart) {
        this.method = method;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        this.requestBuilder = new Request.Builder();
        this.contentType = contentType;
        this.hasBody = hasBody;
        if (headers != null) {
            requestBuilder.headers(headers.toList());
        }
        if (isFormEncoded) {
            formBuilder = new FormBody.Builder();
        } else if (isMultipart) {
            multipartBuilder = new MultipartBody.Builder();
            multipartBuilder.setType(MultipartBody.FORM);
        }
    }

    void setRelativeUrl(Object relativeUrl) {
        this.relativeUrl = relativeUrl == null ? null : relativeUrl.toString();
    }

    /** A header line "Name: value". */
    void addHeader(String line) {
        int index = line.indexOf(':');
        if (index == -1) {
            throw new IllegalArgumentException("Header must be in the form 'Name: Value'. Found: " + line);
        }
        addHeader(line.substring(0, index).trim(), line.substring(index + 1).trim());
    }

    void addHeader(String name, String value) {
        if ("Content-Type".equalsIgnoreCase(name)) {
            contentType = value;
        } else {
            requestBuilder.addHeader(name, value);
        }
    }

    void addHeaderMap(Map<String, ?> headers) {
        for (Map.Entry<String, ?> entry : headers.entrySet()) {
            addHeader(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    void addPathParam(String name, String value, boolean encoded) {
        if (relativeUrl == null) {
            throw new AssertionError();
        }
        relativeUrl = relativeUrl.replace("{" + name + "}", canonicalizeForPath(value, encoded));
    }

    private static String canonicalizeForPath(String input, boolean alreadyEncoded) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int codePoint = input.codePointAt(i);
            if (codePoint < 0x20 || codePoint >= 0x7f || PATH_SEGMENT_ALWAYS_ENCODE_SET.indexOf(codePoint) != -1
                    || (!alreadyEncoded && (codePoint == '/' || codePoint == '%'))) {
                byte[] bytes = new String(Character.toChars(codePoint)).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                for (byte b : bytes) {
                    out.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                out.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return out.toString();
    }

    void addQueryParam(String name, String value, boolean encoded) {
        if (query == null) {
            query = new StringBuilder();
        } else {
            query.append('&');
        }
        query.append(encoded ? name : encode(name));
        if (value != null) {
            query.append('=').append(encoded ? value : encode(value));
        }
    }

    void addField(String name, String value) {
        formBuilder.add(name, value);
    }

    void addEncodedField(String name, String value, boolean encoded) {
        if (encoded) {
            formBuilder.addEncoded(name, value);
        } else {
            formBuilder.add(name, value);
        }
    }

    void addPart(Headers headers, RequestBody body) {
        multipartBuilder.addPart(headers, body);
    }

    void addMultipartPart(MultipartBody.Part part) {
        multipartBuilder.addPart(part);
    }

    void setBody(RequestBody body) {
        this.body = body;
    }

    /** An argument handed over as it is; the request carries it as its tag. */
    void setObject(Object object) {
        this.object = object;
    }

    void setCacheOrigin(CacheOrigin cacheOrigin) {
        this.cacheOrigin = cacheOrigin;
    }

    /** The time limit of the whole call, in milliseconds. */
    void setIntegerR(Integer value) {
        this.timeout = value;
    }

    /** The connect time limit, in milliseconds. */
    void setIntegerS(Integer value) {
        this.connectTimeout = value;
    }

    /** The read time limit, in milliseconds. */
    void setIntegerQ(Integer value) {
        this.readTimeout = value;
    }

    /** The write time limit, in milliseconds. */
    void setIntegerP(Integer value) {
        this.writeTimeout = value;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    static String resolve(String baseUrl, String relativeUrl) {
        if (relativeUrl == null || relativeUrl.length() == 0) {
            return baseUrl;
        }
        if (relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://")) {
            return relativeUrl;
        }
        if (baseUrl == null) {
            throw new IllegalArgumentException("Malformed URL. Base: null, Relative: " + relativeUrl);
        }
        try {
            return URI.create(baseUrl).resolve(relativeUrl).toString();
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Malformed URL. Base: " + baseUrl + ", Relative: " + relativeUrl, e);
        }
    }

    Request build() {
        String url = resolve(baseUrl, relativeUrl);
        if (query != null) {
            int fragment = url.indexOf('#');
            String tail = fragment == -1 ? "" : url.substring(fragment);
            String head = fragment == -1 ? url : url.substring(0, fragment);
            url = head + (head.indexOf('?') == -1 ? "?" : (head.endsWith("?") || head.endsWith("&") ? "" : "&")) + query + tail;
        }
        RequestBody body = this.body;
        if (body == null) {
            if (formBuilder != null) {
                body = formBuilder.build();
            } else if (multipartBuilder != null) {
                body = multipartBuilder.build();
            } else if (hasBody) {
                body = RequestBodyBuilder.build(new byte[0], (String) null);
            }
        }
        if (contentType != null) {
            if (body != null) {
                body = new ContentTypeOverridingRequestBody(body, contentType);
            } else {
                requestBuilder.addHeader("Content-Type", contentType);
            }
        }
        requestBuilder.url(url).method(method).body(body);
        if (object != null) {
            requestBuilder.tag(object);
        }
        if (cacheOrigin != null) {
            requestBuilder.origin(cacheOrigin);
        }
        if (timeout != null) {
            requestBuilder.timeout(timeout);
        }
        if (connectTimeout != null) {
            requestBuilder.connectTimeout(connectTimeout);
        }
        if (readTimeout != null) {
            requestBuilder.readTimeout(readTimeout);
        }
        if (writeTimeout != null) {
            requestBuilder.writeTimeout(writeTimeout);
        }
        return requestBuilder.build();
    }

    private static final class ContentTypeOverridingRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final String contentType;

        ContentTypeOverridingRequestBody(RequestBody delegate, String contentType) {
            this.delegate = delegate;
            this.contentType = contentType;
        }

        @Override
        public String contentType() {
            return contentType;
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(java.io.OutputStream sink) throws java.io.IOException {
            delegate.writeTo(sink);
        }
    }
}
