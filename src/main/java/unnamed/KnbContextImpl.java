/*
 * Holds what a KNB page bridge needs: context, channel, env info, URLs, extras, a session manager
 * and cached remote configs. It forwards web view actions (load, reload, JS evaluation, title,
 * focus, modules) to a WebBridge held only weakly. Until setJsHost attaches one, or after it is
 * collected, those forwarding methods return null or false, or do nothing. getHornConfig shares a
 * concurrent per-class cache across calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.core.utils.UserAgentHelper;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.mtwebkit.MTValueCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * KNB 上下文封装
 */
public class KnbContextImpl implements BridgeContext {
    public String originUrl;
    public Context context;
    /**
     * Starts as an empty reference, so every get() before setJsHost yields null instead of
     * throwing.
     */
    public WeakReference<WebBridge> jsHostRef = new WeakReference<>(null);
    public String channelName;
    public BundleInfo3 envInfo;
    public boolean secure;
    /**
     * Keyed by the config class's name and filled lazily by getHornConfig.
     */
    public ConcurrentMap<String, Object> configCache = new ConcurrentHashMap<>();
    public KnbPageContainer sessionManager;
    public PrefetchCallback2 bridgeConfig;

    public String currentUrl;
    /**
     * getExtras hands out this live map, so callers can mutate it; setExtras swaps in a new copy.
     */
    public Map<String, Object> extras = new HashMap<>();
    public KnbRaptorReporter environment;

    public KnbContextImpl(Context context, String channelName, BundleInfo3 appInfo,
                          boolean secure, KnbRaptorReporter environment) {
        this.context = context;
        this.channelName = channelName;
        this.envInfo = appInfo;
        this.secure = secure;
        this.environment = environment;
    }
    public void setContext(Context context) {
        this.context = context;
    }
    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
    public void setBridgeConfig(PrefetchCallback2 bridgeConfig) {
        this.bridgeConfig = bridgeConfig;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public KnbRaptorReporter getEnvironment() {
        return environment;
    }

    @Override
    public String getOriginUrl() {
        return originUrl;
    }

    @Override
    public String getName() {
        // The name and version are fixed constants, whatever the env info holds.
        return "knb";
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public BundleInfo3 getEnvInfo() {
        return envInfo;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        // A null argument keeps the current map. A non-null one is copied, so later edits to the
        // caller's map are not seen here.
        if (extras != null) {
            this.extras = new HashMap<>(extras);
        }
    }

    @Override
    public Map<String, Object> getExtras() {
        return extras;
    }

    @Override
    public boolean isSecure() {
        return secure;
    }

    @Override
    public String getWebViewUrl() {
        WebBridge jsHost = jsHostRef.get();
        if (jsHost == null) {
            return null;
        }
        return jsHost.getCurrentUrl();
    }

    @Override
    public KnbModule getModule(KnbModuleType moduleType) {
        WebBridge jsHost = jsHostRef.get();
        if (jsHost == null) {
            return null;
        }
        return jsHost.getModule(moduleType);
    }

    @Override
    public void destroy() {
        WebBridge jsHost = jsHostRef.get();
        if (jsHost == null) {
            return;
        }
        jsHost.destroy();
    }

    @Override
    public WeakReference<Context> getContextRef() {
        // Each call wraps whatever context is current; references handed out earlier still point
        // at the old context after setContext.
        return new WeakReference<>(context);
    }

    @Override
    public PrefetchCallback2 getBridgeConfig() {
        return bridgeConfig;
    }

    @Override
    public <T> T getHornConfig(Class<T> targetConfigClass, T defaultValue) {
        if (targetConfigClass == null) {
            return defaultValue;
        }
        try {
            // The unchecked cast cannot fail here under erasure; the real type check is the
            // isInstance test below.
            T originConfig = (T) configCache.get(targetConfigClass.getName());
            if (originConfig == null) {
                // 获取 Horn 配置并缓存
                T newConfig = KnbRemoteConfigManager.getInstance().getConfig(targetConfigClass, defaultValue);
                // ConcurrentHashMap rejects null values, so a null config makes put throw. The
                // catch block then fetches again and returns that result without caching it.
                configCache.put(targetConfigClass.getName(), newConfig);
                return newConfig;
            }
            // A cached object of another type is logged and ends in defaultValue rather than a
            // fresh fetch.
            if (targetConfigClass.isInstance(originConfig)) {
                return targetConfigClass.cast(originConfig);
            }
            KnbLog.warn(this, "knb_core", "KnbContext", "getHornConfig: 缓存类型与预期不符");
        } catch (Exception e) {
            KnbLog.error(this, "knb_core", "KnbContext", "getHornConfig: 异常导致切换为兜底策略，无法保障一致性", e);
            // The fallback bypasses the cache entirely, so repeated failures refetch every time.
            return KnbRemoteConfigManager.getInstance().getConfig(targetConfigClass, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public AppInfoProvider11 getAppInfoProvider() {
        // Comes from KnbInitializer2's static config, not from state held by this object.
        return KnbInitializer2.getConfig();
    }

    @Override
    public void evaluateJavascript(String jsCode) {
        // Evaluates without a result callback.
        evaluateJavascript(jsCode, null);
    }

    @Override
    public void evaluateJavascript(String jsCode, MTValueCallback callback) {
        WebBridge jsHost = jsHostRef.get();
        if (jsHost != null) {
            jsHost.evaluateJavascript(jsCode, callback);
        }
    }

    @Override
    public KnbPageContainer getSessionManager() {
        return sessionManager;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }


    @Override
    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    public void setSessionManager(KnbPageContainer sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public String getSchemePrefix() {
        AppInfoProvider11 hostJsHandler = getAppInfoProvider();
        if (hostJsHandler == null) {
            return null;
        }
        TitledLabel location = hostJsHandler.getLocationInfo();
        if (location == null) {
            return null;
        }
        String appName = location.getTitle();
        // Returns null when there is no provider or location, an empty string when the title is
        // empty, and otherwise the title followed by the fixed scheme path.
        return !TextUtils.isEmpty(appName) ? appName + "://www.host.example/knb?url" : "";
    }

    @Override
    public void loadUrl(String url) {
        WebBridge jsHost = jsHostRef.get();
        if (jsHost != null) {
            jsHost.loadUrl(url);
        }
    }

    @Override
    public void reload() {
        WebBridge jsHost = jsHostRef.get();
        if (jsHost != null) {
            jsHost.reload();
        }
    }

    @Override
    public boolean canGoBack() {
        WebBridge jsHost = jsHostRef.get();
        // Reports false once the bridge is gone, as well as when it cannot go back.
        return jsHost != null && jsHost.canGoBack();
    }

    @Override
    public String getUserAgent() {
        // The KNB web view sends the user agent UserAgentHelper makes for its context.
        return context == null ? null : UserAgentHelper.getUserAgent(context);
    }

    @Override
    public String getTitle() {
        WebBridge jsHost = jsHostRef.get();
        return jsHost == null ? null : jsHost.getTitle();
    }

    @Override
    public void focusWebView() {
        WebBridge jsHost = jsHostRef.get();
        if (jsHost != null) {
            jsHost.requestFocus();
        }
    }

    public void setJsHost(WebBridge jsHost) {
        // Held weakly, so this context never keeps the bridge alive; once it is collected,
        // forwarding calls become no-ops.
        this.jsHostRef = new WeakReference<>(jsHost);
    }

}
