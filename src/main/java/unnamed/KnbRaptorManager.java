/*
 * Serves monitoring data for a web container host through a lazily created singleton. It has three
 * jobs: build a map of page-mode flags, write a JavaScript snippet that starts the raptor monitor
 * in the page, and forward page-load failures to listeners found through a service loader. Each
 * job reads its feature switches from config services asked of the host, with a fresh default
 * config passed alongside each request. Exceptions in the tag, script and failure paths are caught
 * and logged, so callers get an empty string or no effect instead of an exception. Every method
 * first asks the patch proxy whether to dispatch.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KnbRaptorManager {
    /**
     * volatile is what makes the double-checked locking in getInstance sound: no thread can see a
     * reference to a half-built instance.
     */
    public static volatile KnbRaptorManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3675273058189189748L);
    }

    public static KnbRaptorManager getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KnbRaptorManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 835382)) {
            return (KnbRaptorManager) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 835382);
        }
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (KnbRaptorManager.class) {
                if (instance == null) {
                    instance = new KnbRaptorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds appId and traceId to the map only when white-screen detection is on. A null host
     * returns at once and leaves the map unchanged.
     */
    private void setWhiteScreenTag(Map<String, Object> params, BundleInfo3 bundleInfo, KnbHost host) {
        Object[] os = {params, bundleInfo, host};
        ChangeQuickRedirect changeQuickRedirect = KnbRaptorManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10773855)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10773855);
            return;
        }
        if (null == host) {
            return;
        }
        try {
            KnbRaptorConfig config = host.getService(KnbRaptorConfig.class, new KnbRaptorConfig());
            if (config.whiteScreenDetectEnable) {
                params.put("appId", host.getLoader().getAppId());
                params.put("traceId", host.getLoader().getTraceId());
            }
        } catch (Exception e) {
            KnbLog.d(host, "knb_core", "KnbRaptorManager", "setTagForWhiteScreen: 设置白屏检测标签失败", e);
        }

    }

    public Map<String, Object> getRaptorModeParams(KnbHost host, BundleInfo3 bundleInfo) {
        Object[] os = {host, bundleInfo};
        ChangeQuickRedirect changeQuickRedirect = KnbRaptorManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15698182)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15698182);
        }
        Map<String, Object> params = new HashMap<>();
        // Each flag becomes false when its source object is null. That way the map always carries
        // the same seven boolean keys plus businessTag.
        params.put("isPrerenderMode", host != null && host.canGoBack());
        params.put("isOfflineMode", bundleInfo != null && bundleInfo.isOffline());
        // This flag is the negation of isPrefetchDisabled, yet it is still false when bundleInfo
        // is null.
        params.put("isPrefetchMode", bundleInfo != null && !bundleInfo.isPrefetchDisabled());
        params.put("isDocPrefetchMode", bundleInfo != null && bundleInfo.isDocPrefetch());
        params.put("isPluginStrategy", bundleInfo != null && !TextUtils.isEmpty(bundleInfo.getPluginStrategy()));
        params.put("isPageLoadStrategy", bundleInfo != null && bundleInfo.isPageLoadStrategy());
        params.put("isDomCacheMode", bundleInfo != null && bundleInfo.isDomCache());
        // A missing or empty business tag is reported as "Empty", so the key is never absent.
        if (bundleInfo != null && !TextUtils.isEmpty(bundleInfo.getBusinessTag())){
            params.put("businessTag", bundleInfo.getBusinessTag());
        } else {
            params.put("businessTag", "Empty");
        }

        // 白屏检测标签
        setWhiteScreenTag(params, bundleInfo, host);
        return params;
    }

    public String getRaptorStartScript(KnbHost host, String methods) {
        Object[] os = {host, methods};
        ChangeQuickRedirect changeQuickRedirect = KnbRaptorManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6016340)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6016340);
        }
        // host is not checked for null here. A null host throws inside the try and ends as an
        // empty string.
        try {
            KnbCommonConfig commonConfig = host.getService(KnbCommonConfig.class, new KnbCommonConfig());
            // Both switches must be on; otherwise the method returns an empty string with no
            // script.
            if (commonConfig.raptorSwitch && commonConfig.raptorJsLoadSwitch) {
                boolean debug = KnbInitializer2.getConfig().isDebugMode();
                String projectId = UrlUtils.getMonitorId(host.getPageInfo(), methods);

                // The snippet calls containerStart only after the loader flag reports it has
                // executed and window.raptor exists. The debug flag is filled in as the page's
                // devMode.
                String script = StringFormatUtil.getFormatString(
                        "window.___KNB_RAPTOR_LOADER_JS___ && window.___KNB_RAPTOR_LOADER_JS___.isExecuted" +
                        " && window.raptor && window.raptor('containerStart', { devMode: %s, project: '%s', traceId: '%s' }); ",
                        debug, projectId, host.getLoader().getTraceId());
                KnbRaptorConfig config = host.getService(KnbRaptorConfig.class, new KnbRaptorConfig());

                if (config.whiteScreenDetectEnable) {
                    // The "{}" default keeps the JavaScript assignment valid when rcfStatus
                    // returns null.
                    String rcfStatusString = "{}";
                    JSONObject rcfStatus = Weaver.getExtension().rcfStatus();
                    if (rcfStatus != null) {
                        rcfStatusString = rcfStatus.toString();
                    }
                    String sampleWebScript = StringFormatUtil.getFormatString("window.__RCFConfig = %s; ", rcfStatusString);
                    // Placing this first means window.__RCFConfig is set before containerStart
                    // runs in the same script.
                    script = sampleWebScript + script;
                }
                if (config.webFullSampledEnable) {
                    // With this flag on, the setConfig call is guarded by a check that
                    // window.raptor is a function; otherwise it is called directly.
                    if (config.webFullSampledBugfix) {
                        script += "if (window.raptor && typeof window.raptor === 'function') { window.raptor('setConfig', { page: { auto: true, sample: 1 } }); }";
                    } else {
                        script += "window.raptor('setConfig', { page: { auto: true, sample: 1 } });";
                    }
                }
                return script;
            }
            return "";
        } catch (Exception e) {
            KnbLog.d(host, "knb_core", "KnbRaptorManager", "getRaptorStartScript: 获取监控能力开启脚本失败", e);
            return "";
        }
    }

    public void notifyPageLoadFailed(KnbHost host, KnbError error) {
        Object[] os = {host, error};
        ChangeQuickRedirect changeQuickRedirect = KnbRaptorManager.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9305704)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9305704);
            return;
        }
        try {
            KnbRaptorConfig config = host.getService(KnbRaptorConfig.class, new KnbRaptorConfig());
            // When white-screen detection is off, no listener is notified.
            if (!config.whiteScreenDetectEnable) {
                return;
            }
            // Listeners receive a null activity when the host's context is not an Activity.
            Activity activity = host.getContext() instanceof Activity ? (Activity) host.getContext() : null;
            String url = host.getCurrentUrl();
            List<IPageLoadFailedListener> listeners = MetaServiceLoader.loadServices(IPageLoadFailedListener.class, "feedback_block_page_load_failed_listener");
            if (listeners != null && !listeners.isEmpty()) {
                for (IPageLoadFailedListener listener : listeners) {
                    // Every listener gets the source "knb", the current URL and the error message.
                    // A null error throws here and is caught by the logging handler below.
                    listener.onPageLoadFailed(activity, "knb", null, url, false, error.getErrorMessage(), null);
                }
            } else {
                // Having no registered listener is only logged; it is not treated as an error.
                KnbLog.n("knb_core", "KnbRaptorManager", "onPageLoadFailed: 未找到IPageLoadFailedListener实现");
            }
        } catch (Exception e) {
            KnbLog.d(host, "knb_core", "KnbRaptorManager", "onPageLoadFailed: 通知监控SDK失败", e);
        }
    }
}
