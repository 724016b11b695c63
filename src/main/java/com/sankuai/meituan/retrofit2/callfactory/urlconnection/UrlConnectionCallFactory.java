package com.sankuai.meituan.retrofit2.callfactory.urlconnection;

import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The transport on java.net.HttpURLConnection.
 */
public final class UrlConnectionCallFactory implements RawCall.Factory {
    private static final int DEFAULT_TIMEOUT = 15000;

    private UrlConnectionCallFactory() {
    }

    public static UrlConnectionCallFactory create() {
        return new UrlConnectionCallFactory();
    }

    @Override
    public RawCall get(Request request) {
        return new UrlConnectionRawCall(request);
    }

    static final class UrlConnectionRawCall implements RawCall {
        private final Request request;
        private volatile HttpURLConnection connection;
        private volatile boolean canceled;

        UrlConnectionRawCall(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RawResponse execute() throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            final HttpURLConnection conn = (HttpURLConnection) new URL(request.url()).openConnection();
            connection = conn;
            if (canceled) {
                conn.disconnect();
                throw new IOException("Canceled");
            }
            conn.setRequestMethod(request.method());
            int connectTimeout = request.connectTimeout() > 0 ? request.connectTimeout()
                    : (request.timeout() > 0 ? request.timeout() : DEFAULT_TIMEOUT);
            int readTimeout = request.readTimeout() > 0 ? request.readTimeout()
                    : (request.timeout() > 0 ? request.timeout() : DEFAULT_TIMEOUT);
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setInstanceFollowRedirects(true);
            if (request.headers() != null) {
                for (Header header : request.headers()) {
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
            }
            RequestBody body = request.body();
            if (body != null) {
                conn.setDoOutput(true);
                if (body.contentType() != null) {
                    conn.setRequestProperty("Content-Type", body.contentType());
                }
                long length = body.contentLength();
                if (length >= 0) {
                    conn.setFixedLengthStreamingMode(length);
                } else {
                    conn.setChunkedStreamingMode(0);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            final int code = conn.getResponseCode();
            final String reason = conn.getResponseMessage();
            final List<Header> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    headers.add(new Header(entry.getKey(), value));
                }
            }
            final String url = conn.getURL().toString();
            final ResponseBody responseBody = new ResponseBody() {
                private InputStream stream;

                @Override
                public String contentType() {
                    return conn.getContentType();
                }

                @Override
                public long contentLength() {
                    return conn.getContentLength();
                }

                @Override
                public synchronized InputStream source() {
                    if (stream == null) {
                        try {
                            stream = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                        } catch (IOException e) {
                            stream = conn.getErrorStream();
                        }
                        if (stream == null) {
                            stream = new java.io.ByteArrayInputStream(new byte[0]);
                        }
                    }
                    return stream;
                }

                @Override
                public void close() {
                    conn.disconnect();
                }
            };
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
                    return responseBody;
                }
            };
        }

        @Override
        public void cancel() {
            canceled = true;
            HttpURLConnection conn = connection;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
