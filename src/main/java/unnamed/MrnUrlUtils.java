/*
 * Builds and caches SecondTabMrnFragment objects per MRN URL and handles the customparams query
 * parameter, whose value is a JSON object. obtainFragment validates the URL and preloads its JS
 * bundle. It returns a cached fragment for the exact URI, or else creates one with customparams
 * decoded into a map, evicts one older entry for the same base URL, and stores the new fragment.
 * The other helpers turn that JSON into a map or into key=value pairs and strip a parameter from a
 * URL. The caller owns the cache map, and nothing here locks it.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.mrn.engine.MRNManager;
import com.meituan.android.mrn.router.MRNURL;
import com.sankuai.merchant.home.SecondTabMrnFragment;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class MrnUrlUtils {

    public static SecondTabMrnFragment obtainFragment(
        String mrnUrlStr,
        Map<String, SecondTabMrnFragment> cache) {

        MRNURL mrnurl = new MRNURL(mrnUrlStr);
        // An illegal URL returns null before any preload or cache change.
        if (!mrnurl.isLegal()) {
            return null;
        }

        String mrnUrl;

        // 预加载 bundle
        try {
            // Example: biz name "foo" and entry "bar" give bundle "rn_foo_bar". Preload failures
            // are only logged.
            String bundleName = String.format("rn_%s_%s", mrnurl.getBizName(), mrnurl.getEntryName());
            MRNManager.preLoadJsBundle(AppEnvironment2.getApplication(), bundleName);
        } catch (Exception e) {
            LogUtils8.debug(e.getMessage());
        }

        try {
            // mrnUrl is the URL without customparams, used both to create the fragment and to find
            // stale cache entries. If java.net.URI cannot parse the URL, the full string is used
            // instead.
            mrnUrl = removeQueryParam(mrnUrlStr, "customparams");
        } catch (URISyntaxException e) {
            LogUtils8.debug(e.getMessage());
            mrnUrl = mrnUrlStr;
        }

        // 首先基于 URI 复用 Fragment
        SecondTabMrnFragment fragment = cache.get(mrnurl.getUri().toString());
        // The cache key is the full URI including customparams, so a hit needs identical
        // parameters and evicts nothing.
        if (fragment != null) {
            return fragment;
        }

        // URI 创建 Fragment
        try {
            String paramsStr = mrnurl.getUri().getQueryParameter("customparams");
            if (!TextUtils.isEmpty(paramsStr)) {
                // 使用参数创建 Fragment
                Map<String, String> customParamsMap = jsonToMap(paramsStr);

                fragment = SecondTabMrnFragment.newInstance(Uri.parse(mrnUrl), customParamsMap);
            } else {
                // 无参数创建 Fragment
                fragment = SecondTabMrnFragment.newInstance(mrnurl.getUri());
            }
        } catch (Exception e) {
            // Any failure while reading or decoding the parameters falls back to a fragment built
            // from the full URI with no parameter map.
            fragment = SecondTabMrnFragment.newInstance(mrnurl.getUri());
        }

        // 移除第一个以相同 baseUrl（移除 customParams 后的 URL）开头的缓存项
        if (mrnUrl != null && !TextUtils.isEmpty(mrnUrl)) {
            // Only the first matching entry in the map's iteration order is removed. When
            // customparams differ, this drops the fragment cached for the same base URL before the
            // new one is stored.
            Iterator<Map.Entry<String, SecondTabMrnFragment>> iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, SecondTabMrnFragment> entry = iterator.next();
                if (entry.getKey().startsWith(mrnUrl)) {
                    iterator.remove();
                    break;
                }
            }
        }

        // 放入生成的 Fragment
        cache.put(mrnurl.getUri().toString(), fragment);
        return fragment;
    }

    /**
     * 截取以 customparams= 开头的字符串中的参数部分
     */
    public static String extractCustomParams(String url) {
        // Example: "customparams=abc" gives "abc". Input without that prefix, null included, gives
        // an empty string; no URL decoding is done.
        String customParams = "";
        if (url != null && url.startsWith("customparams=")) {
            customParams = url.substring("customparams=".length());
        }
        return customParams;
    }

    /**
     * 使用 JSON 字符串创建 Map 集合
     */
    public static Map<String, String> jsonToMap(String params) {
        // Values come from Android's JSONObject.getString, so non-string JSON values are stored as
        // text. Null, empty or invalid input gives an empty map.
        Map<String, String> customParamsMap = new HashMap<>();
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.getString(key);
                    customParamsMap.put(key, value);
                }
            } catch (Exception e) {
                // 解析异常，什么都不用做，直接返回空 Map 即可
            }
        }
        return customParamsMap;
    }

    /**
     * 将 Json 字符参数制转换为 key=value 拼接
     */
    public static String jsonToQuery(String paramsStr) {
        try {
            JSONObject jsonObject = new JSONObject(paramsStr);
            StringBuilder queryParams = new StringBuilder();
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                String value = jsonObject.getString(key);
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    // Each kept pair starts with "&" so the result can be appended to an existing
                    // query. Example: {"a":"1","b":""} gives "&a=1". Keys and values are not
                    // URL-encoded, and invalid JSON gives an empty string.
                    queryParams.append("&").append(key).append("=").append(value);
                }
            }

            return queryParams.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * URL 处理：将 customParams 拼接到 URL 后面
     */
    public static String appendCustomParams(String mrnUrlStr) {
        if (TextUtils.isEmpty(mrnUrlStr)) {
            return "";
        }
        String url = mrnUrlStr;
        try {
            MRNURL mrnurl = new MRNURL(mrnUrlStr);
            String customParamsReplace = mrnurl.getUri().getQueryParameter("customparams");
            if (!TextUtils.isEmpty(customParamsReplace)) {
                String subQuery = jsonToQuery(customParamsReplace);
                url = removeQueryParam(mrnUrlStr, "customparams") + subQuery;
            }
        } catch (Exception e) {
            // 此异常表示转换失败
        }

        return url;
    }


    /**
     * 从 URL 中移除指定的查询参数
     */
    public static String removeQueryParam(String url, String paramKey) throws URISyntaxException {
        URI uri = new URI(url);

        // 获取查询字符串
        String query = uri.getRawQuery();

        // 分割查询字符串中的每个参数
        String[] queryParams = query.split("&");

        // 创建一个新的列表，用于存储不包含目标参数的部分
        List<String> filteredQueryParams = new ArrayList<>();

        // 检查每个查询参数，移除指定的参数
        for (String param : queryParams) {
            // 如果当前参数不是要移除的参数，则添加到新的列表中
            if (!param.startsWith(paramKey + "=")) {
                // Matching is a case-sensitive prefix test on the raw text, so "customparams=..."
                // is dropped but a bare "customparams" without "=" is kept.
                filteredQueryParams.add(param);
            }
        }

        // 重新构造查询字符串
        StringBuilder newQueryString = new StringBuilder();
        for (String param : filteredQueryParams) {
            if (newQueryString.length() > 0) {
                newQueryString.append("&");
            }
            newQueryString.append(param);
        }

        // 使用筛选后的查询字符串重新构造 URI
        String newUrl = (uri.getScheme() != null ? uri.getScheme() + ":" : "")
            + (uri.getRawAuthority() != null ? "//" + uri.getRawAuthority() : "")
            + (uri.getRawPath() != null ? uri.getRawPath() : "")
            + "?" + newQueryString
            + (uri.getRawFragment() != null ? "#" + uri.getRawFragment() : "");
        URI newUri = new URI(newUrl);

        return newUri.toString();
    }

    /**
     * 解析 JSON 对象
     */
    public static JSONObject parseJsonObject(String jsonStr) {
        try {
            // Null, blank or invalid input gives a new empty JSONObject, never null.
            if (jsonStr != null && !jsonStr.trim().isEmpty()) {
                return new JSONObject(jsonStr);
            }
        } catch (Exception ignored) {
            // 解析异常，返回空 JSON 对象
        }
        return new JSONObject();
    }
}
