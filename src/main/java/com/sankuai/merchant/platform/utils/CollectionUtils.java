package com.sankuai.merchant.platform.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for the lists, maps and arrays that responses carry.
 */
public class CollectionUtils {
    protected CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }
}
