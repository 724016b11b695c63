/*
 * Static helpers for combining maps and for rewriting a Uri's query string from a map. mergeMaps
 * builds a fresh HashMap in which the second map's entries win. appendQueryParameters folds the
 * Uri's existing query into the caller's map, with map entries taking precedence, then rebuilds
 * the whole query from that map. Both treat null as empty via isEmpty and log every overwritten
 * key through PluginLog.
 */
package com.meituan.doraemonpluginframework.utils;

import android.net.Uri;

import com.meituan.doraemonpluginframework.sdk.PluginLog;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 跟Map、Uri、QueryParameter相关的工具函数
 */
public final class MapUriUtils {

    /**
     * 合并两个Map，其中后一个Map重复的Key以其为准，覆盖前一个Map的Value，并打印日志提示Value被覆盖
     *
     * @param lastMap （可以为空）
     * @param currentMap（可以为空） 该参数代表的Map的重复的Key的Value会以其为准，覆盖lastMap的Value
     * @return 合并后的新Map
     */
    public static <K, V> Map<K, V> mergeMaps(Map<K, V> lastMap, Map<K, V> currentMap) {
        // A new map is always returned, so neither argument is modified; with both arguments null
        // the result is an empty map.
        Map<K, V> resultMap = new HashMap<>();
        if (lastMap != null) {
            resultMap.putAll(lastMap);
            if (currentMap != null) {
                // Entries are copied one by one instead of with putAll so each clash can be logged
                // first; e.g. last {a=1,b=2} and current {b=3} give {a=1,b=3} with one log line
                // for b.
                for (K currentKey : currentMap.keySet()) {
                    V currentValue = currentMap.get(currentKey);
                    if (resultMap.containsKey(currentKey)) {
                        PluginLog.log("Utils", "merge: key(" + currentKey + ")对应旧value(" + resultMap.get(currentKey) + ")会被新value(" + currentValue + ")覆盖");
                    }
                    resultMap.put(currentKey, currentValue);
                }
            }
        } else {
            if (currentMap != null) {
                resultMap.putAll(currentMap);
            }
        }
        return resultMap;
    }

    /**
     * 判断Map是否为空，如果为空返回true
     */
    public static boolean isEmpty(Map map) {
        if (map != null) {
            return map.isEmpty();
        }
        return true;
    }

    /**
     * 判断Collection是否为空，如果为空返回true
     */
    public static boolean isEmpty(Collection collection) {
        if (collection != null) {
            return collection.isEmpty();
        }
        return true;
    }

    /**
     * 将Map中的参数append到Uri的QueryParameters中，并返回一个新的Uri
     * 合并规则为：
     *
     * - 如果Uri中QueryParameter的key已经在Map中存在，则不再将其放入Map
     * - 合并发生冲突时，以Map中的参数为准，覆盖掉Uri中QueryParameters中相同key的参数
     *
     * @param uri       为空时直接返回null
     * @param paramsMap 为空时直接返回原uri
     * @return 合并了Map参数的uri
     */
    public static Uri appendQueryParameters(Uri uri, Map<String, String> paramsMap) {
        if (uri != null && !MapUriUtils.isEmpty(paramsMap)) {

            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (!MapUriUtils.isEmpty(queryParameterNames)) {
                for (String queryParameterName : queryParameterNames) {
                    // Uri.getQueryParameter yields only the first value of a repeated name, so
                    // repeated names in the Uri collapse to one entry.
                    String queryParameter = uri.getQueryParameter(queryParameterName);
                    // This writes into the caller's paramsMap, so the map passed in gains the
                    // Uri's extra parameters.
                    if (!paramsMap.containsKey(queryParameterName)) {
                        paramsMap.put(queryParameterName, queryParameter);
                    } else {
                        // Map中出现相同的key，谨慎处理
                        PluginLog.log("Utils", "appendUriQueryParameters: queryParameterName(" + queryParameterName + ")"
                                + "对应旧queryParameter(" + queryParameter + ")"
                                + "会被新queryParameter(" + paramsMap.get(queryParameterName) + ")覆盖");
                    }
                }
            }

            Uri.Builder uriBuilder = uri.buildUpon();
            // The old query is dropped entirely and rebuilt from the merged map, so parameter
            // order follows the map's iteration order, not the original Uri.
            uriBuilder.clearQuery();
            for (String key : paramsMap.keySet()) {
                uriBuilder.appendQueryParameter(key, paramsMap.get(key));
            }
            uri = uriBuilder.build();
        }
        return uri;
    }

}
