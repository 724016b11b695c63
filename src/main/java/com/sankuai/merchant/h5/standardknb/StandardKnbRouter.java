package com.sankuai.merchant.h5.standardknb;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.KnbRouteMonitor;
import unnamed.LogUtils8;
import unnamed.MerchantAnalyzeParamsListener;
import unnamed.WhiteListWrapUrlListener;

/**
 * 当前商家独立模块内的规范路由转换逻辑。
 * <p>
 * 当 {@code KnbConfigManager} 没有可用配置时，这里会退化为“无可用配置即不转换”，
 * 转换过程中的异常也会被捕获，不会影响原有跳转。
 */
public final class StandardKnbRouter {

    /**
     * Returned as a copy by getAllowedPrefixes; the conversion checks themselves use isKnbUri and
     * isWebViewUri, not this list.
     */
    public static final String[] KNB_URL_PREFIXES = new String[]{
            "dpmer://web",
            "merchant://www.vendor.example/knb",
            "merchant://e.vendor.example/webview",
            "merchant://e.vendor.example/adwebview",
            "bizvendor://e.vendor.example/webview",
            "bizvendor://e.vendor.example/adwebview",
            "dpmt://e.vendor.example/webview",
            "dpmt://e.vendor.example/adwebview",
            "merchant://e.vendor.new.example/webview",
            "merchant://e.vendor.new.example/adwebview",
            "bizvendor://e.vendor.new.example/webview",
            "bizvendor://e.vendor.new.example/adwebview",
            "dpmt://e.vendor.new.example/webview",
            "dpmt://e.vendor.new.example/adwebview"
    };

    /**
     * 对标准 `merchant://www.vendor.example/knb` 地址直接改写内层 `url` 参数。
     *
     * @param uri 原始路由地址
     * @return 仅修改 `url` 参数后的标准 URI；若不需要改写则返回 {@code null}
     */
    public static Uri rewriteDirectRoute(Uri uri) {
        // Only routes that are already standard are handled here; web-view container routes go
        // through convertRoute instead.
        if (uri == null || !isKnbUri(uri)) {
            return null;
        }

        try {
            String originalUrl = uri.getQueryParameter("url");
            // The inner target must be a hierarchical http/https URI with a host; anything else
            // leaves the route untouched.
            if (TextUtils.isEmpty(originalUrl) || parseHttpUri(originalUrl) == null) {
                return null;
            }

            // A direct route has no whitelist startup params; the outer knb_enable_plugins is used
            // only when the inner URL has none of its own.
            String processedUrl = buildProcessedUrl(originalUrl, null, uri.getQueryParameter("knb_enable_plugins"));
            if (TextUtils.isEmpty(processedUrl)) {
                return null;
            }
            // Null here means no rewrite is needed, so the caller keeps the original URI rather
            // than an identical copy.
            if (TextUtils.equals(originalUrl, processedUrl)) {
                return null;
            }
            // replaceQueryParam encodes processedUrl itself, so the raw processed URL is passed
            // in.
            return replaceQueryParam(uri, "url", processedUrl);
        } catch (Throwable e) {
            // Any failure is logged and turned into null, so the original navigation still goes
            // ahead.
            LogUtils8.logException(e, "Merchant standard KNB direct route query params append failed");
            return null;
        }
    }

    private static String wrapAnalyzeUrl(String originalUrl) {
        MerchantAnalyzeParamsListener analyzeParamsListener;
        // Analyze params are appended only when WhiteListWrapUrlListener accepts the URL;
        // otherwise the string comes back unchanged.
        if (new WhiteListWrapUrlListener().needWrapUrl(originalUrl)) {
            analyzeParamsListener = new MerchantAnalyzeParamsListener();
            return analyzeParamsListener.appendAnalyzeParams(originalUrl);
        }
        return originalUrl;
    }

    /**
     * 映射“无 titlebar / 无状态栏”的请求语义到 KNB WebView 标准控制参数。
     *
     * @param sourceUri 原始路由地址
     * @return 补充无 titlebar / 无状态栏参数后的 URI
     */
    private static Uri applyNoBarParams(Uri sourceUri) {
        // An explicit knb_no_title_bar or knb_no_status_bar already in the query is never
        // overridden.
        Set<String> names = sourceUri.getQueryParameterNames();
        // merchant_notitlebar=1 sets both flags. notitlebar accepts "1" or any-case "true", and
        // merchant_nostatusbar accepts only "1". For example, ?notitlebar=TRUE adds only
        // knb_no_title_bar=true.
        boolean merchantNoTitleBar = TextUtils.equals("1", sourceUri.getQueryParameter("merchant_notitlebar"));
        Map<String, String> noBarParams = new LinkedHashMap<>();
        if (!names.contains("knb_no_title_bar")
                && (isTrueFlag(sourceUri.getQueryParameter("notitlebar")) || merchantNoTitleBar)) {
            noBarParams.put("knb_no_title_bar", "true");
        }
        if (!names.contains("knb_no_status_bar")
                && (merchantNoTitleBar || TextUtils.equals("1", sourceUri.getQueryParameter("merchant_nostatusbar")))) {
            noBarParams.put("knb_no_status_bar", "true");
        }
        // With neither flag needed the map is empty, and appendQueryParams returns sourceUri
        // unchanged.
        return appendQueryParams(sourceUri, noBarParams);
    }

    /**
     * Shared by the all-pass and legacy paths. It builds the route without startup params, and
     * reason becomes the hit label sent to the monitor.
     */
    private static Uri convertOrReport(Uri sourceUri, String reason) {
        Uri converted = buildStandardUri(sourceUri, null);
        if (converted == null) {
            reportFailure(sourceUri, "standard_uri_null");
            return null;
        }
        reportSuccess(sourceUri, reason);
        return converted;
    }

    /**
     * 将 Web 容器地址转换为标准 KNB 路由地址，内层 URL 追加 `knb_enable_plugins` 等参数。
     *
     * @param sourceUri 原始 Web 容器地址
     * @param startupParams 白名单附带的启动参数
     * @return 转换后的标准地址，失败时返回 {@code null}
     */
    private static Uri buildStandardUri(Uri sourceUri, Map<String, String> startupParams) {
        // Callers have already checked url for presence. A non-http(s) target still makes
        // buildProcessedUrl return null, and that null is passed on.
        String originalUrl = sourceUri.getQueryParameter("url");
        String processedUrl = buildProcessedUrl(originalUrl, startupParams, sourceUri.getQueryParameter("knb_enable_plugins"));
        if (TextUtils.isEmpty(processedUrl)) {
            return null;
        }

        // Keeps every outer query parameter but swaps scheme, host and path for the standard route
        // and drops the fragment. The url parameter is then replaced with the processed target.
        Uri neutralBase = sourceUri.buildUpon()
                .scheme("merchant")
                .authority("www.vendor.example")
                .path("/knb")
                .fragment(null)
                .build();
        return replaceQueryParam(neutralBase, "url", processedUrl);
    }

    /**
     * 对外入口：尝试完成“路由地址 -> 规范路由地址”的转换。
     *
     * @param sourceUri 原始路由地址
     * @return 转换后的规范路由地址；若当前不适合转换则返回 {@code null}
     */
    public static Uri convertRoute(Uri sourceUri) {
        // A route that is already standard, or null, is not converted again; isKnbUri returns
        // false for null, so null goes on to the null check below.
        if (isKnbUri(sourceUri)) {
            return null;
        }
        try {
            // A null config from KnbConfigManager simply leads to a null result, meaning no
            // conversion.
            return convertRouteWithConfig(sourceUri, KnbConfigManager.getConfig());
        } catch (Throwable e) {
            reportFailure(sourceUri, "exception");
            LogUtils8.logException(e, "Merchant standard KNB route conversion failed");
            return null;
        }
    }

    /**
     * 基于已解析好的配置对象执行转换判断。
     *
     * @param sourceUri 原始路由地址
     * @param config 当前已加载的 KNB 配置
     * @return 转换后的规范路由地址；若当前不适合转换则返回 {@code null}
     */
    public static Uri convertRouteWithConfig(Uri sourceUri, KnbConfigManager.KnbConfig config) {
        if (sourceUri == null) {
            LogUtils8.debug("Merchant standard KNB route conversion skipped: source is null");
            return null;
        }

        if (config == null) {
            return null;
        }

        // The shape check runs before the switch, so routes that are not web-view routes never
        // depend on config flags.
        if (!isWebViewUri(sourceUri)) {
            return null;
        }

        if (!config.switchEnabled) {
            return null;
        }

        String originalUrl = sourceUri.getQueryParameter("url");
        if (TextUtils.isEmpty(originalUrl)) {
            LogUtils8.debug("Merchant standard KNB route conversion skipped: origin URL is empty");
            return null;
        }

        String normalizedUrl = normalizeHttpUrl(originalUrl);
        if (TextUtils.isEmpty(normalizedUrl)) {
            LogUtils8.debug("Merchant standard KNB route conversion skipped: origin URL is invalid");
            return null;
        }

        // 命中黑名单的页面不做转换，先于其他规则判断。
        if (config.blackUrls.contains(normalizedUrl)) {
            return null;
        }

        // A whitelist hit is decided before the all-pass and legacy flags, and its startup params
        // override same-named params in the target.
        KnbConfigManager.WhiteRule matchedEntry = findWhitelistEntry(config.whiteRules, normalizedUrl);
        if (matchedEntry != null) {
            Uri converted = buildStandardUri(sourceUri, matchedEntry.startupParams);
            if (converted == null) {
                reportFailure(sourceUri, "standard_uri_null");
                return null;
            }

            // knb_uid is checked on the converted route, so it may come from the original target,
            // the outer query, or the rule's startup params.
            if (!hasKnbUid(converted)) {
                reportFailure(sourceUri, "knb_uid_missing");
                return null;
            }

            reportSuccess(sourceUri, "whitelist");
            return converted;
        }

        // All-pass converts only routes that carry knb_uid. Without it the route falls through to
        // legacy only when legacy full pass is also on; e.g. allPass=true, no uid, legacy=true
        // gives legacy_full_pass.
        if (config.allPassEnabled) {
            if (hasKnbUid(sourceUri)) {
                return convertOrReport(sourceUri, "standard");
            }
            if (!config.legacyFullPassEnabled) {
                return null;
            }
        }

        if (config.legacyFullPassEnabled) {
            return convertOrReport(sourceUri, "legacy_full_pass");
        }

        // Neither flag applies, so the original route is kept.
        return null;
    }

    /**
     * 在已解析好的白名单列表中，按原始目标 URL 精确查找命中的规则。
     *
     * @param whiteRules 当前配置中的白名单规则列表
     * @param normalizedOriginUrl 规范化后的原始目标 URL
     * @return 命中的白名单规则；未命中时返回 {@code null}
     */
    private static KnbConfigManager.WhiteRule findWhitelistEntry(List<KnbConfigManager.WhiteRule> whiteRules, String normalizedOriginUrl) {
        // The first rule in list order whose url equals the normalized target wins, compared
        // case-sensitively.
        for (KnbConfigManager.WhiteRule item : whiteRules) {
            if (TextUtils.equals(item.url, normalizedOriginUrl)) {
                return item;
            }
        }
        return null;
    }

    private static String extractParamName(String encodedPair) {
        // Returns the still-encoded name before the first '=', or the whole part when there is
        // none: "a=b=c" gives "a", and "flag" gives "flag".
        int separatorIndex = encodedPair.indexOf('=');
        return separatorIndex >= 0 ? encodedPair.substring(0, separatorIndex) : encodedPair;
    }

    /**
     * 获取可用于参数探测的目标 query 参数。
     * <p>
     * 若原始容器地址里包含内层 {@code url=http/https}，优先从内层 URL 读取目标 query；
     * 同时仍兼容直接把目标 query 平铺在最终路由 URI 上的场景。
     */
    private static String getUrlParam(Uri sourceUri, String name) {
        if (sourceUri == null || !sourceUri.isHierarchical()) {
            return null;
        }

        // The inner target is preferred. An empty inner value is not null, so it is returned and
        // the outer query is not consulted.
        Uri innerTargetUri = parseHttpUri(sourceUri.getQueryParameter("url"));
        if (innerTargetUri != null) {
            String innerValue = innerTargetUri.getQueryParameter(name);
            if (innerValue != null) {
                return innerValue;
            }
        }

        return sourceUri.getQueryParameter(name);
    }

    private static boolean isWebViewUri(Uri uri) {
        String scheme = uri.getScheme();
        // Scheme and host compare case-insensitively, but the path must match exactly; "/webview/"
        // is rejected.
        boolean isBridgeScheme = "merchant".equalsIgnoreCase(scheme)
                || "bizvendor".equalsIgnoreCase(scheme)
                || "dpmt".equalsIgnoreCase(scheme);
        String host = uri.getHost();
        String path = uri.getPath();
        boolean isWebViewBridgeHost = "e.vendor.example".equalsIgnoreCase(host)
                || "e.vendor.new.example".equalsIgnoreCase(host);
        boolean isWebViewBridgePath = "/webview".equals(path)
                || "/adwebview".equals(path);

        return isBridgeScheme && isWebViewBridgeHost && isWebViewBridgePath;
    }

    public static boolean isKnbUri(Uri uri) {
        // Same rule for the standard route: case-insensitive scheme and host, exact path "/knb".
        return uri != null
                && "merchant".equalsIgnoreCase(uri.getScheme())
                && "www.vendor.example".equalsIgnoreCase(uri.getHost())
                && "/knb".equals(uri.getPath());
    }

    /**
     * 合并默认补充的常驻 KNB 插件与原始地址里已有的 `knb_enable_plugins`。
     *
     * @param originalPlugins 原始地址里已带的插件列表
     * @return 带默认常驻插件且去重后的插件列表
     */
    private static String mergePluginNames(String originalPlugins) {
        Set<String> pluginNames = new LinkedHashSet<>();
        // The default plugin is added first, and LinkedHashSet keeps insertion order while
        // dropping duplicates: "a__merchantQueryPlugin001_b" becomes "merchantQueryPlugin001_a_b".
        pluginNames.add("merchantQueryPlugin001");

        if (!TextUtils.isEmpty(originalPlugins)) {
            String[] parts = originalPlugins.split("_");
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    pluginNames.add(part);
                }
            }
        }

        return TextUtils.join("_", pluginNames);
    }

    /**
     * 统一白名单 key 的 URL 归一化规则：
     * 仅接受 `http/https`，并去掉 query 和 fragment，只保留 `scheme://host...` 这部分地址。
     *
     * @param url 原始 URL
     * @return 规范化后的 URL；若输入不是合法 HTTP/HTTPS URL，则返回空字符串
     */
    public static String normalizeHttpUrl(String url) {
        // The empty string, not null, signals an unusable URL, and callers test it with
        // TextUtils.isEmpty.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return "";
            }
            if (TextUtils.isEmpty(uri.getHost())) {
                return "";
            }
            // Path and port are kept; only query and fragment are removed.
            return uri.buildUpon()
                    .clearQuery()
                    .fragment(null)
                    .build()
                    .toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    private static Uri parseHttpUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Opaque URIs such as "http:foo" are rejected, because getQueryParameter needs a
            // hierarchical URI.
            if (!uri.isHierarchical()
                    || (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme))
                    || TextUtils.isEmpty(uri.getHost())) {
                return null;
            }
            return uri;
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static String buildProcessedUrl(String originalUrl, Map<String, String> startupParams, String originalPlugins) {
        Uri targetUri = parseHttpUri(originalUrl);
        if (targetUri == null) {
            return null;
        }

        // Startup params go in first, so a startup param of merchant_no_pparam=1 also suppresses
        // the later steps.
        Uri processedUri = appendQueryParams(targetUri, startupParams);

        // 显式声明 merchant_no_pparam=1 时，不追加插件或控制参数。
        if (TextUtils.equals("1", processedUri.getQueryParameter("merchant_no_pparam"))) {
            return processedUri.toString();
        }

        processedUri = applyNoBarParams(processedUri);
        // A knb_enable_plugins inside the target takes precedence over the outer route's value.
        String requestedPlugins = processedUri.getQueryParameter("knb_enable_plugins");
        if (requestedPlugins == null) {
            requestedPlugins = originalPlugins;
        }
        // The merged list replaces any existing knb_enable_plugins in place rather than adding a
        // second one.
        processedUri = appendQueryParams(processedUri, Collections.singletonMap(
                "knb_enable_plugins",
                mergePluginNames(requestedPlugins)));
        // Wrapping runs last, so analyze params see the final plugin and no-bar params.
        return wrapAnalyzeUrl(processedUri.toString());
    }

    private static Uri replaceQueryParam(Uri sourceUri, String name, String newEncodedValue) {
        if (sourceUri == null || TextUtils.isEmpty(name) || newEncodedValue == null) {
            return sourceUri;
        }

        // A URI with no query has no url to replace and is returned unchanged, as is one where the
        // name is not found.
        String query = sourceUri.getEncodedQuery();
        if (query == null) {
            return sourceUri;
        }

        String encodedName = Uri.encode(name);
        // The -1 limit keeps trailing empty parts, so "a=1&" keeps its trailing '&'.
        String[] parts = query.split("&", -1);
        for (int i = 0; i < parts.length; i++) {
            // Only the first matching pair is replaced; later duplicates keep their old values.
            if (TextUtils.equals(encodedName, extractParamName(parts[i]))) {
                parts[i] = encodedName + "=" + Uri.encode(newEncodedValue);
                return sourceUri.buildUpon()
                        .encodedQuery(TextUtils.join("&", parts))
                        .build();
            }
        }

        return sourceUri;
    }

    /**
     * 参数合并规则：
     * 1. 已有 query 参数若命中启动参数，则覆盖原值并保持原位置；
     * 2. 原始地址里的未知参数与 fragment 原样保留；
     * 3. 新增参数插入到原始 query 末尾连续空参数之前。
     */
    private static Uri appendQueryParams(Uri sourceUri, Map<String, String> params) {
        if (sourceUri == null || params == null || params.isEmpty()) {
            return sourceUri;
        }

        Map<String, String> encodedParams = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with an empty key or a null value are skipped silently.
            if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            String encodedKey = Uri.encode(entry.getKey());
            String encodedValue = Uri.encode(entry.getValue());
            encodedParams.put(encodedKey, encodedValue);
        }

        if (encodedParams.isEmpty()) {
            return sourceUri;
        }

        List<String> processedParts = new ArrayList<>();
        Set<String> overriddenKeys = new LinkedHashSet<>();
        String query = sourceUri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            // A key that is overridden more than once keeps only its first position: "a=1&b=2&a=3"
            // with a→9 gives "a=9&b=2".
            String[] parts = query.split("&", -1);
            for (String part : parts) {
                String key = extractParamName(part);
                if (!encodedParams.containsKey(key)) {
                    processedParts.add(part);
                } else if (overriddenKeys.add(key)) {
                    processedParts.add(key + "=" + encodedParams.get(key));
                }
            }
        }

        // 新增参数插入到末尾连续空参数之前。
        int insertIndex = processedParts.size();
        // New pairs go before trailing empty parts: query "a=1&" plus c=2 gives "a=1&c=2&".
        while (insertIndex > 0 && TextUtils.isEmpty(processedParts.get(insertIndex - 1))) {
            insertIndex--;
        }

        // Keys not already present are added in the map's iteration order, after existing pairs.
        for (Map.Entry<String, String> entry : encodedParams.entrySet()) {
            if (!overriddenKeys.contains(entry.getKey())) {
                processedParts.add(insertIndex++, entry.getKey() + "=" + entry.getValue());
            }
        }
        return sourceUri.buildUpon()
                .encodedQuery(TextUtils.join("&", processedParts))
                .build();
    }

    public static String[] getAllowedPrefixes() {
        // A copy is returned, so callers cannot change the shared static array.
        return KNB_URL_PREFIXES.clone();
    }

    private static boolean hasKnbUid(Uri uri) {
        // An empty knb_uid counts as missing.
        return !TextUtils.isEmpty(getUrlParam(uri, "knb_uid"));
    }

    private static boolean isTrueFlag(String value) {
        // "true" matches in any case; other values, including null, are false.
        return TextUtils.equals("1", value)
                || "true".equalsIgnoreCase(value);
    }

    private static void reportFailure(Uri sourceUri, String reason) {
        // Reasons passed here include standard_uri_null, knb_uid_missing and exception.
        KnbRouteMonitor.reportFailure(sourceUri, reason);
    }

    private static void reportSuccess(Uri sourceUri, String reason) {
        // Reasons passed here include whitelist, standard and legacy_full_pass.
        KnbRouteMonitor.reportHit(sourceUri, reason);
    }

}
