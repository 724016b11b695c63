/*
 * Connects JavaScript in a KNB web container to an ApiPortal. The constructor creates the
 * interceptor, activity-result dispatcher and window helper, then builds the portal from them and
 * registers a request API plus every name from BridgeApiRegistry. onBindService records each bound
 * session id. syncInvoke and asyncInvoke build an ApiRequest3 carrying the raw parameters and a
 * JSON note that says whether the caller's session id was recorded and how the result returns.
 * Host lifecycle calls go to the portal's lifecycle, and activity results go to the shared
 * dispatcher.
 */
package unnamed;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.ApiPortal;
import com.meituan.msi.api.ApiResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class KnbBridgeChannel implements PluginBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    public KnbBridgeInterceptor eventHandler;
    public ActivityResultDispatcher activityResultHandler;
    /**
     * Handles every API name from BridgeApiRegistry and receives the new session provider on each
     * bind.
     */
    public KnbBaseMiddleware windowHelper;
    public ApiPortal portal;
    public KnbHost context;
    public List<String> sessionIds;

    static {
        Paladin.register(5433409358144727314L);
    }

    public KnbBridgeChannel(KnbHost context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10191401)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10191401);
            return;
        }
        // initApiPortal runs last because it reads context, activityResultHandler, eventHandler
        // and windowHelper, which must already be set. If PatchProxy redirects it, the portal
        // stays null and the lifecycle methods skip it.
        this.portal = null;
        this.sessionIds = Collections.synchronizedList(new ArrayList<String>());
        this.context = context;
        this.windowHelper = new KnbBaseMiddleware(context);
        this.eventHandler = new KnbBridgeInterceptor();
        this.activityResultHandler = new ActivityResultDispatcher();
        initApiPortal();
    }

    /**
     * The raw params string goes in through setId, and a JSON object with isSessionIdValid and the
     * invoke type's name goes in through setTitle, which callers log via getTitle. An unknown
     * session id is reported as a bridge context error, but the request is still built and
     * returned.
     */
    private ApiRequest3 buildInvokeResult(String jsBridgeParams, boolean isSessionIdValid, ApiResponse.InvokeType invokeType) {
        Object[] objArr = {jsBridgeParams, Byte.valueOf(isSessionIdValid ? (byte) 1 : (byte) 0), invokeType};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8879035)) {
            return (ApiRequest3) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8879035);
        }
        if (!isSessionIdValid) {
            this.context.getLoader().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
        }
        JSONObject json = new JSONObject();
        // A failure while filling the JSON is only logged, and the request then carries whatever
        // keys were written before the failure.
        try {
            json.put("isSessionIdValid", isSessionIdValid);
            json.put("invokeType", invokeType.getName());
        } catch (Exception e) {
            KnbLog.e("knb_bridge", "KNBBridgeChannel", "getInvokeParams error:" + e);
        }
        String invokeParams = JsonUtils9.toJson4(json);
        return new ApiRequest3.ApiRequestBuilder().setId(jsBridgeParams).setTime(System.currentTimeMillis()).setTitle(invokeParams).build();
    }


    private void initApiPortal() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14669547)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14669547);
            return;
        }
        // The same ActivityResultDelegate2, wrapping activityResultHandler, is handed both to the
        // builder and to MsiPageManager, so both share the dispatcher that onActivityResult feeds.
        ApiPortal.c builder = new ApiPortal.c();

        ActivityResultDelegate2 activityResultDelegate2 = new ActivityResultDelegate2(this.context, this.activityResultHandler);

        builder.h(activityResultDelegate2);

        builder.n(new KnbEventDispatcher(this.context));

        builder.k(new KnbContainerInfoContext(this.context));

        builder.setInterceptor(this.eventHandler);

        builder.setPageManager(new MsiPageManager(activityResultDelegate2, this.context));

        // "request" is registered before the registry names. Every registry name is routed to the
        // single windowHelper, and a null name set adds nothing more.
        builder.registerApi("request", new RequestApi(this.context));

        Set<String> apiNames = BridgeApiRegistry.getInstance().getApiNames();
        if (apiNames != null) {
            for (String apiName : apiNames) {
                builder.registerApi(apiName, this.windowHelper);
            }
        }

        this.portal = builder.f();
    }

    @Override
    public void onBindService(SessionIdProvider oldProvider, SessionIdProvider newProvider) {
        Object[] objArr = {oldProvider, newProvider};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2009756)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2009756);
            return;
        }
        this.windowHelper.setWindowContext(newProvider);
        String sessionId = newProvider.getSessionId();
        // oldProvider is ignored and newProvider must be non-null. Its id is added even if already
        // present, so rebinding the same session adds a duplicate.
        this.sessionIds.add(sessionId);
        KnbLog.info("knb_bridge", "KNBBridgeChannel", "onKnbWindowContextChanged:" + sessionId);
    }

    @Override
    @JavascriptInterface
    public void asyncInvoke(final String params, final String sessionId, final String invokeKey) {
        Object[] objArr = {params, sessionId, invokeKey};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11161379)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11161379);
            return;
        }
        KnbLog.info("knb_bridge", "KNBBridgeChannel", "asyncInvoke params: " + params + ", sessionId: " + sessionId + ", invokeKey: " + invokeKey);
        // The session check is a membership test on ids from earlier binds, so a call arriving
        // before onBindService is marked invalid but still dispatched.
        ApiRequest3 invokeRequest = buildInvokeResult(params, this.sessionIds.contains(sessionId), ApiResponse.InvokeType.callbackValue);
        KnbLog.info("knb_bridge", "KNBBridgeChannel", "syncInvoke customData: " + invokeRequest.getTitle());
        // Success and failure both send the result string back through KnbBridgeHelper with the
        // original sessionId and invokeKey, so the page receives either outcome the same way. An
        // exception while doing so is logged and reported as a bridge context error, not thrown.
        this.portal.p(invokeRequest, new com.meituan.msi.api.ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KnbLog.info("knb_bridge", "KNBBridgeChannel", "asyncInvoke callback: " + result);
                try {
                    KnbBridgeHelper.invokeKnbBridgeBack(result, KnbBridgeChannel.this.context, sessionId, invokeKey);
                } catch (Exception e) {
                    KnbLog.e("knb_bridge", "KNBBridgeChannel", "asyncInvoke callback error: " + e);
                    KnbBridgeChannel.this.context.getLoader().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
                }
            }

            @Override
            public void onFail(String result) {
                KnbLog.warn("knb_bridge", "KNBBridgeChannel", "异步桥，失败回调结果" + result);
                try {
                    KnbBridgeHelper.invokeKnbBridgeBack(result, KnbBridgeChannel.this.context, sessionId, invokeKey);
                } catch (Exception e) {
                    KnbLog.e("knb_bridge", "KNBBridgeChannel", "asyncInvoke callback error: " + e);
                    KnbBridgeChannel.this.context.getLoader().reportError("invokeApiError", KnbError.BRIDGE_CONTEXT_ERROR);
                }
            }
        });
    }

    @Override
    public void onCreate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12319926)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12319926);
            return;
        }
        // The portal can still be null here, for instance when initApiPortal was redirected by
        // PatchProxy, and each lifecycle method then does nothing.
        ApiPortal apiPortal = this.portal;
        if (apiPortal != null) {
            apiPortal.getLifecycle();
            this.portal.getLifecycle().onCreate();
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2280675)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2280675);
            return;
        }
        ApiPortal apiPortal = this.portal;
        if (apiPortal != null) {
            apiPortal.getLifecycle();
            this.portal.getLifecycle().onResume();
        }
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1852026)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1852026);
            return;
        }
        ApiPortal apiPortal = this.portal;
        if (apiPortal != null) {
            apiPortal.getLifecycle();
            this.portal.getLifecycle().onPause();
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4574937)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4574937);
            return;
        }
        ApiPortal apiPortal = this.portal;
        if (apiPortal != null) {
            apiPortal.getLifecycle();
            this.portal.getLifecycle().onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Object[] objArr = {Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1264325)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1264325);
        } else {
            // activityResultHandler is the instance wrapped by the ActivityResultDelegate2 that
            // initApiPortal gave to the portal builder and MsiPageManager.
            this.activityResultHandler.dispatchActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    @JavascriptInterface
    public String syncInvoke(String params, String sessionId, String invokeKey) {
        Object[] objArr = {params, sessionId, invokeKey};
        ChangeQuickRedirect changeQuickRedirect = KnbBridgeChannel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7240353)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7240353);
        }
        // Runs on the WebView's JavaScript thread and returns the portal's string directly to the
        // page. The request is marked with the returnValue invoke type, where asyncInvoke uses
        // callbackValue.
        KnbLog.info("knb_bridge", "KNBBridgeChannel", "syncInvoke params: " + params + ", sessionId: " + sessionId + ", invokeKey: " + invokeKey);
        ApiRequest3 invokeRequest = buildInvokeResult(params, this.sessionIds.contains(sessionId), ApiResponse.InvokeType.returnValue);
        KnbLog.info("knb_bridge", "KNBBridgeChannel", "syncInvoke customData: " + invokeRequest.getTitle());
        String result = this.portal.o(invokeRequest);
        KnbLog.info("knb_bridge", "KNBBridgeChannel", "syncInvoke callback: " + result);
        return result;
    }

    /**
     * Static accessor for the host context, for code that holds only the channel.
     */
    public static KnbHost getContext(KnbBridgeChannel knbBridgeChannel) {
        return knbBridgeChannel.context;
    }
}
