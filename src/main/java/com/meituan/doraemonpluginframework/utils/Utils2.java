/*
 * Static helpers that merge two maps, test maps and collections for emptiness, and fold a map of
 * parameters into a uri's query string. appendQueryParameters relies on isMapEmpty and
 * isCollectionEmpty to decide whether there is anything to merge. Both merging methods report each
 * overwritten key through PluginLog. Every method first passes its arguments to
 * PatchProxy.isSupport with the shared changeQuickRedirect field; when that returns true, it
 * returns what PatchProxy.accessDispatch gives and skips its own body.
 */
package com.meituan.doraemonpluginframework.utils;

import android.net.Uri;

import com.meituan.android.paladin.b;
import com.meituan.doraemonpluginframework.sdk.PluginLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class Utils2 {
    /**
     * Shared by every method here and passed to each PatchProxy call; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b0c133127b8232eefaf00d6bcfa87d2f");
    }

    public Utils2() {
    }

    /**
     * Returns a new HashMap and leaves both arguments unchanged; a null argument counts as empty,
     * so two nulls give an empty map. Entries of newMapToMerge win: base {a=1, b=2} with {b=3}
     * gives {a=1, b=3} and logs that b's old value 2 is replaced by 3.
     */
    public static <K, V> Map<K, V> mergeMaps(Map<K, V> base, Map<K, V> newMapToMerge) {
        Object[] objArray = new Object[]{base, newMapToMerge};
        ChangeQuickRedirect changeQuickRedirect = Utils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArray, null, changeQuickRedirect, true, "0732e7d914c4ea51187c6b7acf778b78", 4611686018427387904L)) {
            return (Map)PatchProxy.accessDispatch(objArray, null, changeQuickRedirect, true, "0732e7d914c4ea51187c6b7acf778b78");
        } else {
            Map<K, V> result = new HashMap();
            if (base != null) {
                result.putAll(base);
                if (newMapToMerge != null) {
                    Iterator keyIterator = newMapToMerge.keySet().iterator();

                    while(keyIterator.hasNext()) {
                        K newKey = (K) keyIterator.next();
                        V newValue = newMapToMerge.get(newKey);
                        // Keys of newMapToMerge are distinct, so a hit here means the key came
                        // from base; the put below runs either way.
                        if (result.containsKey(newKey)) {
                            PluginLog.log("Utils", "merge: key(" + newKey + ")对应旧value(" + result.get(newKey) + ")会被新value(" + newValue + ")覆盖");
                        }

                        result.put(newKey, newValue);
                    }
                }
            } else if (newMapToMerge != null) {
                result.putAll(newMapToMerge);
            }

            return result;
        }
    }

    /**
     * Both null and empty give true, so callers need no separate null check; isCollectionEmpty
     * follows the same rule.
     */
    public static boolean isMapEmpty(Map map) {
        Object[] objArray = new Object[]{map};
        ChangeQuickRedirect changeQuickRedirect = Utils2.changeQuickRedirect;
        return PatchProxy.isSupport(objArray, null, changeQuickRedirect, true, "1ffc39ea5a6d9158a922eca5f5a76114", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(objArray, null, changeQuickRedirect, true, "1ffc39ea5a6d9158a922eca5f5a76114") : map == null || map.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection collection) {
        Object[] objArray = new Object[]{collection};
        ChangeQuickRedirect changeQuickRedirect = Utils2.changeQuickRedirect;
        return PatchProxy.isSupport(objArray, null, changeQuickRedirect, true, "0737265f45219cfc1b2e9932f486fc71", 4611686018427387904L) ? (Boolean)PatchProxy.accessDispatch(objArray, null, changeQuickRedirect, true, "0737265f45219cfc1b2e9932f486fc71") : collection == null || collection.isEmpty();
    }

    // Copies the uri's own query parameters into queryParams (entries already in queryParams win) and rebuilds the query from it.
    public static Uri appendQueryParameters(Uri uri, Map<String, String> queryParams) {
        Object[] objArray = new Object[]{uri, queryParams};
        ChangeQuickRedirect changeQuickRedirect = Utils2.changeQuickRedirect;
        if (PatchProxy.isSupport(objArray, null, changeQuickRedirect, true, "a47f04626bfb0fb9ab410e516cc98bdb", 4611686018427387904L)) {
            return (Uri)PatchProxy.accessDispatch(objArray, null, changeQuickRedirect, true, "a47f04626bfb0fb9ab410e516cc98bdb");
        } else if (uri != null && !isMapEmpty(queryParams)) {
            if (uri != null) {
                Set<String> uriQueryParamsNames = uri.getQueryParameterNames();
                if (!isCollectionEmpty(uriQueryParamsNames)) {
                    Iterator iterator = uriQueryParamsNames.iterator();

                    while(iterator.hasNext()) {
                        String uriQueryParamName = (String)iterator.next();
                        // getQueryParameter returns only the first value of a name, so a name
                        // repeated in the uri keeps a single value after the rebuild.
                        String uriQueryParamValue = uri.getQueryParameter(uriQueryParamName);
                        if (!queryParams.containsKey(uriQueryParamName)) {
                            queryParams.put(uriQueryParamName, uriQueryParamValue);
                        } else {
                            // The uri's value loses here; the caller's entry stays and is what the
                            // rebuilt query carries.
                            PluginLog.log("Utils", "appendUriQueryParameters: queryParameterName(" + uriQueryParamName + ")对应旧queryParameter(" + uriQueryParamValue + ")会被新queryParameter(" + queryParams.get(uriQueryParamName) + ")覆盖");
                        }
                    }
                }
            }

            android.net.Uri.Builder uriBuilder = uri.buildUpon();
            // Clearing makes queryParams the only source of the query, since it now also holds the
            // uri's parameters; without this they would appear twice.
            uriBuilder.clearQuery();
            Iterator paramIterator = queryParams.keySet().iterator();

            while(paramIterator.hasNext()) {
                String key = (String)paramIterator.next();
                // Parameters are written in queryParams' iteration order, so the uri's original
                // order survives only if that map preserves it.
                uriBuilder.appendQueryParameter(key, queryParams.get(key));
            }

            return uriBuilder.build();
        } else {
            return uri;
        }
    }
}
