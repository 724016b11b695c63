package com.dianping.dataservice.mapi.impl;

import android.content.Context;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.dataservice.FullRequestHandle;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.http.BasicHttpRequest;
import com.dianping.dataservice.http.HttpRequest;
import com.dianping.dataservice.mapi.MApiRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CacheableResource;
import unnamed.MApiService2;
import unnamed.MonitorReporter6;
import unnamed.MsgCallback;
import unnamed.MsgResponse;
import unnamed.RequestCallback3;
import unnamed.RequestProgressListener;

/**
 * The app's mapi service: {@link NormalMapiService}'s cache and HTTP handling, with every
 * outgoing request passed as a network {@link Request} through {@link #transferRequest(Request)},
 * which a subclass overrides to rewrite url, method, headers, body or timeout. It also runs
 * requests under their {@link MApiService2} names: a CacheableResource is an MApiRequest, and each
 * answer is a MsgResponse.
 */
public class DefaultMApiService extends NormalMapiService implements MApiService2 {

    /** The handler that each request run through {@link MApiService2} answers through. */
    private final ConcurrentHashMap<MApiRequest, CallbackHandler> callbackHandlers = new ConcurrentHashMap<MApiRequest, CallbackHandler>();

    private final Context monitorContext;

    private volatile com.dianping.monitor.impl.a monitor;

    private volatile MsgCallback unauthorizedListener;

    public DefaultMApiService(Context context) {
        super(context);
        this.monitorContext = context;
    }

    /** The monitor service this app's requests are reported to, made on first use. */
    public MonitorReporter6 getMonitor() {
        if (monitor == null) {
            synchronized (this) {
                if (monitor == null) {
                    monitor = new com.dianping.monitor.impl.a(monitorContext, NVGlobal.appId());
                }
            }
        }
        return monitor;
    }

    /** Told, with the server's message, when a request is answered 401 (the sign-in is no longer valid). */
    public void setResponseUnauthorizedListener(MsgCallback listener) {
        this.unauthorizedListener = listener;
    }

    /**
     * The request as it is to be sent; this one sends it as it is.
     */
    public Request transferRequest(Request request) {
        return request;
    }

    @Override
    protected HttpRequest transferHttpRequest(HttpRequest request) {
        HashMap<String, String> headers = new HashMap<String, String>();
        if (request.headers() != null) {
            for (NameValuePair header : request.headers()) {
                headers.put(header.getName(), header.getValue());
            }
        }
        Request out = new Request.Builder()
                .url(request.url())
                .method(request.method())
                .headers(headers)
                .input(request.input())
                .timeout((int) request.timeout())
                .build();
        Request sent = transferRequest(out);
        if (sent == out) {
            return request;
        }
        List<NameValuePair> sentHeaders = new ArrayList<NameValuePair>();
        if (sent.headers() != null) {
            for (Map.Entry<String, String> e : sent.headers().entrySet()) {
                sentHeaders.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
        }
        long timeout = sent.timeout() > 0 ? sent.timeout() : request.timeout();
        return new BasicHttpRequest(sent.url(), sent.method(), sent.input(), sentHeaders, timeout);
    }

    @Override
    public void exec(CacheableResource request, RequestCallback3 callback) {
        CallbackHandler handler = new CallbackHandler(callback);
        // A request already running keeps its handler; exec then logs and drops the repeat.
        callbackHandlers.putIfAbsent(request, handler);
        exec((MApiRequest) request, (RequestHandler<MApiRequest, MApiResponse>) handler);
    }

    @Override
    public MsgResponse execSync(CacheableResource request) {
        return (MsgResponse) execSync((MApiRequest) request);
    }

    @Override
    public void abort(CacheableResource request, RequestCallback3 callback, boolean mayInterruptIfRunning) {
        if (request == null) {
            return;
        }
        CallbackHandler handler = callbackHandlers.get(request);
        if (handler != null && handler.callback == callback) {
            callbackHandlers.remove(request, handler);
            abort((MApiRequest) request, handler, mayInterruptIfRunning);
        }
    }

    /**
     * Hands the answers of a request on to its RequestCallback3, and start and progress to a
     * RequestProgressListener.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class CallbackHandler implements FullRequestHandle<MApiRequest, MApiResponse> {
        final RequestCallback3 callback;

        CallbackHandler(RequestCallback3 callback) {
            this.callback = callback;
        }

        @Override
        public void onRequestStart(MApiRequest request) {
            if (callback instanceof RequestProgressListener) {
                ((RequestProgressListener) callback).onRequestStart(request);
            }
        }

        @Override
        public void onRequestProgress(MApiRequest request, int count, int total) {
            if (callback instanceof RequestProgressListener) {
                ((RequestProgressListener) callback).onRequestProgress(request, count, total);
            }
        }

        @Override
        public void onRequestFinish(MApiRequest request, MApiResponse response) {
            callbackHandlers.remove(request, this);
            if (callback != null) {
                callback.onRequestFinish(request, response);
            }
        }

        @Override
        public void onRequestFailed(MApiRequest request, MApiResponse response) {
            callbackHandlers.remove(request, this);
            MsgCallback unauthorized = unauthorizedListener;
            if (unauthorized != null && response != null && response.statusCode() == 401) {
                unauthorized.onMsgReceived(response.message());
            }
            if (callback != null) {
                callback.onRequestFailed(request, response);
            }
        }
    }
}
