/*
 * Static helpers that read, filter, merge and rewrite the query strings of android.net.Uri values
 * and URL strings. Entry points that take strings go through parseUri and then hand the Uri to
 * Uri-based helpers such as extractParamsByPrefix and getQueryParams; isHttpUrl relies on
 * isHttpScheme, replaceQueryParam on overrideQueryParams and replaceUrlQueryParam on
 * mergeUrlWithQueryMap. Each method first calls PatchProxy.isSupport with its own arguments and,
 * when that returns true, returns whatever PatchProxy.accessDispatch gives instead of running its
 * body. The only state is the static changeQuickRedirect field read by those checks. Query values
 * are read through Uri.getQueryParameter, so they come back decoded and only the first value of a
 * repeated key is seen.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UriUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9076797055203328364L);
    }

    /**
     * Rebuilds the query from the union of the original keys and the override keys. An override
     * entry wins even when its value is null, and a null value drops that key. Example: ?a=1&b=2
     * with {b:null, c:3} gives a=1 and c=3 in HashSet iteration order, so the original parameter
     * order is not kept.
     */
    public static Uri overrideQueryParams(Uri original, Map<String, String> override) {
        Object[] objArr = {original, override};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6544076)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6544076);
        } else if (original == null || !original.isHierarchical() || override == null || override.isEmpty()) {
            // 如果传入的 Uri 为 null、不是层级化 Uri 或覆盖参数为空，则直接返回原始 Uri
            return original;
        } else
        // 使用一个 Set 来收集所有需要处理的参数名
        // HashSet 可以自动处理重复的参数名
        {
            // A repeated original key appears only once in this set, and getQueryParameter returns
            // its first value, so ?a=1&a=2 comes back as a=1.
            Set<String> keysToProcess = new HashSet<>(override.keySet());
            keysToProcess.addAll(original.getQueryParameterNames());
            // buildUpon keeps the scheme, authority, path and fragment; only the query is cleared
            // and rebuilt.
            Uri.Builder builder = original.buildUpon();
            // 清除原始查询参数
            builder.clearQuery();
            for (String key : keysToProcess) {
                // 跳过键为 null 的情况
                if (key == null) {
                    continue;
                }
                // 尝试从覆盖参数中获取值
                String value;
                if (override.containsKey(key)) {
                    // 使用 override 中的值，即使该值为 null
                    value = override.get(key);
                } else {
                    // 否则，从原始 URL 获取值
                    value = original.getQueryParameter(key);
                }
                // 只有当最终值不为 null 时，才将参数添加到新的 Builder 中
                if (value != null) {
                    // Values were decoded by getQueryParameter and are encoded again here, so a +
                    // in the original text comes back as %20.
                    builder.appendQueryParameter(key, value);
                }
            }
            return builder.build();
        }
    }

    /**
     * Extracts all query parameters from a URI, including those nested within a "url" parameter.
     * If the nested "url" is a valid HTTP/HTTPS URL, its "knb_" prefixed parameters are also extracted.
     */
    public static Map<String, String> getAllParams(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6689440)) {
            return (Map<String, String>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6689440);
        } else if (uri == null || !uri.isHierarchical()) {
            // Reached for both a null and an opaque uri; either way an immutable empty map is
            // returned.
            KnbLog.e("knb_common", "UriUtils", "getAllParamsFromUri: uri is null");
            return Collections.emptyMap();
        }
        Map<String, String> mainParams = getQueryParams(uri);
        String nestedUrlString = uri.getQueryParameter("url");
        Map<String, String> nestedParams;
        // Only an http or https nested URL contributes parameters; otherwise null is passed to
        // mergeMaps as the second map.
        if (isHttpUrl(nestedUrlString)) {
            nestedParams = extractParamsByPrefixFromUrl(nestedUrlString, "knb_");
        } else {
            nestedParams = null;
        }
        return StringFormatUtil.mergeMaps(mainParams, nestedParams);
    }

    /**
     * 提取uri的某个前缀的参数
     */
    @NonNull
    public static Map<String, String> extractParamsByPrefix(Uri uri, String prefix) {
        // Example: prefix knb_ on ?knb_a=1&x=2 gives {knb_a=1}. The match is case-sensitive, so
        // KNB_a is not taken.
        Object[] objArr = {uri, prefix};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2256835)) {
            return (Map<String, String>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2256835);
        }
        // Invalid input gets the shared immutable empty map, while a valid uri gets a new mutable
        // HashMap even when nothing matches.
        if (uri == null || !uri.isHierarchical() || TextUtils.isEmpty(prefix)) {
            return Collections.emptyMap();
        }
        Map<String, String> result = new HashMap<>();
        try {
            for (String name : uri.getQueryParameterNames()) {
                if (name != null && name.startsWith(prefix)) {
                    result.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception e) {
            // The error is logged and not rethrown, so any entries collected before the failure
            // are still returned.
            KnbLog.f("knb_common", "UriUtils", "extractParamsByPrefix error", e);
        }
        return result;
    }

    /**
     * 提取某个前缀的url的参数
     */
    @NonNull
    public static Map<String, String> extractParamsByPrefixFromUrl(String url, String prefix) {
        Object[] objArr = {url, prefix};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9115079)) {
            return (Map<String, String>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9115079);
        } else if (TextUtils.isEmpty(prefix)) {
            return Collections.emptyMap();
        }
        // parseUri gives null only when Uri.parse throws. An opaque result is handled by
        // extractParamsByPrefix, which returns an empty map for it.
        Uri uri = parseUri(url);
        if (uri == null) {
            return Collections.emptyMap();
        }
        return extractParamsByPrefix(uri, prefix);
    }

    @NonNull
    public static Map<String, String> getQueryParams(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1297548)) {
            return (Map<String, String>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1297548);
        }
        if (uri == null) {
            return Collections.emptyMap();
        }
        // For an opaque uri, getQueryParameterNames throws UnsupportedOperationException; the
        // catch below swallows it and this empty map is returned.
        Map<String, String> params = new HashMap<>();
        try {
            for (String name : uri.getQueryParameterNames()) {
                // Each name maps to its first decoded value, and later duplicates are dropped.
                String value = uri.getQueryParameter(name);
                params.put(name, value);
            }
        } catch (Exception ignored) {
        }
        return params;
    }

    @NonNull
    public static Map<String, String> getQueryParamsFromUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11966530)) {
            return (Map<String, String>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11966530);
        } else if (TextUtils.isEmpty(url)) {
            return Collections.emptyMap();
        }
        // If parseUri fails it returns null, which getQueryParams turns into an empty map.
        return getQueryParams(parseUri(url));
    }

    /**
     * Checks if the URI has the specified query parameter (must exist and its value must not be null).
     */
    public static boolean hasQueryParam(String url, String key) {
        Object[] objArr = {url, key};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9470258)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9470258);
        } else if (url == null || key == null) {
            return false;
        }
        // The value must be non-null, so ?k= counts as present (its value is empty), while a
        // missing key or an opaque url does not.
        Uri uri = parseUri(url);
        return (uri != null && uri.isHierarchical() ? uri.getQueryParameter(key) : null) != null;
    }

    /**
     * Checks if the URI has the specified query parameter with an exact value.
     */
    public static boolean hasQueryParamValue(Uri uri, String key, String value) {
        Object[] objArr = {uri, key, value};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8523545)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8523545);
        } else if (uri == null || key == null || value == null) {
            return false;
        }
        // Exact, case-sensitive match against the first decoded value of key. Because value is the
        // receiver, a missing parameter yields false.
        return value.equals(uri.getQueryParameter(key));
    }

    /**
     * Checks if the given URL scheme is for HTTP or HTTPS.
     */
    public static boolean isHttpScheme(String scheme) {
        Object[] objArr = {scheme};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12543121)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12543121);
        }
        // Case-sensitive, so HTTP or Https return false; a null scheme also returns false because
        // contains compares null safely.
        return Arrays.asList("https", "http").contains(scheme);
    }

    public static boolean isHttpUrl(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9299725)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9299725);
        }
        // A relative URL such as //h/p or h/p has a null scheme and so returns false.
        Uri uri = parseUri(url);
        if (uri == null) {
            return false;
        }
        return isHttpScheme(uri.getScheme());
    }

    /**
     * Replaces or adds a single query parameter to a URL.
     */
    public static String replaceUrlQueryParam(String url, @NonNull String key, @NonNull String value) {
        Object[] objArr = {url, key, value};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6068396)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6068396);
        }
        // Builds a one-entry map, so the result follows mergeUrlWithQueryMap, including its
        // handling of keys already present in url and of empty keys.
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return mergeUrlWithQueryMap(url, params);
    }

    /**
     * Merges a map of query parameters into a URL.
     */
    public static String mergeUrlWithQueryMap(String url, @NonNull Map<String, String> queries) {
        Object[] objArr = {url, queries};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 11886684)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 11886684);
        }
        Uri uri = parseUri(url);
        // An unparseable or opaque url or empty queries returns url itself, not a rebuilt string.
        if (uri == null || !uri.isHierarchical() || queries.isEmpty()) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon();
        Set<String> existingKeys = uri.getQueryParameterNames();
        // Copying leaves the caller's map untouched.
        Map<String, String> remainingQueries = new HashMap<>(queries);
        for (String key : existingKeys) {
            remainingQueries.remove(key);
        }
        for (Map.Entry<String, String> entry : remainingQueries.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with an empty or null key or a null value are skipped.
            if (TextUtils.isEmpty(key) || value == null) {
                new StringBuilder("mergeUrlWithQueryMap: Skipping invalid parameter. Key=").append(key).append(
                        ", Value=").append(value);
                continue;
            }
            builder.appendQueryParameter(key, value);
        }
        // Appended pairs go after the existing query in HashMap order and are encoded by
        // appendQueryParameter.
        return builder.build()
                .toString();
    }

    public static String getBaseUrl(Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3576754)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3576754);
        }
        if (uri == null) return "";
        String scheme = uri.getScheme();
        String authority = uri.getEncodedAuthority();
        String path = uri.getEncodedPath();
        StringBuilder baseUrlBuilder = new StringBuilder();
        if (scheme != null) {
            baseUrlBuilder.append(scheme)
                    .append(":");
        }
        // An opaque uri such as mailto:a@b has no authority or path to split, so its whole
        // scheme-specific part follows the scheme.
        if (uri.isOpaque()) {
            return baseUrlBuilder.append(uri.getEncodedSchemeSpecificPart())
                    .toString();
        }
        // A uri without scheme or authority, such as /p/q, yields only its path.
        if (authority != null) {
            baseUrlBuilder.append("//")
                    .append(authority);
        }
        if (path != null && !path.isEmpty()) {
            baseUrlBuilder.append(path);
        }
        return baseUrlBuilder.toString();
    }

    /**
     * Sets one parameter through overrideQueryParams, and a null value removes key. The rest of
     * the query is still rebuilt, so order may change and repeated keys collapse to their first
     * value. singletonMap accepts a null key, which overrideQueryParams skips, leaving only that
     * rebuild.
     */
    public static Uri replaceQueryParam(Uri originalUri, String key, String value) {
        Object[] objArr = {originalUri, key, value};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13618716)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13618716);
        }
        return overrideQueryParams(originalUri, Collections.singletonMap(key, value));
    }

    /**
     * Exact, case-sensitive comparison; null returns false.
     */
    public static boolean isHttps(String scheme) {
        Object[] objArr = {scheme};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6317747)) {
            return (boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6317747);
        }
        return "https".equals(scheme);
    }

    // 工具方法，用于安全地解析URL
    public static Uri parseUri(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect changeQuickRedirect = UriUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6694724)) {
            return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6694724);
        } else
        // Use try-catch as Uri.parse can throw exceptions for malformed URLs.
        {
            // Uri.parse parses lazily and accepts most strings, so a non-null result does not
            // prove the url is well formed; the catch turns any exception into null.
            try {
                return Uri.parse(url);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
