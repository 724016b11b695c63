package com.dianping.nvnetwork.http.impl;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import rx.Observable;
import rx.Subscriber;

import unnamed.EventBus2;
import unnamed.RequestExecutor2;

/**
 * Sends a request over plain HTTP(S) with HttpURLConnection, the channel the shark router falls
 * back to. Upload progress of a request body goes out on EventBus2 as {@link c} events. A request
 * that cannot reach the server ends the Observable with the IOException.
 */
public class RxDefaultHttpService implements RequestExecutor2 {
    /** Tunnel id reported for answers that came over plain HTTP. */
    public static final int TUNNEL_HTTP = 3;
    private static final int DEFAULT_TIMEOUT = 15000;
    private static final int CHUNK = 8192;

    @Override
    public Observable<Response> exec(final Request request) {
        return Observable.create(new Observable.OnSubscribe<Response>() {
            @Override
            public void call(Subscriber<? super Response> subscriber) {
                try {
                    Response response = send(request);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                } catch (Throwable e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    private Response send(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url()).openConnection();
        try {
            if (conn instanceof HttpsURLConnection) {
                if (request.getSocketFactory() != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(request.getSocketFactory());
                }
                if (request.getHostnameVerifier() != null) {
                    ((HttpsURLConnection) conn).setHostnameVerifier(request.getHostnameVerifier());
                }
            }
            int timeout = request.timeout() > 0 ? request.timeout() : DEFAULT_TIMEOUT;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(true);
            conn.setUseCaches(false);
            String method = request.method() == null ? Request.GET : request.method();
            conn.setRequestMethod(method);
            Map<String, String> headers = request.headers();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (h.getKey() != null && h.getValue() != null) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
            }
            conn.setRequestProperty("Accept-Encoding", "gzip");
            long start = System.currentTimeMillis();
            InputStream body = request.input();
            if (body != null && !Request.GET.equalsIgnoreCase(method)) {
                writeBody(request, conn, body);
            }
            int status = conn.getResponseCode();
            request.setConnectTime(System.currentTimeMillis() - start);
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = new byte[0];
            if (in != null) {
                if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                data = readAll(in);
            }
            request.setReadTime(System.currentTimeMillis() - start);
            return new Response.Builder()
                    .statusCode(status)
                    .headers(responseHeaders(conn))
                    .result(data)
                    .success(status / 100 == 2)
                    .originalUrl(request.url())
                    .tunnel(TUNNEL_HTTP)
                    .build();
        } finally {
            conn.disconnect();
        }
    }

    private void writeBody(Request request, HttpURLConnection conn, InputStream body) throws IOException {
        conn.setDoOutput(true);
        byte[] raw = readAll(body);
        byte[] payload = raw;
        if (request.zip() == 1) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(zipped);
            gzip.write(raw);
            gzip.close();
            payload = zipped.toByteArray();
            conn.setRequestProperty("Content-Encoding", "gzip");
        }
        conn.setFixedLengthStreamingMode(payload.length);
        OutputStream out = conn.getOutputStream();
        try {
            int sent = 0;
            while (sent < payload.length) {
                int n = Math.min(CHUNK, payload.length - sent);
                out.write(payload, sent, n);
                sent += n;
                EventBus2.getInstance().emit(new c(request.reqId(), sent, payload.length));
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    private static HashMap<String, String> responseHeaders(HttpURLConnection conn) {
        HashMap<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
            if (h.getKey() != null && h.getValue() != null && !h.getValue().isEmpty()) {
                headers.put(h.getKey(), h.getValue().get(h.getValue().size() - 1));
            }
        }
        return headers;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[CHUNK];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Upload progress of one request: bytes sent so far of the total body. */
    public static class c {
        private final String reqId;
        private final int sent;
        private final int total;

        public c(String reqId, int sent, int total) {
            this.reqId = reqId;
            this.sent = sent;
            this.total = total;
        }

        /** The total body size. */
        public int a() {
            return total;
        }

        /** The request id. */
        public String b() {
            return reqId;
        }

        /** The bytes sent so far. */
        public int c() {
            return sent;
        }
    }
}
