package com.sankuai.meituan.retrofit2.callfactory.okhttp3;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okio.BufferedSink;

/**
 * The transport on OkHttp 3: each {@link Request} becomes an okhttp3 call of the given client.
 */
public final class OkHttp3CallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    private OkHttp3CallFactory(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttp3CallFactory create() {
        return new OkHttp3CallFactory(new OkHttpClient());
    }

    public static OkHttp3CallFactory create(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        return new OkHttp3CallFactory(client);
    }

    public OkHttpClient client() {
        return client;
    }

    @Override
    public RawCall get(Request request) {
        return new OkHttp3RawCall(clientFor(request), request);
    }

    private OkHttpClient clientFor(Request request) {
        if (request.timeout() <= 0 && request.connectTimeout() <= 0 && request.readTimeout() <= 0
                && request.writeTimeout() <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (request.timeout() > 0) {
            builder.callTimeout(request.timeout(), TimeUnit.MILLISECONDS);
        }
        if (request.connectTimeout() > 0) {
            builder.connectTimeout(request.connectTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.readTimeout() > 0) {
            builder.readTimeout(request.readTimeout(), TimeUnit.MILLISECONDS);
        }
        if (request.writeTimeout() > 0) {
            builder.writeTimeout(request.writeTimeout(), TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    static okhttp3.Request toOkRequest(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url());
        if (request.headers() != null) {
            for (Header header : request.headers()) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        okhttp3.RequestBody body = null;
        final RequestBody requestBody = request.body();
        if (requestBody != null) {
            final String contentType = requestBody.contentType();
            body = new okhttp3.RequestBody() {
                @Override
                public MediaType contentType() {
                    return contentType == null ? null : MediaType.parse(contentType);
                }

                @Override
                public long contentLength() {
                    return requestBody.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    requestBody.writeTo(sink.outputStream());
                }
            };
        } else if (okhttp3.internal.http.HttpMethod.requiresRequestBody(request.method())) {
            body = okhttp3.RequestBody.create(null, new byte[0]);
        }
        builder.method(request.method(), body);
        if (request.tag() != null) {
            builder.tag(request.tag());
        }
        return builder.build();
    }

    static RawResponse toRawResponse(final okhttp3.Response response) {
        final List<Header> headers = new ArrayList<>();
        okhttp3.Headers okHeaders = response.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        final okhttp3.ResponseBody okBody = response.body();
        final ResponseBody body = okBody == null ? null : new ResponseBody() {
            @Override
            public String contentType() {
                MediaType mediaType = okBody.contentType();
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public long contentLength() {
                return okBody.contentLength();
            }

            @Override
            public InputStream source() {
                return okBody.byteStream();
            }

            @Override
            public void close() {
                okBody.close();
            }
        };
        final String url = response.request().url().toString();
        final int code = response.code();
        final String reason = response.message();
        return new RawResponse() {
            @Override
            public String url() {
                return url;
            }

            @Override
            public int code() {
                return code;
            }

            @Override
            public String reason() {
                return reason;
            }

            @Override
            public List<Header> headers() {
                return headers;
            }

            @Override
            public ResponseBody body() {
                return body;
            }
        };
    }

    static final class OkHttp3RawCall implements RawCall {
        private final OkHttpClient client;
        private final Request request;
        private volatile okhttp3.Call call;
        private volatile boolean canceled;

        OkHttp3RawCall(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse execute() throws IOException {
            okhttp3.Call okCall;
            synchronized (this) {
                if (call != null) {
                    throw new IllegalStateException("Already executed.");
                }
                okCall = client.newCall(toOkRequest(request));
                call = okCall;
            }
            if (canceled) {
                okCall.cancel();
            }
            return toRawResponse(okCall.execute());
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call okCall = call;
            if (okCall != null) {
                okCall.cancel();
            }
        }
    }
}
