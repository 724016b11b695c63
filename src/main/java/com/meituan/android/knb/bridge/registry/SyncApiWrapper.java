/*
 * Synchronous counterpart of the async bridge: a prefetchDataSync call is looked up in
 * KnbApiManager and run at once, and its value is returned. After the PatchProxy check,
 * syncPrefetchData delegates to syncInvoke and keeps the result only if it is PrefetchData.
 * syncInvoke resolves the cached contexts, requires a SyncMsiApi implementation, and on any
 * exception reports NOT_IMPLEMENT through the context and yields null.
 */
package com.meituan.android.knb.bridge.registry;

import android.support.annotation.Keep;

import com.meituan.android.data.prefetch.protocol.PrefetchData;
import com.meituan.android.knb.bridge.api.webview_api.PrefetchDataRequest;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.KnbBridgeHelper;
import unnamed.SyncMsiApi;
import unnamed.MsiContext;
import unnamed.BridgeScriptLoader;
import unnamed.SessionIdProvider;
import unnamed.ApiInterceptor2;
import unnamed.KnbApiManager;
import unnamed.BridgeContext;

@Keep
public class SyncApiWrapper implements IMsiApi {
    public static final String TAG = "SyncApiWrapper";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4034762436087154297L);
    }

    @MsiApiMethod(name = "prefetchDataSync", request = PrefetchDataRequest.class, scope = "knb")
    public PrefetchData syncPrefetchData(PrefetchDataRequest param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7469628)) {
            // A supporting patch replaces the whole method, and its return value is cast to
            // PrefetchData.
            return (PrefetchData) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7469628);
        }
        Object result = syncInvoke("prefetchDataSync", param, context);
        // A null from a failed syncInvoke and a value of any other type both come out as null
        // here. Only the onError already sent through the context marks a failure.
        if (result instanceof PrefetchData) {
            return (PrefetchData) result;
        }
        return null;
    }

    @Keep
    private Object syncInvoke(String api, Object param, MsiContext context) {
        Object[] args = {api, param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15801638)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15801638);
        }
        try {
            BridgeContext knbContext = (BridgeContext) BridgeScriptLoader.getCachedWeakValue(context.contextData, "knbContext");
            SessionIdProvider windowContext = (SessionIdProvider) BridgeScriptLoader.getCachedWeakValue(context.contextData, "knbWindowContext");
            final ApiInterceptor2 interceptor = KnbApiManager.getInstance().findApi(api, windowContext, knbContext);

            // Same check as the async path, but for SyncMsiApi. A null or non-SyncMsiApi
            // interceptor is reported and then turned into the exception caught below.
            if (!(interceptor instanceof SyncMsiApi)) {
                KnbBridgeHelper.reportApiNotFound(knbContext, api);

                throw new Exception("API 暂未实现");
            }
            return ((SyncMsiApi) interceptor).syncInvoke(context, param);
        } catch (Exception e) {
            KnbLog.f("knb_bridge", TAG, "API: " + api + " 未找到实现方法", e);
            context.onError(ApiResponse.NOT_IMPLEMENT, "API: " + api + " 未找到实现方法: " + e.getMessage(), com.meituan.msi.api.e.a(e));
        }
        // Reached only after the catch block has sent onError. A successful call returns from
        // inside the try.
        return null;
    }
}
