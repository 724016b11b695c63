package unnamed;

import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.page.render.webview.WebViewCacheManager;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The common tags of a page load report: the program, its base package version, the page and how it was
 * opened.
 */
public class PageLoadParams {
    private final Map<String, Object> tags = new HashMap<>();

    private PageLoadParams() {
    }

    /** The tags of a load of pagePath in the program; null arguments are left out. */
    public static PageLoadParams create(AppEngine engine, String renderType, String pagePath, String openType,
                                        Boolean isFirstPage, Map<String, Object> extra) {
        PageLoadParams params = from(engine);
        params.put("renderType", renderType);
        if (pagePath != null) {
            params.put("pagePath", pagePath);
            params.put("purePath", PageKeys.getPathWithoutExtension(pagePath));
        }
        params.put("openType", openType);
        params.put("isFirstPage", isFirstPage);
        if (extra != null) {
            params.tags.putAll(extra);
        }
        return params;
    }

    /** The program's tags alone. */
    public static PageLoadParams from(AppEngine engine) {
        PageLoadParams params = new PageLoadParams();
        params.put("mscAppId", getAppId(engine));
        params.put("basePkgVersion", getBasePkgVersion(engine));
        return params;
    }

    public static String getAppId(AppEngine engine) {
        return engine != null ? engine.getAppId() : "unknown";
    }

    /** Version of the program's base package, or "unknown" before it is loaded. */
    public static String getBasePkgVersion(AppEngine engine) {
        PackageInfoWrapper base = engine != null ? engine.getPackageModule().getBasePackage() : null;
        String version = base != null ? base.getVersion() : null;
        return version != null ? version : "unknown";
    }

    /** The report name of a web view kernel. */
    public static String toWebViewTypeName(WebViewCacheManager.WebViewType type) {
        if (type == null) {
            return "unknown";
        }
        switch (type) {
            case MT_WEB_VIEW:
                return "mtWebView";
            case MT_WEB_VIEW_SYSTEM:
                return "mtWebViewSystem";
            default:
                return "chrome";
        }
    }

    private void put(String key, Object value) {
        if (value != null) {
            tags.put(key, value);
        }
    }

    public Map<String, Object> getTags() {
        return new HashMap<>(tags);
    }
}
