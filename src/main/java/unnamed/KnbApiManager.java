/*
 * Holds one process-wide bridge API manager, created once by init from an ApiScopeRegistry. The
 * constructor builds each APP-scope handler a single time into appApis, and every container shares
 * those objects. Non-APP APIs live in a WebViewApiManager per BridgeContext, which callers
 * register with putWebViewApiManager. findApi maps a name to its scope and returns either the
 * shared app API or the one from that context's manager. Container create, show, hide and destroy
 * events go first to every app API, then to that context's manager; destroy also removes and
 * destroys the manager.
 */
package unnamed;

import com.meituan.android.knb.bridge.constants.ApiScope;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KnbApiManager {
    /**
     * When a hot patch is installed for a method, PatchProxy.isSupport is true and accessDispatch
     * runs the patch instead of the body; every method here starts with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1983580032315562693L);
    }

    /**
     * Volatile so the double-checked locking in init publishes a fully constructed manager to
     * threads that call getInstance without taking the lock.
     */
    public static volatile KnbApiManager instance;
    public ApiScopeRegistry registry;
    /**
     * Written only while the constructor runs and only read afterwards, keyed by API name.
     */
    public Map<String, AppApi> appApis;
    /**
     * Keyed by container; as a ConcurrentHashMap it rejects null keys, so lifecycle calls and
     * lookups need a non-null BridgeContext.
     */
    public Map<BridgeContext, WebViewApiManager> webViewApiManagers;

    /**
     * Init instance manager
     */
    public KnbApiManager(ApiScopeRegistry registry) {
        if (PatchProxy.isSupport(new Object[]{registry}, this, changeQuickRedirect, 14124425)) {
            PatchProxy.accessDispatch(new Object[]{registry}, this, changeQuickRedirect, 14124425);
            return;
        }
        appApis = new HashMap<>();
        webViewApiManagers = new ConcurrentHashMap<>();
        this.registry = registry;
        initAppApis();
    }

    /**
     * Returns the shared instance; logs an error if {@link #init} has not run yet.
     */
    public static KnbApiManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5138597)) {
            return (KnbApiManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5138597);
        }
        if (instance == null) {
            KnbLog.e("knb_bridge", "KnbApiManager", "KnbApiInstanceManager apiInstanceManager is not initialized yet.");
        }
        return instance;
    }

    /**
     * Init app apis
     */
    private void initAppApis() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12764964)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12764964);
            return;
        }
        Map<String, ResultFactory2> appHandlers = registry.getHandlersByScope(ApiScope.APP);
        // A null map means there are no APP-scope entries; appApis then stays empty and findApi
        // returns null for every APP-scope name.
        if (appHandlers == null) {
            KnbLog.e("knb_bridge", "KnbApiManager", "no app api in registry");
            return;
        }
        for (String api : appHandlers.keySet()) {
            ResultFactory2 handler = appHandlers.get(api);
            if (handler != null) {
                // create receives two nulls; its result must be an AppApi, otherwise the cast
                // throws ClassCastException and construction, and with it init, fails. Null
                // factories are skipped, so their names get no entry.
                appApis.put(api, (AppApi) handler.create(null, null));
            }
        }
    }

    public static void init(ApiScopeRegistry registry) {
        if (PatchProxy.isSupport(new Object[]{registry}, null, changeQuickRedirect, 10312305)) {
            PatchProxy.accessDispatch(new Object[]{registry}, null, changeQuickRedirect, 10312305);
            return;
        }
        // The outer check skips the lock once the instance is set; the inner one stops two racing
        // threads from both constructing. Later calls are ignored, even with a different registry.
        if (KnbApiManager.instance == null) {
            synchronized (KnbApiManager.class) {
                if (KnbApiManager.instance == null) {
                    KnbApiManager.instance = new KnbApiManager(registry);
                }
            }
        }
    }

    public ApiInterceptor2 findApi(String api, SessionIdProvider sessionIdProvider, KnbHost bridgeContext) {
        if (PatchProxy.isSupport(new Object[]{api, sessionIdProvider, bridgeContext}, this, changeQuickRedirect, 9066416)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(new Object[]{api, sessionIdProvider, bridgeContext}, this, changeQuickRedirect, 9066416);
        }
        ApiScope apiScope = registry.getScopeByName(api);
        if (apiScope == null) {
            KnbLog.j("knb_bridge", "KnbApiManager", "api " + api + " not found: wasn't registered on knb");
            return null;
        }
        // For example, a name registered as APP returns the shared instance whatever
        // sessionIdProvider and bridgeContext are, even a null context; the result is null if that
        // name's factory was null.
        if (apiScope == ApiScope.APP) {
            return appApis.get(api);
        }
        // Every other scope is resolved per container, and this check must come before the map
        // lookup, which throws on a null key.
        if (bridgeContext == null) {
            KnbLog.e("knb_bridge", "KnbApiManager", "api " + api + " not found: webViewApi and windowApi needs knbContext");
            return null;
        }
        WebViewApiManager webViewApiManager = webViewApiManagers.get(bridgeContext);
        if (webViewApiManager == null) {
            KnbLog.e("knb_bridge", "KnbApiManager", "api " + api + " not found: webViewApiInstanceManager not exists");
            return null;
        }
        return webViewApiManager.getApi(api, sessionIdProvider);
    }


    public void onContainerCreate(BridgeContext bridgeContext) {
        if (PatchProxy.isSupport(new Object[]{bridgeContext}, this, changeQuickRedirect, 2811926)) {
            PatchProxy.accessDispatch(new Object[]{bridgeContext}, this, changeQuickRedirect, 2811926);
            return;
        }
        KnbLog.j("knb_bridge", "KnbApiManager", "dispatch onContainerCreate to appApi");
        // App APIs are notified before the container's own manager; HashMap iteration order is
        // unspecified, so no app API can count on running before another.
        for (String api : appApis.keySet()) {
            AppApi appApi = appApis.get(api);
            if (appApi != null) {
                appApi.onContainerCreate(bridgeContext);
            }
        }
        // A container with no registered manager gets no per-context notification.
        WebViewApiManager webViewApiManager = webViewApiManagers.get(bridgeContext);
        if (webViewApiManager != null) {
            webViewApiManager.notifyContainerCreate();
        }
    }

    public void onContainerDestroy(BridgeContext bridgeContext) {
        if (PatchProxy.isSupport(new Object[]{bridgeContext}, this, changeQuickRedirect, 6044438)) {
            PatchProxy.accessDispatch(new Object[]{bridgeContext}, this, changeQuickRedirect, 6044438);
            return;
        }
        KnbLog.j("knb_bridge", "KnbApiManager", "dispatch onContainerDestroy to appApi");
        for (String api : appApis.keySet()) {
            AppApi appApi = appApis.get(api);
            if (appApi != null) {
                appApi.onContainerDestroy(bridgeContext);
            }
        }
        // remove rather than get, so findApi and getWebViewApiManager can no longer return the
        // destroyed manager for this context.
        WebViewApiManager webViewApiManager = webViewApiManagers.remove(bridgeContext);
        if (webViewApiManager != null) {
            webViewApiManager.destroy();
        }
    }

    public void onContainerHide(BridgeContext bridgeContext) {
        if (PatchProxy.isSupport(new Object[]{bridgeContext}, this, changeQuickRedirect, 1174491)) {
            PatchProxy.accessDispatch(new Object[]{bridgeContext}, this, changeQuickRedirect, 1174491);
            return;
        }
        KnbLog.j("knb_bridge", "KnbApiManager", "dispatch onContainerHide to appApi");
        for (String api : appApis.keySet()) {
            AppApi appApi = appApis.get(api);
            if (appApi != null) {
                appApi.onContainerHide(bridgeContext);
            }
        }
        WebViewApiManager webViewApiManager = webViewApiManagers.get(bridgeContext);
        if (webViewApiManager != null) {
            webViewApiManager.notifyContainerHide();
        }
    }

    public void onContainerShow(BridgeContext bridgeContext) {
        if (PatchProxy.isSupport(new Object[]{bridgeContext}, this, changeQuickRedirect, 9728218)) {
            PatchProxy.accessDispatch(new Object[]{bridgeContext}, this, changeQuickRedirect, 9728218);
            return;
        }
        KnbLog.j("knb_bridge", "KnbApiManager", "dispatch onContainerShow to appApi");
        for (String api : appApis.keySet()) {
            AppApi appApi = appApis.get(api);
            if (appApi != null) {
                appApi.onContainerShow(bridgeContext);
            }
        }
        WebViewApiManager webViewApiManager = webViewApiManagers.get(bridgeContext);
        if (webViewApiManager != null) {
            webViewApiManager.notifyContainerShow();
        }
    }

    public WebViewApiManager getWebViewApiManager(BridgeContext bridgeContext) {
        if (PatchProxy.isSupport(new Object[]{bridgeContext}, this, changeQuickRedirect, 12571588)) {
            return (WebViewApiManager) PatchProxy.accessDispatch(new Object[]{bridgeContext}, this, changeQuickRedirect, 12571588);
        }
        // Returns null when no manager was registered or onContainerDestroy has already removed
        // it.
        return webViewApiManagers.get(bridgeContext);
    }

    public void putWebViewApiManager(BridgeContext bridgeContext, WebViewApiManager webViewApiManager) {
        if (PatchProxy.isSupport(new Object[]{bridgeContext, webViewApiManager}, this, changeQuickRedirect, 7880860)) {
            PatchProxy.accessDispatch(new Object[]{bridgeContext, webViewApiManager}, this, changeQuickRedirect, 7880860);
            return;
        }
        // Replaces any manager already stored for this context without destroying it; findApi can
        // resolve non-APP names for a context only after this call.
        webViewApiManagers.put(bridgeContext, webViewApiManager);
    }
}
