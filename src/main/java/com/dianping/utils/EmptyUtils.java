package com.dianping.utils;

import java.util.Collection;

/**
 * Null-or-empty tests for arrays and collections.
 */
public class EmptyUtils {

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
