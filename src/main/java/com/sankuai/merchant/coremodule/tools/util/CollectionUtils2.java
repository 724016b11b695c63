package com.sankuai.merchant.coremodule.tools.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The older screens' collection checks under their second name, with a list made of an array.
 */
public final class CollectionUtils2 extends CollectionUtils {
    private CollectionUtils2() {
    }

    /** A new, changeable list of the items; empty for none. */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return items == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(items));
    }
}
