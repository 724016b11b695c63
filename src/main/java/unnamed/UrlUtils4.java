/*
 * Parses a URI's query into decoded key/value pairs and offers them as a callback walk, a new map
 * or a fill into a caller's map, plus a scheme-and-authority extractor. parseQuery does the
 * splitting; fillQueriesSkipNull feeds each pair to putParam, which keeps the first value per key
 * and can drop values equal to "null"; fillQueries always drops them, and getQueries builds a
 * HashMap through fillQueries. getDomain and getQueries return an empty result on null input and
 * on exceptions, which go to NeoException.handle.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.recce.bridge.parallel.networkrequest.exception.NeoException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(4435850359434298603L);
    }

    public static void parseQuery(Uri uri, ParamConsumer consumer) {
        if (PatchProxy.isSupport(new Object[]{uri, consumer}, null, changeQuickRedirect, 45485)) {
            PatchProxy.accessDispatch(new Object[]{uri, consumer}, null, changeQuickRedirect, 45485);
            return;
        }

        // Opaque URIs, with no '/' after the scheme as in mailto:a@b, are skipped along with null
        // arguments.
        if (uri == null || uri.isOpaque() || consumer == null) return;

        // The still-encoded query is split and each part decoded afterwards, so an escaped %26 or
        // %3D inside a value does not split it.
        String query = uri.getEncodedQuery();
        if (TextUtils.isEmpty(query)) return;

        int start = 0;
        int end = query.length();
        do {
            int next = query.indexOf('&', start);
            // limit marks the end of the current pair: the next '&', or the end of the query.
            int limit = next != -1 ? next : end;

            int separator = query.indexOf('=', start);
            // The first '=' may lie in a later pair or be absent; then the pair has no value and
            // separator is clamped to limit. Example: "a&b=1" at start 0 gives next 1 and '=' at
            // 3, so separator 1, key "a", value "".
            if (separator > limit || separator == -1) separator = limit;

            // separator equal to start means an empty key, as in "=x" or "&&", and that pair is
            // skipped.
            if (separator > start) {
                String key = query.substring(start, separator);
                String value = (separator == limit) ? "" : query.substring((separator + 1), limit);

                // url参数的值中包含"?"时, 其中可能有未encode的"&"分隔符, 直接取剩余的全部query作为value
                if ("url".equalsIgnoreCase(key) && value.contains("?")) {
                    value = query.substring(separator + 1);
                }

                // Uri.decode turns %XX escapes into characters but leaves '+' unchanged.
                consumer.accept(Uri.decode(key), Uri.decode(value));
            }

            // Move start past the '&'; ends the loop when there is none.
            start = next + 1;

        } while (start > 0);
    }

    public static String getDomain(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 5775033)) {
            return (String) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 5775033);
        }
        if (uri == null) {
            return "";
        }
        try {
            String scheme = uri.getScheme();
            String schemeStr = TextUtils.isEmpty(scheme) ? "" : scheme + "://";

            String authority = uri.getAuthority();
            String authorityStr = TextUtils.isEmpty(authority) ? "" : authority;

            return schemeStr + authorityStr;
        } catch (Exception e) {
            // After the exception is reported, the method falls through to the empty string.
            NeoException.handle(e, "UrlUtils_getDomain");
        }
        return "";
    }

    public static Map<String, String> getQueries(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 3959937)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 3959937);
        }
        if (uri == null) {
            // This shared empty map cannot be written to, unlike the HashMap returned otherwise.
            return Collections.emptyMap();
        }
        try {
            HashMap<String, String> queryKVMap = new HashMap<>();
            // Values equal to "null" in any case are dropped, and for repeated keys the first
            // occurrence is kept.
            fillQueries(uri, queryKVMap);
            return queryKVMap;
        } catch (Exception e) {
            NeoException.handle(e, "UrlUtils_getQueries");
        }

        return Collections.emptyMap();
    }

    /**
     * 将kv对填入目标集合, 已存在的key不覆盖
     *
     * @param targetSaveInto  目标集合
     * @param removeNullValue 为true时跳过值为"null"的kv对
     */
    private static void putParam(Map<String, String> targetSaveInto, boolean removeNullValue, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{targetSaveInto, new Byte(removeNullValue ? (byte) 1 : (byte) 0), key, value}, null, changeQuickRedirect, 14302311)) {
            PatchProxy.accessDispatch(new Object[]{targetSaveInto, new Byte(removeNullValue ? (byte) 1 : (byte) 0), key, value}, null, changeQuickRedirect, 14302311);
            return;
        }
        // First value wins: "a=1&a=2" stores a=1. With removeNullValue, "a=NULL" is skipped and
        // does not block a later "a=2", which is stored.
        if (!targetSaveInto.containsKey(key) && (!removeNullValue || !"null".equalsIgnoreCase(value))) {
            targetSaveInto.put(key, value);
        }
    }

    public static void fillQueries(Uri uri, Map<String, String> targetSaveInto) {
        if (PatchProxy.isSupport(new Object[]{uri, targetSaveInto}, null, changeQuickRedirect, 15735958)) {
            PatchProxy.accessDispatch(new Object[]{uri, targetSaveInto}, null, changeQuickRedirect, 15735958);
            return;
        }
        // Passes true, so values equal to "null" are dropped.
        fillQueriesSkipNull(uri, targetSaveInto, true);
    }

    public static void fillQueriesSkipNull(Uri uri, Map<String, String> targetSaveInto, boolean removeNullValue) {
        if (PatchProxy.isSupport(new Object[]{uri, targetSaveInto, new Byte(removeNullValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 7905212)) {
            PatchProxy.accessDispatch(new Object[]{uri, targetSaveInto, new Byte(removeNullValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 7905212);
            return;
        }
        // A null map returns early, before any parsing.
        if (uri == null || targetSaveInto == null) return;
        // Pairs arrive in query order, which putParam's first-wins rule depends on.
        parseQuery(uri, (k, v) -> putParam(targetSaveInto, removeNullValue, k, v));
    }

    /**
     * Called once per pair whose raw key is non-empty, with key and value already decoded; the
     * value is never null but may be empty.
     */
    public interface ParamConsumer {
        void accept(String key, String value);
    }
}
