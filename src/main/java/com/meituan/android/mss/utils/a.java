package com.meituan.android.mss.utils;

import java.util.Collection;

/**
 * Collection helpers of the storage SDK's utils.
 */
public final class a {
    private a() {
    }

    /** Whether the collection is null or holds nothing. */
    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
