/*
 * Routes asynchronous MSI calls in the knb scope to implementations registered with KnbApiManager.
 * Each annotated entry point first lets PatchProxy take over, then hands its MSI name, request
 * object and context to asyncInvoke. asyncInvoke reads the page and window contexts cached in the
 * MsiContext, looks the API up by name, and either starts it or answers with a NOT_IMPLEMENT
 * error. Every entry point returns void. The only reply written here is context.onError on
 * failure.
 */
package com.meituan.android.knb.bridge.registry;

import android.support.annotation.Keep;

import com.meituan.android.knb.bridge.api.app_api.AddRequestSignatureParam;
import com.meituan.android.knb.bridge.api.webview_api.KnbStatusBarStyleParam;
import com.meituan.android.knb.bridge.api.webview_api.OpenPageParam;
import com.meituan.android.knb.bridge.api.webview_api.PrefetchDataRequest;
import com.meituan.android.knb.bridge.api.window_api.NavigationItemParam;
import com.meituan.android.knb.bridge.api.window_api.SetNavigationBarHiddenParam;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.api.IMsiApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AsyncAction;
import unnamed.KnbBridgeHelper;
import unnamed.MsiContext;
import unnamed.BridgeScriptLoader;
import unnamed.SessionIdProvider;
import unnamed.ApiInterceptor2;
import unnamed.KnbApiManager;
import unnamed.BridgeContext;

@Keep
public class AsyncApiWrapper implements IMsiApi {
    public static final String TAG = "AsyncApiWrapper";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(4599458824499252595L);
    }

    /**
     * closePage declares no request class, so asyncInvoke receives null as param, and the
     * implementation gets that null. focusWebView and prerenderSuccess below do the same.
     */
    @MsiApiMethod(name = "closePage", scope = "knb")
    public void closePage(MsiContext context) {
        Object[] args = {context};
        // When PatchProxy supports this method id, the call goes to it and the normal body is
        // skipped. Each entry point checks its own fixed id.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4693372)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4693372);
            return;
        }
        asyncInvoke("closePage", null, context);
    }

    @MsiApiMethod(name = "focusWebView", scope = "knb")
    public void focusWebView(MsiContext context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11708972)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11708972);
            return;
        }
        asyncInvoke("focusWebView", null, context);
    }


    /**
     * MSI builds OpenPageParam from the annotation's request class, and it is forwarded to the
     * implementation as is.
     */
    @MsiApiMethod(name = "openPage", request = OpenPageParam.class, scope = "knb")
    public void openPage(OpenPageParam param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5841569)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5841569);
            return;
        }
        asyncInvoke("openPage", param, context);
    }

    @MsiApiMethod(name = "prerenderSuccess", scope = "knb")
    public void prerenderSuccess(MsiContext context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10763357)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10763357);
            return;
        }
        asyncInvoke("prerenderSuccess", null, context);
    }

    /**
     * The Java name differs in case from the MSI name. asyncInvoke receives the annotation's name,
     * setLLButton, because that exact string is what findApi searches for. The setLRButton,
     * setRLButton and setRRButton methods below follow the same pattern with the same
     * NavigationItemParam.
     */
    @MsiApiMethod(name = "setLLButton", request = NavigationItemParam.class, scope = "knb")
    public void setLlButton(NavigationItemParam param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13864634)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13864634);
            return;
        }
        asyncInvoke("setLLButton", param, context);
    }

    @MsiApiMethod(name = "setLRButton", request = NavigationItemParam.class, scope = "knb")
    public void setLrButton(NavigationItemParam param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7967584)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7967584);
            return;
        }
        asyncInvoke("setLRButton", param, context);
    }

    @MsiApiMethod(name = "setNavigationBarHidden", request = SetNavigationBarHiddenParam.class, scope = "knb")
    public void setNavigationBarHidden(SetNavigationBarHiddenParam param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6200362)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6200362);
            return;
        }
        asyncInvoke("setNavigationBarHidden", param, context);
    }

    @MsiApiMethod(name = "setRLButton", request = NavigationItemParam.class, scope = "knb")
    public void setRlButton(NavigationItemParam param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12788168)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12788168);
            return;
        }
        asyncInvoke("setRLButton", param, context);
    }

    @MsiApiMethod(name = "setRRButton", request = NavigationItemParam.class, scope = "knb")
    public void setRrButton(NavigationItemParam param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 645730)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 645730);
            return;
        }
        asyncInvoke("setRRButton", param, context);
    }

    @MsiApiMethod(name = "setStatusBarStyle", request = KnbStatusBarStyleParam.class, scope = "knb")
    public void setStatusBarStyle(KnbStatusBarStyleParam param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11705734)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11705734);
            return;
        }
        asyncInvoke("setStatusBarStyle", param, context);
    }

    @MsiApiMethod(name = "addRequestSignature", request = AddRequestSignatureParam.class, scope = "knb")
    public void addRequestSignature(AddRequestSignatureParam param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2777150)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2777150);
            return;
        }
        asyncInvoke("addRequestSignature", param, context);
    }

    /**
     * MSI sees this method as prefetchDataAsync, although the Java name is asyncPrefetchData.
     * SyncApiWrapper serves prefetchDataSync with the same PrefetchDataRequest type.
     */
    @MsiApiMethod(name = "prefetchDataAsync", request = PrefetchDataRequest.class, scope = "knb")
    public void asyncPrefetchData(PrefetchDataRequest param, MsiContext context) {
        Object[] args = {param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5050757)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5050757);
            return;
        }
        asyncInvoke("prefetchDataAsync", param, context);
    }

    /**
     * Shared dispatcher for all the entry points above. api must equal the name the implementation
     * is registered under, and param is null for the bodyless calls. Exceptions raised inside the
     * try become a log entry and a context.onError call instead of leaving the method.
     */
    @Keep
    private void asyncInvoke(String api, Object param, MsiContext context) {
        Object[] args = {api, param, context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3400825)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3400825);
            return;
        }
        try {
            // Both contexts come from context.contextData under the keys knbContext and
            // knbWindowContext. findApi gets them together with the API name to choose the
            // implementation. A value of the wrong type makes the cast throw, which also ends in
            // the catch block.
            BridgeContext knbContext = (BridgeContext) BridgeScriptLoader.getCachedWeakValue(context.contextData, "knbContext");
            SessionIdProvider windowContext = (SessionIdProvider) BridgeScriptLoader.getCachedWeakValue(context.contextData, "knbWindowContext");
            final ApiInterceptor2 interceptor = KnbApiManager.getInstance().findApi(api, windowContext, knbContext);

            // instanceof is false for null, so both a missing API and an interceptor that is not
            // an AsyncAction reach this branch. The miss is reported against knbContext before the
            // throw moves control to the catch block.
            if (!(interceptor instanceof AsyncAction)) {
                KnbBridgeHelper.reportApiNotFound(knbContext, api);
                throw new Exception("API 暂未实现");
            }
            ((AsyncAction) interceptor).asyncInvoke(context, param);
        } catch (Exception e) {
            // The catch is reached by the not-found path and by any other exception in the try,
            // including one thrown from the implementation's own asyncInvoke. All of them are
            // answered with NOT_IMPLEMENT, and the message carries the API name plus
            // e.getMessage().
            KnbLog.f("knb_bridge", TAG, "API: " + api + " 未找到实现方法", e);
            context.onError(ApiResponse.NOT_IMPLEMENT, "API: " + api + " 未找到实现方法: " + e.getMessage(), com.meituan.msi.api.e.a(e));
        }
    }
}
