/*
 * processUrl rewrites a page URL in a fixed order: plugin and business parameters first, then
 * common query parameters if the remote flag allows, then a trace id if the host's KnbCommonConfig
 * switch is on, and last a prefetch id. Each step returns a new string that the next step builds
 * on, and a null host gets the input back unchanged.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.common.config.KnbRemoteConfigManager;
import com.meituan.android.knb.plugin.QueryPluginHelper;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * url处理帮助类
 */
public class KnbUrlUtils {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(3573216599647317965L);
    }
    
    /**
     * The url is returned as is unless the host has a loader with non-empty trace and monitor ids
     * and PatternChecker matches the url against the monitor id; only then is knb_trace_id set.
     */
    private static String appendTraceId(String url, KnbHost host) {
        if (PatchProxy.isSupport(new Object[] {url, host}, null, changeQuickRedirect, 469752)) {
            return (String) PatchProxy.accessDispatch(new Object[] {url, host}, null, changeQuickRedirect, 469752);
        }
        // The checks run in this order, so getTraceId and getMonitorId are never called on a null
        // loader.
        if (host == null || host.getLoader() == null
                || TextUtils.isEmpty(host.getLoader().getTraceId()) || TextUtils.isEmpty(host.getLoader().getMonitorId())) {
            return url;
        }
        if (PatternChecker.matches(url, host.getLoader().getMonitorId())) {
            url = UriUtils.replaceUrlQueryParam(url, "knb_trace_id", host.getLoader().getTraceId());
        }
        return url;
    }
    
    /**
     * A missing remote ShareRemoteConfig falls back to a default instance, so that instance's
     * default flag value decides.
     */
    private static boolean isAppendCommonParamsEnabled() {
        if (PatchProxy.isSupport(new Object[] {}, null, changeQuickRedirect, 848430)) {
            return (boolean) PatchProxy.accessDispatch(new Object[] {}, null, changeQuickRedirect, 848430);
        }
        ShareRemoteConfig config = KnbRemoteConfigManager.f().c(ShareRemoteConfig.class);
        if (config == null) {
            config = new ShareRemoteConfig();
        }
        KnbLog.j("knb_core", "KnbUrlUtils", "enableAppendCommonParams:" + config.enableAppendCommonParams);
        return config.enableAppendCommonParams;
    }
    
    /**
     * Calls getLoader() without a null check, so the host must have a loader; the stage and event
     * reports bracket the plugin parameter step, and business parameters are appended after it.
     */
    private static String loadPlugin(KnbHost host, String url) {
        if (PatchProxy.isSupport(new Object[] {host, url}, null, changeQuickRedirect, 262296)) {
            return (String) PatchProxy.accessDispatch(new Object[] {host, url}, null, changeQuickRedirect, 262296);
        }
        host.getLoader().reportLoadStage("knb.load.plugin.initialization.start");
        url = QueryPluginHelper.appendParams(url, QueryPluginHelper.collectPluginParams(host, url));
        host.getLoader().reportEvent("knb.load.plugin.finish", host.getParams());
        return KnbBusinessParamUtils.appendBusinessParam(url, host);
    }
    
    private static String applyPrefetch(KnbHost host, String url) {
        if (PatchProxy.isSupport(new Object[] {host, url}, null, changeQuickRedirect, 8811136)) {
            return (String) PatchProxy.accessDispatch(new Object[] {host, url}, null, changeQuickRedirect, 8811136);
        }
        KnbModule module = host.getModule(KnbModuleType.KNB_PREFETCH);
        // A null module or any other module type leaves the url unchanged.
        if (module instanceof KnbPrefetchModule) {
            return ((KnbPrefetchModule) module).appendPrefetchId(url);
        }
        return url;
    }
    
    public static String processUrl(KnbHost host, String url) {
        if (PatchProxy.isSupport(new Object[] {host, url}, null, changeQuickRedirect, 16008810)) {
            return (String) PatchProxy.accessDispatch(new Object[] {host, url}, null, changeQuickRedirect, 16008810);
        }
        if (host == null) {
            KnbLog.b("knb_core", "KnbUrlUtils", "knbContext is null");
            return url;
        }
        String newUrl = loadPlugin(host, url);
        if (isAppendCommonParamsEnabled()) {
            newUrl = CommonQueryAppender.appendCommonParams(host.getPageInfo(), newUrl);
        }
        KnbCommonConfig commonConfig = host.getService(KnbCommonConfig.class, new KnbCommonConfig());
        // The KnbCommonConfig comes from getService, which is given a new instance as its second
        // argument.
        if (commonConfig.traceIdAppendSwitch) {
            newUrl = appendTraceId(newUrl, host);
        }
        newUrl = applyPrefetch(host, newUrl);
        return newUrl;
    }
}
