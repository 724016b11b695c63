/*
 * Map helpers that copy a Bundle into a fresh HashMap and find an entry whose key matches under a
 * caller-supplied equality function, with a case-insensitive string variant built on that search.
 * The lookup is a linear scan over entrySet, so unlike Map.get it costs time in proportion to the
 * map's size. It returns the first matching entry in the map's iteration order.
 */
package com.meituan.android.mrn.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.paladin.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Map相关的公用方法，统一放在这里。
 *
 */
public final class MapUtils {
    static {
        a.c(-7480915153401675927L);
    }

    /**
     * Bundle转换成Map。
     *
     * @param bundle 要转换成Map的Bundle。
     * @return 转换后的Map。
     */
    public static Map<String, Object> bundle2Map(Bundle bundle) {
        // A new map is returned even for a null bundle, so the result is never null.
        Map<String, Object> map = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Null or empty keys are skipped and never reach the result; values, including
                // null ones, are copied as stored.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }

    /**
     * 根据给定的自定义比较函数，获取Map里的key对应的value对。相对于{@link Map#get}的区别是增加了自定义的equals比较函数。
     *
     * @param map     从哪个Map里查找数据。
     * @param key     要查找的key。
     * @param equalFn 数据比较函数。
     * @param <K>     如果Map里是字符串，这里传的泛型应该是String。
     * @param <V>     Map里的value值的类型。
     * @return 找到了则返回key对应的value对；反之返回null。
     */
    public static <K, V> Map.Entry<K, V> getEntry(Map<K, V> map, K key, ICustomEqualFunction<K> equalFn) {
        if (map != null && key != null) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                if (entry == null) {
                    continue;
                }
                K curKey = entry.getKey();
                // Without equalFn the search key's own equals is called with the stored key as
                // argument, so a null stored key simply fails to match.
                if (equalFn == null) {
                    if (key.equals(curKey)) {
                        return entry;
                    }
                } else {
                    if (equalFn.equals(key, curKey)) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }


    /**
     * 根据给定的key来查找对应的数据，字符串忽略大小写来进行比较。
     *
     * @param map     在哪个Map里查找。
     * @param key     查找哪个key。
     * @param <T>     Map里数据的类型。
     * @return 如果Map里有指定key的value则返回对应的value对。
     */
    public static <T> Map.Entry<String, T> getEntryWithIgnoreCaseKey(Map<String, T> map, String key) {
        return getEntry(map, key, new ICustomEqualFunction<String>() {
            @Override
            public boolean equals(String obj1, String obj2) {
                // For example, the key "Content-Type" matches a stored "content-type"; a null
                // stored key gives false through equalsIgnoreCase.
                return obj1 != null && obj1.equalsIgnoreCase(obj2);
            }
        });
    }

    public interface ICustomEqualFunction<T> {
        /**
         * 自定义比较函数入口方法。
         *
         * @param obj1 第一个比较的对象。
         * @param obj2 第二个比较的对象。
         * @return 如果相等则返回true；反之返回false。
         */
        boolean equals(T obj1, T obj2);
    }
}
