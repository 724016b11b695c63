package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP request as Retrofit hands it to the interceptors and the transport. Immutable; change
 * it through {@link #newBuilder()}.
 */
public final class Request {
    private final String url;
    private final String method;
    private final List<Header> headers;
    private final RequestBody body;
    private final int timeout;
    private final int connectTimeout;
    private final int readTimeout;
    private final int writeTimeout;
    private final Object tag;
    private final CacheOrigin origin;
    private volatile unnamed.RequestFinishHandler requestFinishListener;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = Headers.of(builder.headers).get();
        this.body = builder.body;
        this.timeout = builder.timeout;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.tag = builder.tag;
        this.origin = builder.origin;
    }

    public String url() {
        return url;
    }

    public String method() {
        return method;
    }

    public List<Header> headers() {
        return headers;
    }

    /** The last value of the named header (any letter case), or null. */
    public String header(String name) {
        return Headers.of(headers).get(name);
    }

    public RequestBody body() {
        return body;
    }

    /** The time limit of the whole call in milliseconds; 0 or less means the client's own limits. */
    public int timeout() {
        return timeout;
    }

    /** The connect time limit in milliseconds; 0 or less means the client's own. */
    public int connectTimeout() {
        return connectTimeout;
    }

    public int readTimeout() {
        return readTimeout;
    }

    public int writeTimeout() {
        return writeTimeout;
    }

    public Object tag() {
        return tag;
    }

    public CacheOrigin origin() {
        return origin;
    }

    public void setRequestFinishListener(unnamed.RequestFinishHandler listener) {
        this.requestFinishListener = listener;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "Request{method=" + method + ", url=" + url + '}';
    }

    public static final class Builder {
        String url;
        String method = "GET";
        List<Header> headers = new ArrayList<>();
        RequestBody body;
        int timeout;
        int connectTimeout;
        int readTimeout;
        int writeTimeout;
        Object tag;
        CacheOrigin origin;

        public Builder() {
        }

        Builder(Request request) {
            this.url = request.url;
            this.method = request.method;
            this.headers = new ArrayList<>(request.headers);
            this.body = request.body;
            this.timeout = request.timeout;
            this.connectTimeout = request.connectTimeout;
            this.readTimeout = request.readTimeout;
            this.writeTimeout = request.writeTimeout;
            this.tag = request.tag;
            this.origin = request.origin;
        }

        public Builder url(String url) {
            if (url == null) {
                throw new NullPointerException("url == null");
            }
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            if (method == null || method.length() == 0) {
                throw new IllegalArgumentException("method == null || method.length() == 0");
            }
            this.method = method;
            return this;
        }

        public Builder get() {
            this.method = "GET";
            this.body = null;
            return this;
        }

        public Builder post(RequestBody body) {
            this.method = "POST";
            this.body = body;
            return this;
        }

        /** Sets the header, replacing every line of that name. */
        public Builder header(String name, String value) {
            this.headers = Headers.of(headers).newBuilder().set(name, value).build().toList();
            return this;
        }

        public Builder addHeader(String name, String value) {
            this.headers.add(new Header(name, value));
            return this;
        }

        public Builder removeHeader(String name) {
            this.headers = Headers.of(headers).newBuilder().removeAll(name).build().toList();
            return this;
        }

        public Builder headers(List<Header> headers) {
            this.headers = headers == null ? new ArrayList<Header>() : new ArrayList<>(headers);
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder writeTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder origin(CacheOrigin origin) {
            this.origin = origin;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
