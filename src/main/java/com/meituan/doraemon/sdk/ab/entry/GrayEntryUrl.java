/*
 * Splits a URL into its part before the first '?' and a map of its query parameters, and compares
 * such values in two ways. grayEntryUrlContains checks containment: the base URLs must match, and
 * every parameter of one URL must appear with the same value in the other. equals and hashCode
 * check full equality of the base URL and all parameter pairs. getGrayEntryUrl builds instances
 * from strings by parsing them with Uri.parse.
 */
package com.meituan.doraemon.sdk.ab.entry;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GrayEntryUrl {

    public String baseUrl;//原URL，去掉所有参数

    /**
     * Maps each query parameter name to its first value; getGrayEntryUrl leaves it null rather
     * than empty when the URL has no '?' or no parameters.
     */
    public Map<String, String> valuesMap;

    public GrayEntryUrl(@NonNull String baseUrl, Map<String, String> valuesMap) {
        this.baseUrl = baseUrl;
        this.valuesMap = valuesMap;
    }

    /**
     * 根据Url字符串转化一个GrayEntryUrl对象
     */
    public static GrayEntryUrl getGrayEntryUrl(@NonNull String url) {
        // array[0] is the base URL: 'a/b?x=1' splits to ['a/b', 'x=1'], and a URL without '?'
        // keeps the whole string in array[0].
        String[] array = url.split("\\?");

        Map<String, String> valuesMap = null;
        boolean hasValue = array.length > 1;

        if (hasValue) {
            // The full URL is parsed again, so a name repeated in the query keeps only its first
            // value through getQueryParameter.
            Uri uri = Uri.parse(url);
            Set<String> keys = uri.getQueryParameterNames();
            if (keys != null && !keys.isEmpty()) {
                valuesMap = new HashMap<>();
                for (String key : keys) {
                    valuesMap.put(key, uri.getQueryParameter(key));
                }
            }
        }

        return new GrayEntryUrl(array[0], valuesMap);
    }

    /**
     * 判断source是否包含在baseEntryUrl里
     */
    public static boolean grayEntryUrlContains(@NonNull GrayEntryUrl source, @NonNull GrayEntryUrl baseEntryUrl) {
        // A source without parameters is contained in any entry with the same base URL, whatever
        // that entry's parameters are.
        if (!TextUtils.equals(source.baseUrl, baseEntryUrl.baseUrl)) {
            return false;
        }


        if (source.valuesMap == null || source.valuesMap.isEmpty()) {
            return true;
        }

        if (baseEntryUrl.valuesMap == null) {
            return false;
        }


        // The same map instance holds identical pairs, and a source with more pairs than the base
        // cannot be a subset of it.
        if (source.valuesMap == baseEntryUrl.valuesMap) {
            return true;
        }
        if (source.valuesMap.size() > baseEntryUrl.valuesMap.size()) {
            return false;
        }

        // A key missing from the base reads as null, which only matches a null source value.
        // Example: source {a=1} is contained in {a=1,b=2}; {a=1,c=3} is not, because c reads as
        // null in the base.
        for (String key: source.valuesMap.keySet()) {
            if (!TextUtils.equals(source.valuesMap.get(key), baseEntryUrl.valuesMap.get(key))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof GrayEntryUrl)) {
            return false;
        }

        final GrayEntryUrl grayEntryUrl = (GrayEntryUrl) object;

        if (!TextUtils.equals(baseUrl, grayEntryUrl.baseUrl)) {
            return false;
        }

        // A null map equals only another null map, so a URL parsed without parameters does not
        // equal one given an empty map.
        if (valuesMap == null && grayEntryUrl.valuesMap == null) {
            return true;
        } else if (valuesMap != null && grayEntryUrl.valuesMap == null) {
            return false;
        } else if (valuesMap == null) {
            return false;
        } else {
            if (valuesMap == grayEntryUrl.valuesMap) {
                return true;
            }

            if (valuesMap.size() != grayEntryUrl.valuesMap.size()){
                return false;
            }

            if (valuesMap.isEmpty()){
                return true;
            }

            for (String key : valuesMap.keySet()) {
                if (!TextUtils.equals(valuesMap.get(key), grayEntryUrl.valuesMap.get(key))) {
                    return false;
                }
            }
            return true;
        }

    }

    @Override
    public int hashCode() {
        // Adds each key's hash XOR its value's hash, so the map's iteration order does not affect
        // the result; null keys and values count as 0, and the sum wraps on int overflow.
        int h = 527 + baseUrl.hashCode();
        if (valuesMap != null && valuesMap.size() > 0) {
            for (String key : valuesMap.keySet()) {
                String val = valuesMap.get(key);
                int hashKey = key == null ? 0 : key.hashCode();
                int hashVal = val == null ? 0 : val.hashCode();
                h = h + ((hashKey) ^ (hashVal));
            }
        }

        return h;
    }
}
