package com.sankuai.meituan.retrofit2.callfactory.okhttp;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

/**
 * The transport on OkHttp 2: each {@link Request} becomes a call of the given client.
 */
public final class OkHttpCallFactory implements RawCall.Factory {
    private final OkHttpClient client;

    private OkHttpCallFactory(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpCallFactory create() {
        return new OkHttpCallFactory(new OkHttpClient());
    }

    public static OkHttpCallFactory create(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        return new OkHttpCallFactory(client);
    }

    @Override
    public RawCall get(Request request) {
        OkHttpClient callClient = client;
        int connect = request.connectTimeout() > 0 ? request.connectTimeout() : request.timeout();
        int read = request.readTimeout() > 0 ? request.readTimeout() : request.timeout();
        int write = request.writeTimeout() > 0 ? request.writeTimeout() : request.timeout();
        if (connect > 0 || read > 0 || write > 0) {
            callClient = client.clone();
            if (connect > 0) {
                callClient.setConnectTimeout(connect, TimeUnit.MILLISECONDS);
            }
            if (read > 0) {
                callClient.setReadTimeout(read, TimeUnit.MILLISECONDS);
            }
            if (write > 0) {
                callClient.setWriteTimeout(write, TimeUnit.MILLISECONDS);
            }
        }
        return new OkHttpRawCall(callClient, request);
    }

    static com.squareup.okhttp.Request toOkRequest(Request request) {
        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.url());
        if (request.headers() != null) {
            for (Header header : request.headers()) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
        com.squareup.okhttp.RequestBody body = null;
        final RequestBody requestBody = request.body();
        if (requestBody != null) {
            final String contentType = requestBody.contentType();
            body = new com.squareup.okhttp.RequestBody() {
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
        } else if ("POST".equals(request.method()) || "PUT".equals(request.method()) || "PATCH".equals(request.method())) {
            body = com.squareup.okhttp.RequestBody.create(null, new byte[0]);
        }
        builder.method(request.method(), body);
        if (request.tag() != null) {
            builder.tag(request.tag());
        }
        return builder.build();
    }

    static RawResponse toRawResponse(com.squareup.okhttp.Response response) {
        final List<Header> headers = new ArrayList<>();
        com.squareup.okhttp.Headers okHeaders = response.headers();
        for (int i = 0; i < okHeaders.size(); i++) {
            headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        final com.squareup.okhttp.ResponseBody okBody = response.body();
        final ResponseBody body = okBody == null ? null : new ResponseBody() {
            @Override
            public String contentType() {
                MediaType mediaType = okBody.contentType();
                return mediaType == null ? null : mediaType.toString();
            }

            @Override
            public long contentLength() {
                try {
                    return okBody.contentLength();
                } catch (IOException e) {
                    return -1L;
                }
            }

            @Override
            public InputStream source() {
                try {
                    return okBody.byteStream();
                } catch (IOException e) {
                    return new ByteArrayInputStream(new byte[0]);
                }
            }

            @Override
            public void close() {
                try {
                    okBody.close();
                } catch (IOException ignored) {
                }
            }
        };
        return new RawResponse.ResponseBuilder()
                .url(response.request().urlString())
                .code(response.code())
                .reason(response.message())
                .headers(headers)
                .body(body)
                .build();
    }

    static final class OkHttpRawCall implements RawCall {
        private final OkHttpClient client;
        private final Request request;
        private volatile com.squareup.okhttp.Call call;
        private volatile boolean canceled;

        OkHttpRawCall(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse execute() throws IOException {
            com.squareup.okhttp.Call okCall;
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
            com.squareup.okhttp.Call okCall = call;
            if (okCall != null) {
                okCall.cancel();
            }
        }
    }
}
