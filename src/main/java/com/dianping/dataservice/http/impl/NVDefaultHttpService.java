/*
 * Bridges the dataservice HttpService interface onto an NVDefaultNetworkService. For asynchronous
 * calls, exec converts the caller's HttpRequest with transferRequest and wraps the caller's
 * handler in an inner HttpRequestHandler. It records that wrapper in runningRequests under the
 * original request, then starts the network call. The wrapper's callbacks convert each Response
 * back with transferResponse, notify the caller and drop the map entry. abort removes the entry
 * and cancels the matching network request, while execSync converts and runs a request directly
 * without touching the map.
 */
package com.dianping.dataservice.http.impl;

import android.content.Context;

import com.dianping.apache.http.NameValuePair;
import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.dataservice.FullRequestHandle;
import com.dianping.dataservice.RequestHandler;
import com.dianping.dataservice.http.BasicHttpRequest;
import com.dianping.dataservice.http.HttpRequest;
import com.dianping.dataservice.http.HttpResponse;
import com.dianping.dataservice.http.HttpService;
import com.dianping.nvnetwork.FullRequestHandler;
import com.dianping.nvnetwork.NVDefaultNetworkService;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.cache.CacheType;
import com.dianping.util.Log;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NVDefaultHttpService implements HttpService {
    /**
     * Every method, including the constructor, first asks PatchProxy whether a redirect is
     * registered for it; if so, the call is dispatched there and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "http";
    /**
     * Holds the async requests that have started but not yet finished, failed or been aborted,
     * keyed by the caller's request object; the concurrent map lets exec, abort and network
     * callbacks add and remove entries without extra locking.
     */
    private ConcurrentHashMap<HttpRequest, HttpRequestHandler> runningRequests;
    /**
     * Network client that every request in this class, sync or async, is sent through.
     */
    private NVDefaultNetworkService networkService;

    public NVDefaultHttpService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ef1f7abf8f630a9de6d7c3c301a2cc44", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ef1f7abf8f630a9de6d7c3c301a2cc44", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.runningRequests = new ConcurrentHashMap<>();
        this.networkService = new NVDefaultNetworkService.Builder(context).enableMock(true).build();
    }

    @Override // com.dianping.dataservice.http.HttpService
    public void exec(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> handler) {
        if (PatchProxy.isSupport(new Object[]{request, handler}, this, changeQuickRedirect, false, "1c2c0522655e2f62251e17377fb682b8", 4611686018427387904L, new Class[]{HttpRequest.class, RequestHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, handler}, this, changeQuickRedirect, false, "1c2c0522655e2f62251e17377fb682b8", new Class[]{HttpRequest.class, RequestHandler.class}, Void.TYPE);
            return;
        }
        // A request already in the map is refused with only a log line, so its handler gets no
        // callback for the second call.
        if (!this.runningRequests.containsKey(request)) {
            Request req = transferRequest(request);
            HttpRequestHandler requestHandler = new HttpRequestHandler(request, req, handler);
            // The entry is stored before the network call starts, so a callback fired during exec
            // finds and removes it instead of leaving a stale entry that would block later reuse
            // of the same request.
            this.runningRequests.put(request, requestHandler);
            this.networkService.exec(req, requestHandler);
            return;
        }
        Log.e("http", "cannot exec duplicate request (same instance)");
    }

    @Override // com.dianping.dataservice.http.HttpService
    public HttpResponse execSync(HttpRequest request) {
        HttpResponse httpResponse;
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "a6ac1e15cb45cd0a6c85b3bac61dab48", 4611686018427387904L, new Class[]{HttpRequest.class}, HttpResponse.class)) {
            return (HttpResponse) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "a6ac1e15cb45cd0a6c85b3bac61dab48", new Class[]{HttpRequest.class}, HttpResponse.class);
        } else {
            try {
                // Synchronous calls are never put in runningRequests, so abort cannot cancel them.
                httpResponse = transferResponse(this.networkService.execSync(transferRequest(request)));
            } catch (Exception e) {
                a.a(e);
                // Any exception from conversion or the network call is turned into a response with
                // status -100, null body and headers, and the exception as its error, so execSync
                // returns instead of throwing.
                httpResponse = new BasicHttpResponse(-100, null, null, e);
            }
            return httpResponse;
        }
    }

    @Override // com.dianping.dataservice.http.HttpService
    public void abort(HttpRequest request, RequestHandler<HttpRequest, HttpResponse> requestHandler, boolean mayInterruptIfRunning) {
        if (PatchProxy.isSupport(new Object[]{request, requestHandler, new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12c5518808ace3a90c87098afa435e56", 4611686018427387904L, new Class[]{HttpRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request, requestHandler, new Byte(mayInterruptIfRunning ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "12c5518808ace3a90c87098afa435e56", new Class[]{HttpRequest.class, RequestHandler.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Removing first makes abort a no-op for a request that was never started or has already
        // finished or failed, since remove returns null; the nvnetwork Request kept in the wrapper
        // is what the network service is asked to abort.
        HttpRequestHandler handler = this.runningRequests.remove(request);
        if (handler != null) {
            this.networkService.abort(handler.nvRequest);
        }
    }

    private Request transferRequest(HttpRequest httpRequest) {
        boolean disableStatistics;
        if (PatchProxy.isSupport(new Object[]{httpRequest}, this, changeQuickRedirect, false, "d35eac64f83fe796adcd15f5e08db6af", 4611686018427387904L, new Class[]{HttpRequest.class}, Request.class)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{httpRequest}, this, changeQuickRedirect, false, "d35eac64f83fe796adcd15f5e08db6af", new Class[]{HttpRequest.class}, Request.class);
        }
        // Headers are flattened into a map, so for repeated names the last pair wins: pairs
        // Cookie=a then Cookie=b leave only Cookie=b; a null header list yields an empty map.
        HashMap<String, String> hashMap = new HashMap<>();
        if (httpRequest.headers() != null) {
            for (NameValuePair pair : httpRequest.headers()) {
                hashMap.put(pair.getName(), pair.getValue());
            }
        }
        // Only BasicHttpRequest carries the disableCatUpload flag; any other request type leaves
        // statistics enabled.
        if (httpRequest instanceof BasicHttpRequest) {
            disableStatistics = ((BasicHttpRequest) httpRequest).disableCatUpload();
        } else {
            disableStatistics = false;
        }
        // Caching is always disabled for requests from this service, and the timeout is narrowed
        // to int before it is passed to the builder.
        return new Request.Builder().url(httpRequest.url()).method(httpRequest.method()).input(httpRequest.input()).defaultCacheType(CacheType.DISABLED).timeout((int) httpRequest.timeout()).disableStatistics(disableStatistics).headers(hashMap).build();
    }

    private HttpResponse transferResponse(Response response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "470cdc5aeab6f10476253a4667ece01d", 4611686018427387904L, new Class[]{Response.class}, HttpResponse.class)) {
            return (HttpResponse) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "470cdc5aeab6f10476253a4667ece01d", new Class[]{Response.class}, HttpResponse.class);
        }
        // A null header map from the network response becomes an empty list rather than null, so
        // callers of the converted response can iterate its headers directly.
        List<NameValuePair> newHeaders = new ArrayList<>();
        if (response.headers() != null) {
            for (Map.Entry<String, String> entry : response.headers().entrySet()) {
                newHeaders.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
        }
        return new BasicHttpResponse(response.statusCode(), response.result(), newHeaders, response.error());
    }

    /**
     * Adapts nvnetwork callbacks back to the caller's RequestHandler, always passing the original
     * HttpRequest instead of the converted Request given by the network layer.
     */
    private class HttpRequestHandler implements FullRequestHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Original request object, which is both the key in runningRequests and the value passed
         * to the caller's callbacks.
         */
        public HttpRequest req;
        /**
         * Converted request that was sent to the network service, kept so abort can cancel it.
         */
        public Request nvRequest;
        public RequestHandler<HttpRequest, HttpResponse> handler;

        public HttpRequestHandler(HttpRequest httpRequest, Request request, RequestHandler<HttpRequest, HttpResponse> requestHandler) {
            if (PatchProxy.isSupport(new Object[]{NVDefaultHttpService.this, httpRequest, request, requestHandler}, this, changeQuickRedirect, false, "38651ce06ae7be9a08af2c8fefcc30fd", 4611686018427387904L, new Class[]{NVDefaultHttpService.class, HttpRequest.class, Request.class, RequestHandler.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{NVDefaultHttpService.this, httpRequest, request, requestHandler}, this, changeQuickRedirect, false, "38651ce06ae7be9a08af2c8fefcc30fd", new Class[]{NVDefaultHttpService.class, HttpRequest.class, Request.class, RequestHandler.class}, Void.TYPE);
                return;
            }
            this.req = httpRequest;
            this.nvRequest = request;
            this.handler = requestHandler;
        }

        /**
         * Start and progress events are forwarded only when the caller's handler also implements
         * FullRequestHandle; a plain RequestHandler receives just the finish and failure
         * callbacks.
         */
        @Override // com.dianping.nvnetwork.FullRequestHandler
        public void onRequestStart(Request request) {
            if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, "3feacb42027a13bf6cefa446e1f96a2e", 4611686018427387904L, new Class[]{Request.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, "3feacb42027a13bf6cefa446e1f96a2e", new Class[]{Request.class}, Void.TYPE);
            } else if (this.handler instanceof FullRequestHandle) {
                ((FullRequestHandle) this.handler).onRequestStart(this.req);
            }
        }

        /**
         * The count and total values are passed through unchanged, with the original request
         * substituted for the network one.
         */
        @Override // com.dianping.nvnetwork.FullRequestHandler
        public void onRequestProgress(Request request, int count, int total) {
            if (PatchProxy.isSupport(new Object[]{request, new Integer(count), new Integer(total)}, this, changeQuickRedirect, false, "618679ea4e135eadcd29440ced7560fe", 4611686018427387904L, new Class[]{Request.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, new Integer(count), new Integer(total)}, this, changeQuickRedirect, false, "618679ea4e135eadcd29440ced7560fe", new Class[]{Request.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (this.handler instanceof FullRequestHandle) {
                ((FullRequestHandle) this.handler).onRequestProgress(this.req, count, total);
            }
        }

        @Override // com.dianping.nvnetwork.FullRequestHandler
        public void onRequestFinish(Request request, Response response) {
            if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "1503d0d6e74194c5b7b43e6e67a4c0d1", 4611686018427387904L, new Class[]{Request.class, Response.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "1503d0d6e74194c5b7b43e6e67a4c0d1", new Class[]{Request.class, Response.class}, Void.TYPE);
            } else {
                // The caller is notified before the entry is removed, so while onRequestFinish
                // runs the request is still listed, and calling exec again with the same request
                // from inside that callback is refused as a duplicate.
                this.handler.onRequestFinish(this.req, NVDefaultHttpService.this.transferResponse(response));
                NVDefaultHttpService.this.runningRequests.remove(this.req);
            }
        }

        @Override // com.dianping.nvnetwork.FullRequestHandler
        public void onRequestFailed(Request request, Response response) {
            if (PatchProxy.isSupport(new Object[]{request, response}, this, changeQuickRedirect, false, "99305e9773717e0418c9ab440e34dfa4", 4611686018427387904L, new Class[]{Request.class, Response.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, response}, this, changeQuickRedirect, false, "99305e9773717e0418c9ab440e34dfa4", new Class[]{Request.class, Response.class}, Void.TYPE);
            } else {
                // Failure follows the same order as success: the response is converted and
                // delivered, then the entry is removed, and calling exec again with the same
                // request inside the callback is likewise refused.
                this.handler.onRequestFailed(this.req, NVDefaultHttpService.this.transferResponse(response));
                NVDefaultHttpService.this.runningRequests.remove(this.req);
            }
        }
    }
}
