package com.meituan.android.mss.utils;

import java.util.Collection;

/**
 * Collection checks of the storage SDK's utils.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return a.a(collection);
    }
}
