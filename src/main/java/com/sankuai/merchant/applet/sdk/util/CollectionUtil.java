package com.sankuai.merchant.applet.sdk.util;

import java.util.Collection;

/**
 * Collection checks for the applet views.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /** True when the collection holds at least one element; null counts as empty. */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
