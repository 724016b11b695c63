package com.sankuai.common.utils;

import java.util.Collection;

/**
 * Short form of {@link CollectionUtils#isEmpty(Collection)}.
 */
public final class c {

    private c() {
    }

    public static boolean a(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }
}
