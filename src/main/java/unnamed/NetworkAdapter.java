/*
 * Adapts the HttpService interface onto the NV network service. Caller requests are turned into NV
 * Request objects and run either asynchronously with a callback or synchronously, and NV responses
 * are turned back into HttpResponseInfo. Asynchronous calls are tracked in a concurrent map from
 * the caller's request to its callback. This lets abort find the underlying NV request, and lets
 * exec reject a request that is already tracked. Entries leave the map on finish, failure or
 * abort, while execSync never touches the map.
 */
package unnamed;

import android.content.Context;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.RxInterceptor;
import unnamed.NetworkAdapter.RequestCallback;
import com.dianping.nvnetwork.cache.CacheType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkAdapter implements HttpService{
    static{ com.meituan.android.paladin.a.c(4194804690552805509L);}

    /**
     * Keyed by the caller's request object; the value holds the matching NV Request needed to
     * abort it.
     */
    public ConcurrentHashMap<HttpRequest7, RequestCallback> inFlightRequests = new ConcurrentHashMap<>();
    public NVDefaultNetworkService service;
    public ErrorResponseInterceptor requestInterceptor;
    public RxInterceptor rxInterceptor;
    public Context context;

    public NetworkAdapter(Context context) {
        super();
        this.context = context;
        requestInterceptor = new ErrorResponseInterceptor();
        rxInterceptor = com.dianping.nvnetwork.i.a();
        // The builder is configured by NetworkBuilderHelper first, then the rx interceptor and the
        // error-response interceptor are added and mocking is enabled.
        NVDefaultNetworkService.Builder builder = new NVDefaultNetworkService.Builder(context);
        NetworkBuilderHelper.configure(builder);
        service = builder.addRxInterceptor(rxInterceptor)
                .addInterceptor(requestInterceptor)
                .enableMock(true)
                .build();
    }

    /**
     * Inner class so the finish and failure paths can drop their own entry from the outer
     * inFlightRequests map.
     */
    class RequestCallback implements com.dianping.nvnetwork.FullRequestHandler {
        /**
         * 回调的外部实例
         */
        public RequestCallback3<HttpRequest7, HttpResponseInfo> listener;

        /**
         * 请求的外部实例
         */
        public HttpRequest7 task;

        /**
         * 回调内部的请求实例
         */
        public Request httpRequest;

        public RequestCallback(HttpRequest7 task, Request request, RequestCallback3<HttpRequest7, HttpResponseInfo> callback) {
            super();
            this.task = task;
            this.httpRequest = request;
            this.listener = callback;
        }

        @Override
        public void onRequestFinish(Request request, Response response) {
            // The listener is notified before the entry is removed, so during the callback the
            // request still counts as in flight and exec would still reject it.
            listener.onRequestFinish(task, convertResponse(response));
            inFlightRequests.remove(task);
        }

        @Override
        public void onRequestProgress(Request request, int progress, int total) {
            // Progress and start events are only forwarded to listeners that also implement
            // RequestProgressListener; other listeners get only finish and failure.
            if (listener instanceof RequestProgressListener) {
                ((RequestProgressListener) listener).onRequestProgress(task, progress, total);
            }
        }

        @Override
        public void onRequestFailed(Request request, Response response) {
            listener.onRequestFailed(task, convertResponse(response));
            inFlightRequests.remove(task);
        }

        @Override
        public void onRequestStart(Request request) {
            if (listener instanceof RequestProgressListener) {
                ((RequestProgressListener) listener).onRequestStart(task);
            }
        }

    }

    @Override
    public void abort(HttpRequest7 httpRequest, RequestCallback3<HttpRequest7, HttpResponseInfo> listener, boolean force) {
        // Removing first means a later finish or failure callback finds nothing left to remove;
        // aborting a request that is unknown or already done does nothing.
        RequestCallback callback = inFlightRequests.remove(httpRequest);
        if (callback != null) {
            service.abort(callback.httpRequest);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void exec(HttpRequest7 httpRequest, RequestCallback3<HttpRequest7, HttpResponseInfo> listener) {

        // A request already in the map is not sent again, and its new listener is never called;
        // only a log line records it.
        if (!inFlightRequests.containsKey(httpRequest)) {
            Request request = buildRequest(httpRequest);
            RequestCallback callback = new RequestCallback(httpRequest, request, listener);
            service.exec(request, callback);
            inFlightRequests.put(httpRequest, callback);
        } else {
            MTLog.logInfoWithTag("http", "cannot exec duplicate request (same instance)");
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public HttpResponseInfo execSync(HttpRequest7 httpRequest) {
        // Any exception while building or sending becomes a response with status -100, no result,
        // no headers and the exception attached, so callers never see a throw.
        try {
            Request request = buildRequest(httpRequest);
            Response response = service.execSync(request);
            return convertResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResponseImpl(-100, null, null, e);
        }
    }

    public Request buildRequest(HttpRequest7 httprequest) {
        // Headers go into a HashMap, so when two headers share a name only the last one's value is
        // sent.
        HashMap<String, String> headers = new HashMap<>();
        if (httprequest.headers() != null) {
            for (Header3 header : httprequest.headers()) {
                headers.put(header.getName(), header.getValue());
            }
        }

        boolean disableStatistics = false;
        // Statistics are switched off only when the request is a GatewayRequestFactory that
        // reports them disabled; every other request keeps them on.
        if (httprequest instanceof GatewayRequestFactory) {
            disableStatistics = ((GatewayRequestFactory) httprequest).isStatisticsDisabled();
        }
        // Caching is always disabled for these requests, and the timeout is narrowed to int.
        return new Request.Builder().url(httprequest.url())
                                                .method(httprequest.method())
                                                .input(httprequest.bodyStream())
                                                .defaultCacheType(CacheType.DISABLED)
                                                .timeout((int) httprequest.timeout())
                                                .disableStatistics(disableStatistics)
                                                .headers(headers)
                                                .build();
    }

    public HttpResponseInfo convertResponse(Response response) {
        List<Header3> headers = new ArrayList<>();
        // Null response headers yield an empty list rather than null.
        if (response.headers() != null) {
            for (Map.Entry<String, String> e : response.headers().entrySet()) {
                headers.add(new BasicNameValuePair(e.getKey(), e.getValue()));
            }
        }
        return new HttpResponseImpl(response.statusCode(), response.result(), headers, response.error());
    }

}
