/*
 * Routes each bridge API call to an interceptor that KnbApiManager looks up by request name,
 * session id provider and host. handleRequest stores the weak references in the request, then runs
 * the interceptor's beforeInvoke. handleResult looks up the same interceptor again and returns
 * what its afterInvoke gives back. The host and the window context are held only weakly, so this
 * middleware never keeps them alive. setWindowContext must run before a request arrives if that
 * request is to carry and use a window context.
 */
package unnamed;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.msi.api.ApiRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class KnbBaseMiddleware implements ResultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor. get() returns null after the host is collected, and that null
     * is then passed to findApi as the host.
     */
    public WeakReference<KnbHost> contextRef;
    /**
     * Stays null until setWindowContext is called, so both handlers check it before use and pass a
     * null provider to findApi when it is unset.
     */
    public WeakReference<SessionIdProvider> windowContextRef;

    static {
        com.meituan.android.paladin.a.c(1041116871453453193L);
    }

    public KnbBaseMiddleware(KnbHost knbHost) {
        Object[] objArr = {knbHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a replacement for this method, accessDispatch runs
        // instead and the normal body is skipped; every method here follows the same pattern.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1954927)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1954927);
        } else {
            this.contextRef = new WeakReference<>(knbHost);
        }
    }

    @Override
    public Object handleResult(ApiRequest apiRequest, Object obj) {
        Object[] objArr = {apiRequest, obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14639017)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14639017);
        }
        KnbHost knbHost = this.contextRef.get();
        SessionIdProvider sessionIdProvider = null;
        if (this.windowContextRef != null) {
            sessionIdProvider = this.windowContextRef.get();
        }
        ApiInterceptor2 findApi = KnbApiManager.getInstance().findApi(apiRequest.getName(), sessionIdProvider, knbHost);
        // With no matching interceptor, the missing API is reported and the original result is
        // returned unchanged.
        if (findApi == null) {
            KnbBridgeHelper.reportApiNotFound(knbHost, apiRequest.getName());
            return obj;
        }
        // Whatever afterInvoke returns replaces the result, so an interceptor can rewrite or wrap
        // it.
        return findApi.afterInvoke(apiRequest, obj);
    }

    @Override
    public void handleRequest(ApiRequest apiRequest) {
        Object[] objArr = {apiRequest};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9026121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9026121);
            return;
        }
        if (apiRequest == null) {
            KnbLog.e("knb_bridge", "KnbBaseMiddleware", "apiRequest is null");
            return;
        }
        KnbHost knbHost = null;
        if (this.contextRef != null) {
            // The weak reference itself is cached under "knbContext", so the request never holds a
            // strong reference to the host.
            apiRequest.cache("knbContext", this.contextRef);
            knbHost = this.contextRef.get();
        }
        SessionIdProvider sessionIdProvider = null;
        if (this.windowContextRef != null) {
            // Cached under "knbWindowContext" only when a window context was set earlier.
            apiRequest.cache("knbWindowContext", this.windowContextRef);
            sessionIdProvider = this.windowContextRef.get();
        }
        ApiInterceptor2 findApi = KnbApiManager.getInstance().findApi(apiRequest.getName(), sessionIdProvider, knbHost);
        if (findApi == null) {
            KnbLog.e("knb_bridge", "KnbBaseMiddleware", "api 未实现，name: " + apiRequest.getName());
            KnbBridgeHelper.reportApiNotFound(knbHost, apiRequest.getName());
            return;
        }
        // Any Exception from beforeInvoke is logged and swallowed, so a failing interceptor never
        // propagates out of handleRequest.
        try {
            findApi.beforeInvoke(apiRequest);
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "KnbBaseMiddleware", "api 未实现，错误信息：" + e);
        }
    }

    /**
     * Replaces any earlier window context, and later requests use the new one.
     */
    public void setWindowContext(SessionIdProvider sessionIdProvider) {
        Object[] objArr = {sessionIdProvider};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13605966)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13605966);
        } else {
            this.windowContextRef = new WeakReference<>(sessionIdProvider);
        }
    }
}
