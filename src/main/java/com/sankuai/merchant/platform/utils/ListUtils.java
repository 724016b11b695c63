package com.sankuai.merchant.platform.utils;

import java.util.Collection;

/**
 * Null-safe emptiness of lists.
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }
}
