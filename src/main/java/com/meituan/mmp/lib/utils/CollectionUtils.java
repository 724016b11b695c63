package com.meituan.mmp.lib.utils;

import java.util.Collection;

/**
 * Collection checks.
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
