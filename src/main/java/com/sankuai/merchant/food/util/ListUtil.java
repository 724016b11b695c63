package com.sankuai.merchant.food.util;

import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.Collection;
import java.util.List;

/**
 * The list checks of the food screens, as in {@link CollectionUtils2}.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /** Whether the collection is null or holds nothing. */
    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils2.isEmpty(collection);
    }

    /** A new modifiable list of the items (empty for null). */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return CollectionUtils2.asList(items);
    }
}
