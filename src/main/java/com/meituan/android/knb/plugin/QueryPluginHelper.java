/*
 * Collects extra query parameters from plugins and appends them to HTTPS URLs. collectPluginParams
 * finds the UrlParamParser components registered with the host's KNB_PLUGIN module and asks each
 * one, in list order, to parse the URI. It merges their results so that the first parser to supply
 * a key keeps it, and it records a start and end time for each parser on the host through
 * setParams. appendParams merges such a map into a URL's query through UriUtils and leaves
 * non-HTTPS or unparsable URLs unchanged.
 */
package com.meituan.android.knb.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ComponentFinder;
import unnamed.KnbHost;
import unnamed.KnbModule;
import unnamed.NameProvider;
import unnamed.UriUtils;
import unnamed.UrlParamParser;

/**
 * 查询插件注册管理器，负责插件参数的统一收集和管理
 */
public class QueryPluginHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6731745621007084945L);
    }

    /**
     * Returns null rather than an empty map on every early exit and whenever no usable parameter
     * was found, so callers must null-check the result.
     */
    public static Map<String, String> collectPluginParams(KnbHost knbHost, String url) {
        Object[] objArr = {knbHost, url};
        ChangeQuickRedirect changeQuickRedirect = QueryPluginHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5382866)) {
            return (Map<String, String>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5382866);
        }
        
        if (knbHost == null) return null;
        Uri uri = UriUtils.parseUri(url);
        if (uri == null) return null;
        
        KnbModule pluginModule = knbHost.getModule(KnbModuleType.KNB_PLUGIN);
        // Parsers can only be listed from a plugin module that implements ComponentFinder, and any
        // other module type yields null.
        if (!(pluginModule instanceof ComponentFinder)) {
            return null;
        }
        ComponentFinder componentFinder = (ComponentFinder) pluginModule;
        List<NameProvider> urlParamParsers = componentFinder.findComponents(UrlParamParser.class);
        
        if (urlParamParsers == null || urlParamParsers.isEmpty()) return null;
        // perParams maps each parser's getName to its timing map, while pluginParams holds the
        // merged query values.
        Map<String, Object> perParams = new HashMap<>();
        Map<String, String> pluginParams = new HashMap<>();
        for (NameProvider urlParamParserProvider : urlParamParsers) {
            // A timing entry is recorded even when the parser throws, because end is filled in the
            // finally block.
            Map<String, Object> startParams = new HashMap<String, Object>() {{
                put("start", System.currentTimeMillis());
            }};
            try {
                // findComponents returns NameProvider items, so each one is checked before the
                // cast. An item that is not a UrlParamParser still gets a timing entry but adds no
                // values.
                if (urlParamParserProvider instanceof UrlParamParser) {
                    UrlParamParser urlParamParser = (UrlParamParser) urlParamParserProvider;
                    Map<String, String> params = urlParamParser.parseParams(uri);
                    
                    // 合并参数，但避免覆盖已存在的参数
                    if (params != null && !params.isEmpty()) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            // The first parser to supply a key wins. For example, if parser A
                            // gives from=a and parser B gives from=b and x=1, the result is from=a
                            // and x=1. Entries with an empty key or an empty value are dropped.
                            if (!pluginParams.containsKey(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())
                                    && !TextUtils.isEmpty(entry.getKey())) {
                                pluginParams.put(entry.getKey(), entry.getValue());
                            }
                        }
                        KnbLog.info(knbHost, "knb_plugin", "QueryPluginHelper", "Merged parameters from plugin: " + urlParamParserProvider.getClass().getSimpleName());
                    }
                }
            } catch (Exception e) {
                KnbLog.warn(knbHost, "knb_plugin", "QueryPluginHelper", "Failed to merge parameters from plugin: " + urlParamParserProvider.getClass().getSimpleName() + ", exception: " + e);
            } finally {
                startParams.put("end", System.currentTimeMillis());
                // Two parsers with the same getName share one slot, so the later parser's timing
                // replaces the earlier one.
                perParams.put(urlParamParserProvider.getName(), startParams);
            }
        }
        // The timing map is handed to the host even when no parameter was merged.
        knbHost.setParams(perParams);
        if (pluginParams.isEmpty()) return null;
        return pluginParams;
    }

    public static String appendParams(String url, Map<String, String> params) {
        Object[] objArr = {url, params};
        ChangeQuickRedirect changeQuickRedirect = QueryPluginHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9145572)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9145572);
        }
        
        // A null or empty URL is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        
        Uri uri = UriUtils.parseUri(url);
        if (uri == null) {
            return url;
        }
        // 只对 HTTPS 加载的 URL 添加插件参数
        boolean shouldAppendParams = uri.getScheme() != null 
        && UriUtils.isHttps(uri.getScheme()) && params != null && !params.isEmpty();
        if (shouldAppendParams) {
            // 使用 UriUtils.mergeUrlWithQueryMap 方法合并参数
            url = UriUtils.mergeUrlWithQueryMap(url, params);
        }
        
        return url;
    }
}
