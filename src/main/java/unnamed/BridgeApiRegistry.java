/*
 * Builds a lookup table for bridge APIs: each API name is recorded once in scopes with its
 * ApiScope, and its factory goes into the handler map for that scope (APP, WEBVIEW or WINDOW).
 * getScopeByName gives a name's scope, and getHandlersByScope gives the map for a scope, whose
 * ResultFactory2 values turn a KnbHost and a SessionIdProvider into an ApiInterceptor2. Only
 * factories are stored, so no handler object exists until one of them is invoked. Each method
 * except getInstance first asks PatchProxy, through changeQuickRedirect, whether it supports the
 * call, and if so returns the dispatched result instead of running its own body.
 */
package unnamed;

import com.meituan.android.knb.bridge.api.webview_api.AsyncPrefetchDataApi;
import com.meituan.android.knb.bridge.api.webview_api.SyncPrefetchDataApi;
import com.meituan.android.knb.bridge.constants.ApiScope;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Api 注册表 负责管理所有 API 的注册和分类
 */
public class BridgeApiRegistry implements ApiScopeRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the static block, so the full registration runs once when the class is
     * initialized; getInstance returns this object, although the public constructor can still
     * build separate registries.
     */
    public static final BridgeApiRegistry INSTANCE;

    static {
        com.meituan.android.paladin.a.c(-61083785028206105L);
        INSTANCE = new BridgeApiRegistry();
    }

    /**
     * Factories for APP-scoped names, keyed by API name; getHandlersByScope returns this map
     * itself, so changes made through that result show up here.
     */
    public Map<String, ResultFactory2> appHandlers;

    /**
     * Factories for WEBVIEW-scoped names, filled by registerWebViewApis through register.
     */
    public Map<String, ResultFactory2> webviewHandlers;

    /**
     * Factories for WINDOW-scoped names, filled by registerWindowApis through register.
     */
    public Map<String, ResultFactory2> windowHandlers;

    /**
     * Index of every registered name to its scope; register consults it for duplicates, which
     * keeps each name in exactly one handler map.
     */
    public Map<String, ApiScope> scopes;

    public BridgeApiRegistry() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14405639)) {
            PatchProxy.accessDispatch(args, this, redirect, 14405639);
            return;
        }
        // The maps must exist before registerAll runs, because register reads scopes and writes
        // into these maps.
        appHandlers = new HashMap<>();
        webviewHandlers = new HashMap<>();
        windowHandlers = new HashMap<>();
        scopes = new HashMap<>();

        registerAll();
    }

    private void registerAll() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12176968)) {
            PatchProxy.accessDispatch(args, this, redirect, 12176968);
            return;
        }
        // 注册所有 API
        registerAppApis();
        // register ignores a name it has already seen, so if two groups shared a name, the group
        // registered first would keep it, in the order APP, then WEBVIEW, then WINDOW.
        registerWebViewApis();
        registerWindowApis();
    }

    private void registerWindowApis() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4910408)) {
            PatchProxy.accessDispatch(args, this, redirect, 4910408);
            return;
        }
        // These entries are constructor references rather than static create methods, so each
        // class is built straight from the factory's arguments.
        register("canIUse", CanIUseApi::new, ApiScope.WINDOW);
        register("setNavigationBarHidden", SetNavigationBarHiddenApi::new, ApiScope.WINDOW);
        register("setLLButton", LowerLeftButton::new, ApiScope.WINDOW);
        register("setRRButton", SetRRButtonApi::new, ApiScope.WINDOW);
        register("setLRButton", SetLRButtonCommand::new, ApiScope.WINDOW);
        register("setRLButton", SetRlButtonAction::new, ApiScope.WINDOW);
    }

    public Set<String> getApiNames() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13511733)) {
            return (Set) PatchProxy.accessDispatch(args, this, redirect, 13511733);
        }
        // The key view is backed by scopes, so it lists every name registered in any scope and
        // follows later changes to that map.
        return this.scopes.keySet();
    }

    @Override
    public ApiScope getScopeByName(String name) {
        Object[] args = {name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1482410)) {
            return (ApiScope) PatchProxy.accessDispatch(args, this, redirect, 1482410);
        }
        // Returns null for a name that was never registered.
        return scopes.get(name);
    }

    @Override
    public Map<String, ResultFactory2> getHandlersByScope(ApiScope scope) {
        Object[] args = {scope};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6042308)) {
            return (Map) PatchProxy.accessDispatch(args, this, redirect, 6042308);
        }
        // A null scope makes this switch throw NullPointerException; any constant other than the
        // three listed yields null.
        switch (scope) {
            case APP:
                return appHandlers;
            case WINDOW:
                return windowHandlers;
            case WEBVIEW:
                return webviewHandlers;
            default:
                return null;
        }
    }

    private void register(String apiName, ResultFactory2 factory, ApiScope scope) {
        Object[] args = {apiName, factory, scope};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11854519)) {
            PatchProxy.accessDispatch(args, this, redirect, 11854519);
            return;
        }
        // The first registration of a name wins: scopes is checked here before anything is
        // written, so a repeat call, even under a different scope, returns without changing either
        // map.
        if (scopes.containsKey(apiName)) {
            new StringBuilder().append(apiName).append(" bridge is registered repeatedly");
            return;
        }

        // 保存映射关系
        scopes.put(apiName, scope);
        // 根据 scope 放入对应的 handlers Map 中
        switch (scope) {
            case APP:
                appHandlers.put(apiName, factory);
                break;
            case WEBVIEW:
                webviewHandlers.put(apiName, factory);
                break;
            case WINDOW:
                windowHandlers.put(apiName, factory);
                break;
            // A scope outside the three is still recorded in scopes, yet its factory is kept in no
            // map, so the name resolves to a scope whose handler map is null.
            default:
                break;
        }
    }

    private void registerWebViewApis() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4004848)) {
            PatchProxy.accessDispatch(args, this, redirect, 4004848);
            return;
        }
        ApiScope webview = ApiScope.WEBVIEW;
        // Static method references serve as ResultFactory2 here; each one takes a KnbHost and a
        // SessionIdProvider and returns an ApiInterceptor2.
        register("openPage", BridgeApiRegistry::createOpenPageApi, webview);
        register("closePage", BridgeApiRegistry::createClosePageApi, webview);
        register("prefetchDataAsync", BridgeApiRegistry::createAsyncPrefetchApi, webview);
        register("prefetchDataSync", BridgeApiRegistry::createSyncPrefetchApi, webview);
        register("prerenderSuccess", BridgeApiRegistry::createPrerenderSuccessApi, webview);
        register("setStatusBarStyle", BridgeApiRegistry::createStatusBarStyleApi, webview);
        register("focusWebView", BridgeApiRegistry::createFocusWebViewApi, webview);
    }

    /**
     * Like the other webview factories below, this passes only the host on; sessionIdProvider is
     * accepted and then ignored.
     */
    private static ApiInterceptor2 createOpenPageApi(KnbHost host, SessionIdProvider sessionIdProvider) {
        Object[] args = {host, sessionIdProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9401910)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(args, null, redirect, 9401910);
        }
        return new OpenPageApi(host);
    }

    private static ApiInterceptor2 createClosePageApi(KnbHost host, SessionIdProvider sessionIdProvider) {
        Object[] args = {host, sessionIdProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3040571)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(args, null, redirect, 3040571);
        }
        return new ClosePageApi(host);
    }

    private static ApiInterceptor2 createAsyncPrefetchApi(KnbHost host, SessionIdProvider sessionIdProvider) {
        Object[] args = {host, sessionIdProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2758612)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(args, null, redirect, 2758612);
        }
        return new AsyncPrefetchDataApi(host);
    }

    private static ApiInterceptor2 createSyncPrefetchApi(KnbHost host, SessionIdProvider sessionIdProvider) {
        Object[] args = {host, sessionIdProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1149014)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(args, null, redirect, 1149014);
        }
        return new SyncPrefetchDataApi(host);
    }

    private static ApiInterceptor2 createPrerenderSuccessApi(KnbHost host, SessionIdProvider sessionIdProvider) {
        Object[] args = {host, sessionIdProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13725753)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(args, null, redirect, 13725753);
        }
        return new PrerenderSuccessApi(host);
    }

    private static ApiInterceptor2 createStatusBarStyleApi(KnbHost host, SessionIdProvider sessionIdProvider) {
        Object[] args = {host, sessionIdProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8487881)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(args, null, redirect, 8487881);
        }
        return new StatusBarStyleHandler(host);
    }

    /**
     * The focusWebView name is served by a KnbContextApi built from the host.
     */
    private static ApiInterceptor2 createFocusWebViewApi(KnbHost host, SessionIdProvider sessionIdProvider) {
        Object[] args = {host, sessionIdProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4371994)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(args, null, redirect, 4371994);
        }
        return new KnbContextApi(host);
    }

    private void registerAppApis() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6404550)) {
            PatchProxy.accessDispatch(args, this, redirect, 6404550);
            return;
        }
        // addRequestSignature is the only APP-scoped name registered here.
        register("addRequestSignature", BridgeApiRegistry::createAppApi, ApiScope.APP);
    }

    private static ApiInterceptor2 createAppApi(KnbHost host, SessionIdProvider sessionIdProvider) {
        Object[] args = {host, sessionIdProvider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6002105)) {
            return (ApiInterceptor2) PatchProxy.accessDispatch(args, null, redirect, 6002105);
        }
        // Built with no arguments, so neither host nor sessionIdProvider reaches this handler.
        return new com.meituan.android.knb.bridge.api.app_api.a();
    }

    //单例
    public static BridgeApiRegistry getInstance() {
        return INSTANCE;
    }
}
