package com.sankuai.common.utils;

import java.util.Collection;

/**
 * Null-safe emptiness check of a collection.
 */
public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
