/*
 * Keeps the bridge APIs of one web view container in two tiers. Web-view-scoped APIs are created
 * once at construction from the scope registry's factories; they live as long as the container and
 * get its create, show, hide and destroy notifications. Window-scoped APIs live in a registry per
 * window, keyed by session id provider; switchWindow replaces that registry and destroy tears it
 * down. getApi looks up a name's scope and routes it to the matching tier.
 */
package unnamed;

import com.meituan.android.knb.bridge.constants.ApiScope;
import com.meituan.android.knb.common.KnbLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class WebViewApiManager {

    public ApiScopeRegistry apiProvider;
    public KnbHost bridgeContext;
    public Map<String, KnbBaseApi> webViewApis;
    /**
     * Guarded by synchronizing on the map itself in destroy and switchWindow.
     */
    public Map<SessionIdProvider, ApiRegistry> windowApiManagers;

    public WebViewApiManager(ApiScopeRegistry apiProvider, KnbHost bridgeContext) {
        this.apiProvider = apiProvider;
        this.bridgeContext = bridgeContext;
        webViewApis = new HashMap<>();
        windowApiManagers = new HashMap<>();
        initWebViewApis();
    }

    private void initWebViewApis(){
        KnbLog.j("knb_bridge", "WebViewApiManager", "initWebViewApis");
        // Factories receive the bridge context and null. A null map leaves no web view APIs, and
        // null factories are skipped, so lookups of those names return null.
        Map<String, ResultFactory2> allApis = apiProvider.getHandlersByScope(ApiScope.WEBVIEW);
        if(allApis == null) return;
        for(String apiHandler : allApis.keySet()){
            ResultFactory2 factory2 = allApis.get(apiHandler);
            if(factory2 != null) {
                // The created object is cast to KnbBaseApi, so every web-view-scoped factory must
                // produce one.
                KnbBaseApi api = (KnbBaseApi)factory2.create(bridgeContext, null);
                webViewApis.put(apiHandler, api);
            }
        }
    }

    public ApiInterceptor2 getApi(String name, SessionIdProvider sessionIdProvider) {
        ApiScope apiScope = apiProvider.getScopeByName(name);
        // Names with any other scope are logged and return null.
        if (apiScope != ApiScope.WEBVIEW && apiScope != ApiScope.WINDOW) {
            KnbLog.e("knb_bridge", "WebViewApiManager", "api " + name + " not found: scope error");
            return null;
        }
        if (apiScope == ApiScope.WEBVIEW) {
            return webViewApis.get(name);
        } else {
            // A window API needs a known window: no provider, or a provider with no registry from
            // switchWindow, gives null.
            if (sessionIdProvider == null) {
                return null;
            }
            ApiRegistry apiRegistry = windowApiManagers.get(sessionIdProvider);
            if (apiRegistry == null) {
                return null;
            }
            return apiRegistry.getApi(name);
        }
    }

    public void notifyContainerCreate() {
        for(String apiHandler : webViewApis.keySet()){
            KnbBaseApi api = webViewApis.get(apiHandler);
            if(api != null)
                api.onContainerCreate();
        }
    }

    public void destroy() {
        for(String apiHandler : webViewApis.keySet()){
            KnbBaseApi api = webViewApis.get(apiHandler);
            if(api != null)
                api.onContainerDestroy();
        }
        synchronized (windowApiManagers) {
            Collection<ApiRegistry> values = windowApiManagers.values();
            // Every window registry is destroyed before the map is cleared.
            for (ApiRegistry apiRegistry : values) {
                if (apiRegistry != null) {
                    apiRegistry.destroy();
                }
            }
            windowApiManagers.clear();
        }
    }

    public void notifyContainerHide() {
        for(String apiHandler : webViewApis.keySet()){
            KnbBaseApi api = webViewApis.get(apiHandler);
            if(api != null)
                api.onContainerHide();
        }
    }

    public void notifyContainerShow() {
        for(String apiHandler : webViewApis.keySet()){
            KnbBaseApi api = webViewApis.get(apiHandler);
            if(api != null)
                api.onContainerShow();
        }
    }

    public void switchWindow(SessionIdProvider oldWindow, SessionIdProvider newWindow) {
        synchronized (windowApiManagers) {
            if (oldWindow != null) {
                // The old window's registry is removed and destroyed first; a new registry is then
                // built for newWindow on every call.
                ApiRegistry oldWindowApi = windowApiManagers.remove(oldWindow);
                if (oldWindowApi != null) {
                    oldWindowApi.destroy();
                }
            }

            // The registry creates the window's APIs as it is made.
            ApiRegistry newWindowApiManager = new ApiRegistry(apiProvider, bridgeContext, newWindow);
            windowApiManagers.put(newWindow, newWindowApiManager);
        }
    }
}
