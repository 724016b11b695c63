package com.dianping.dataservice.http.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.dataservice.FullRequestHandle;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.http.HttpRequest;
import com.dianping.dataservice.http.HttpResponse;
import com.dianping.dataservice.http.HttpService;
import com.dianping.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Runs HTTP requests over OkHttp on the executor given, and answers the handlers on the main
 * thread: start, download progress, then finish (any status the server sends) or failure (the
 * request never got an answer; status -100, the exception as error). A subclass changes the
 * request on its way out through {@link Task#transferRequest(HttpRequest)}.
 */
public class DefaultHttpService implements HttpService {
    private static final String TAG = "http";
    /** The status of a request that got no answer. */
    public static final int STATUS_NETWORK_ERROR = -100;
    private static final long DEFAULT_TIMEOUT = 30000;

    private static OkHttpClient sharedClient;

    protected final Context context;
    private final Executor executor;
    private final ConcurrentHashMap<HttpRequest, Task> runningTasks = new ConcurrentHashMap<HttpRequest, Task>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultHttpService(Context context, Executor executor) {
        this.context = context;
        this.executor = executor == null ? Executors.newCachedThreadPool() : executor;
    }

    private static synchronized OkHttpClient client() {
        if (sharedClient == null) {
            sharedClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        return sharedClient;
    }

    public Task createTask(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
        return new Task(request, handler);
    }

    @Override
    public void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
        Task task = createTask(request, handler);
        if (runningTasks.putIfAbsent(request, task) != null) {
            Log.e(TAG, "cannot exec duplicate request (same instance)");
            return;
        }
        executor.execute(task);
    }

    @Override
    public HttpResponse execSync(HttpRequest request) {
        return createTask(request, null).call();
    }

    @Override
    public void abort(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler, boolean mayInterruptIfRunning) {
        if (request == null) {
            return;
        }
        Task task = runningTasks.get(request);
        if (task != null && task.handler == handler) {
            runningTasks.remove(request, task);
            task.cancel();
        }
    }

    public int runningCount() {
        return runningTasks.size();
    }

    /**
     * One request's run: sends it, reads the answer, and reports to the handler while the request
     * is still running (not aborted).
     */
    public class Task implements Runnable {
        protected final HttpRequest request;
        protected final RequestHandler<HttpRequest, HttpResponse> handler;
        private volatile boolean canceled;
        private volatile Call call;

        public Task(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
            this.request = request;
            this.handler = handler;
        }

        /**
         * The request as it goes on the wire; this one sends it as it is.
         */
        public HttpRequest transferRequest(HttpRequest request) {
            return request;
        }

        public void cancel() {
            canceled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        private boolean running() {
            return !canceled && runningTasks.get(request) == this;
        }

        @Override
        public void run() {
            if (handler instanceof FullRequestHandle) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (running()) {
                            ((FullRequestHandle<HttpRequest, HttpResponse>) handler).onRequestStart(request);
                        }
                    }
                });
            }
            final HttpResponse response = call();
            post(new Runnable() {
                @Override
                public void run() {
                    if (!running()) {
                        return;
                    }
                    runningTasks.remove(request, Task.this);
                    if (response.error() == null) {
                        handler.onRequestFinish(request, response);
                    } else {
                        handler.onRequestFailed(request, response);
                    }
                }
            });
        }

        /**
         * Sends the request and waits for the whole answer.
         */
        public HttpResponse call() {
            HttpRequest wire;
            Request okRequest;
            try {
                wire = transferRequest(request);
                okRequest = buildRequest(wire);
            } catch (Exception e) {
                return new BasicHttpResponse(STATUS_NETWORK_ERROR, null, null, e);
            }
            OkHttpClient client = client();
            long timeout = wire.timeout();
            if (timeout > 0) {
                client = client.newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
            }
            Response okResponse = null;
            try {
                call = client.newCall(okRequest);
                if (canceled) {
                    call.cancel();
                }
                okResponse = call.execute();
                byte[] body = readBody(okResponse.body());
                return new InnerHttpResponse(okResponse.code(), body, toPairs(okResponse.headers()), null, "http");
            } catch (Exception e) {
                if (Log.isLoggable(android.util.Log.DEBUG)) {
                    Log.d(TAG, "fail (" + wire.method() + ") " + wire.url() + ": " + e);
                }
                return new BasicHttpResponse(STATUS_NETWORK_ERROR, null, null, e);
            } finally {
                if (okResponse != null) {
                    okResponse.close();
                }
            }
        }

        private Request buildRequest(HttpRequest wire) throws IOException {
            Request.Builder builder = new Request.Builder().url(wire.url());
            String contentType = null;
            List<NameValuePair> headers = wire.headers();
            if (headers != null) {
                for (NameValuePair header : headers) {
                    if (header.getName() == null || header.getValue() == null) {
                        continue;
                    }
                    if ("Content-Type".equalsIgnoreCase(header.getName())) {
                        contentType = header.getValue();
                    }
                    builder.addHeader(header.getName(), header.getValue());
                }
            }
            String method = wire.method() == null ? "GET" : wire.method().toUpperCase();
            RequestBody body = null;
            InputStream input = wire.input();
            if (input != null) {
                MediaType type = contentType == null ? null : MediaType.parse(contentType);
                body = RequestBody.create(type, readAll(input));
            } else if (HttpMethod.requiresRequestBody(method)) {
                body = RequestBody.create(null, new byte[0]);
            }
            return builder.method(method, body).build();
        }

        private byte[] readBody(ResponseBody body) throws IOException {
            if (body == null) {
                return new byte[0];
            }
            final int total = (int) body.contentLength();
            InputStream in = body.byteStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? total : 4096);
            byte[] buf = new byte[8192];
            int n;
            int count = 0;
            while ((n = in.read(buf)) != -1) {
                if (canceled) {
                    throw new IOException("Canceled");
                }
                out.write(buf, 0, n);
                count += n;
                if (handler instanceof FullRequestHandle) {
                    final int done = count;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (running()) {
                                ((FullRequestHandle<HttpRequest, HttpResponse>) handler).onRequestProgress(request, done, total);
                            }
                        }
                    });
                }
            }
            return out.toByteArray();
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static List<NameValuePair> toPairs(Headers headers) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>(headers.size());
        for (int i = 0; i < headers.size(); i++) {
            pairs.add(new BasicNameValuePair(headers.name(i), headers.value(i)));
        }
        return pairs;
    }
}
