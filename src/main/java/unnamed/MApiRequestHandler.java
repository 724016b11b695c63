/*
 * Passes callbacks from the network layer to the listener of one request. It holds the request in
 * both forms, the listener, the shared map of pending requests, the service and a first-choice
 * failure filter. onStart and onProgress reach only listeners that also implement
 * RequestProgressListener. onSuccess converts the response and reports it; onFailure converts it
 * and lets filters claim it before the listener is told. Both terminal callbacks remove the
 * request from the pending map whatever the outcome, and each step logs its elapsed time when
 * MApiSdkConfig's getIgnoreCache() is true.
 */
package unnamed;

import android.os.SystemClock;

import com.dianping.dataservice.mapi.impl.DefaultMApiService;
import com.dianping.networklog.Logan;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MApiRequestHandler implements RequestCallback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CacheableResource mapiRequest;
    public Request nvRequest;
    public RequestCallback3<CacheableResource, MsgResponse> listener;
    public ConcurrentHashMap<HttpRequest4, MApiRequestHandler> pendingRequests;
    public DefaultMApiService mapiService;
    public RequestInterceptorManager.RequestFilter interceptor;

    static {
        com.meituan.android.paladin.a.c(-7343410921147977694L);
    }

    /**
     * Stores the arguments as given. The pending map is passed in, not created here, so removals
     * in the terminal callbacks act on the caller's map. onFailure calls the filter without a null
     * check.
     */
    public MApiRequestHandler(CacheableResource apiRequest2, Request request, RequestCallback3<CacheableResource, MsgResponse> mApiCallback, ConcurrentHashMap<HttpRequest4, MApiRequestHandler> concurrentHashMap, DefaultMApiService defaultMApiService, RequestInterceptorManager.RequestFilter requestFilter) {
        Object[] objArr = {apiRequest2, request, mApiCallback, concurrentHashMap, defaultMApiService, requestFilter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10810711)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10810711);
            return;
        }
        this.mapiRequest = apiRequest2;
        this.nvRequest = request;
        this.listener = mApiCallback;
        this.pendingRequests = concurrentHashMap;
        this.mapiService = defaultMApiService;
        this.interceptor = requestFilter;
    }

    @Override // unnamed.RequestCallback2
    public void onSuccess(Request request, Response response) {
        Object[] objArr = {request, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 923362)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 923362);
            return;
        }
        // This is the start time for the conversion cost log. elapsedRealtimeNanos is monotonic,
        // so the difference is not thrown off by changes to the wall clock.
        long nanoTime = SystemClock.elapsedRealtimeNanos();
        // A 401 response is neither converted nor passed to the listener, but it still falls
        // through to removal from the pending map below.
        if (response.statusCode() != 401) {
            if (this.listener != null) {
                MsgResponse apiResponse = RequestConverter.toResponse(response);
                if (MApiSdkConfig.getInstance().getIgnoreCache()) {
                    MapiLogger.logCost("成功结果完成转换", request, SystemClock.elapsedRealtimeNanos() - nanoTime);
                }
                this.listener.onRequestFinish(this.mapiRequest, apiResponse);
            } else {
                // With no listener, the result is dropped and only a warning with the request URL
                // is written.
                Logan.w("mapi handler is null --> url: " + this.mapiRequest.url(), 3);
            }
        }
        // This runs on every path, including a 401 and a missing listener, so the request does not
        // stay pending after a terminal callback.
        this.pendingRequests.remove(this.mapiRequest);
        if (MApiSdkConfig.getInstance().getIgnoreCache()) {
            MapiLogger.logFinish("Success", request);
        }
    }

    @Override // unnamed.RequestCallback2
    public void onProgress(Request request, int i, int i2) {
        Object[] objArr = {request, new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16005026)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16005026);
            return;
        }
        long nanoTime = SystemClock.elapsedRealtimeNanos();
        // Progress and start go only to listeners that implement RequestProgressListener. Other
        // listeners get nothing.
        if (this.listener instanceof RequestProgressListener) {
            ((RequestProgressListener) this.listener).onRequestProgress(this.mapiRequest, i, i2);
        }
        if (MApiSdkConfig.getInstance().getIgnoreCache()) {
            // The percentage is i * 100 / i2 in float arithmetic; for example, i = 512 and i2 =
            // 2048 give 25.0 before formatPercent.
            MapiLogger.logCost("请求进度(" + MapiLogger.formatPercent((i * 100.0f) / i2) + "%)", request, SystemClock.elapsedRealtimeNanos() - nanoTime);
        }
    }

    @Override // unnamed.RequestCallback2
    public void onFailure(Request request, Response response) {
        Object[] objArr = {request, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9010558)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9010558);
            return;
        }
        long nanoTime = SystemClock.elapsedRealtimeNanos();
        if (response.statusCode() != 401) {
            if (this.listener != null) {
                MsgResponse apiResponse = RequestConverter.toResponse(response);
                if (MApiSdkConfig.getInstance().getIgnoreCache()) {
                    MapiLogger.logCost("失败结果完成转换", request, SystemClock.elapsedRealtimeNanos() - nanoTime);
                }
                // The filter given to the constructor is asked first. If it declines, each
                // non-null global filter from RequestInterceptorManager is tried in list order,
                // and the first one to accept ends the search.
                boolean accept = this.interceptor.accept(this.mapiService, this.mapiRequest, this.listener, apiResponse);
                if (!accept) {
                    List<RequestInterceptorManager.RequestFilter> listeners = RequestInterceptorManager.getInstance().getListeners();
                    for (int i = 0; i < listeners.size(); i++) {
                        RequestInterceptorManager.RequestFilter filter = listeners.get(i);
                        if (filter != null && filter.accept(this.mapiService, this.mapiRequest, this.listener, apiResponse)) {
                            accept = true;
                            break;
                        }
                    }
                }
                // Once any filter has accepted the response, onRequestFailed is not called for it.
                if (!accept) {
                    this.listener.onRequestFailed(this.mapiRequest, apiResponse);
                }
            } else {
                Logan.w("mapi handler is null --> url: " + this.mapiRequest.url(), 3);
            }
        }
        // This is the same unconditional cleanup as in onSuccess, done after the listener or the
        // filters have run.
        this.pendingRequests.remove(this.mapiRequest);
        if (MApiSdkConfig.getInstance().getIgnoreCache()) {
            MapiLogger.logFinish("Failed", request);
        }
    }

    @Override // unnamed.RequestCallback2
    public void onStart(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9988122)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9988122);
            return;
        }
        long nanoTime = SystemClock.elapsedRealtimeNanos();
        if (this.listener instanceof RequestProgressListener) {
            ((RequestProgressListener) this.listener).onRequestStart(this.mapiRequest);
        }
        if (MApiSdkConfig.getInstance().getIgnoreCache()) {
            // The logged cost covers only the listener's onRequestStart call.
            MapiLogger.logCost("执行OnStart回调", request, SystemClock.elapsedRealtimeNanos() - nanoTime);
        }
    }
}
