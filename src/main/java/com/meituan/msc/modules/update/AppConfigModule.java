package com.meituan.msc.modules.update;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PageKeys;

/**
 * The app config of a mini program (its app.json): the program's pages ("pages", paths without extension), the
 * first page ("entryPagePath", else the first of "pages"), the tab bar ("tabBar".list[].pagePath), the top bar
 * ("topBar"), and per-page settings ("pagesConfig", by path). A page setting is read from the page's entry, else
 * from the top level of the config.
 */
public class AppConfigModule {
    private final JSONObject config;

    public AppConfigModule(JSONObject config) {
        this.config = config != null ? config : new JSONObject();
    }

    public JSONObject getConfig() {
        return config;
    }

    public JSONObject getTopBarConfig() {
        return config.optJSONObject("topBar");
    }

    public JSONObject getPagesConfig() {
        return config.optJSONObject("pagesConfig");
    }

    private JSONObject pageConfig(String path) {
        JSONObject pages = getPagesConfig();
        return pages == null || path == null ? null : pages.optJSONObject(PageKeys.getPathWithoutExtension(path));
    }

    private Object pageValue(String path, String key) {
        JSONObject page = pageConfig(path);
        if (page != null && page.has(key)) {
            return page.opt(key);
        }
        return config.opt(key);
    }

    /** Whether the program has the page (path without query or extension). */
    public boolean containsPage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String key = PageKeys.getPathWithoutExtension(path);
        JSONArray pages = config.optJSONArray("pages");
        if (pages != null) {
            for (int i = 0; i < pages.length(); i++) {
                if (TextUtils.equals(PageKeys.getPathWithoutExtension(pages.optString(i)), key)) {
                    return true;
                }
            }
        }
        JSONObject pagesConfig = getPagesConfig();
        return pagesConfig != null && pagesConfig.has(key);
    }

    public boolean supportsScreenAdaptation(String path) {
        return Boolean.TRUE.equals(pageValue(path, "screenAdaptation"));
    }

    /** How the page's loading view goes away: "manual" when the page hides it itself; "auto" by default. */
    public String getLoadingHideMode(String path) {
        Object mode = pageValue(path, "loadingHideMode");
        return mode instanceof String ? (String) mode : "auto";
    }

    /** What hides the page's loading view when a manual page never does: its "loadingHideFallback", "" when none is set. */
    public String getLoadingHideFallback(String path) {
        Object fallback = pageValue(path, "loadingHideFallback");
        return fallback instanceof String ? (String) fallback : "";
    }

    public String getNavigationBarTextColor(String path) {
        Object color = pageValue(path, "navigationBarTextStyle");
        return color instanceof String ? (String) color : null;
    }

    public String getMainPath() {
        String entry = config.optString("entryPagePath", null);
        if (!TextUtils.isEmpty(entry)) {
            return entry;
        }
        JSONArray pages = config.optJSONArray("pages");
        return pages != null && pages.length() > 0 ? pages.optString(0) : null;
    }

    /**
     * How the page is rendered: its "renderer" setting ("webview", "rn" or "native", any case); pages that name
     * none are rendered by the web view.
     */
    public com.meituan.msc.modules.page.render.RendererType getRendererType(String path) {
        Object renderer = pageValue(path, "renderer");
        if (renderer instanceof String) {
            for (com.meituan.msc.modules.page.render.RendererType type : com.meituan.msc.modules.page.render.RendererType.values()) {
                if (type.name().equalsIgnoreCase((String) renderer)) {
                    return type;
                }
            }
        }
        return com.meituan.msc.modules.page.render.RendererType.WEBVIEW;
    }

    public boolean isServicePreInitEnabled() {
        return config.optBoolean("servicePreInit", false);
    }

    public boolean isTabPage(String path) {
        JSONObject tabBar = config.optJSONObject("tabBar");
        JSONArray list = tabBar != null ? tabBar.optJSONArray("list") : null;
        if (list == null || path == null) {
            return false;
        }
        String key = PageKeys.getPathWithoutExtension(path);
        for (int i = 0; i < list.length(); i++) {
            JSONObject tab = list.optJSONObject(i);
            if (tab != null && TextUtils.equals(PageKeys.getPathWithoutExtension(tab.optString("pagePath")), key)) {
                return true;
            }
        }
        return false;
    }
}
