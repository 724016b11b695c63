package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * List helpers of the MSC runtime.
 */
public final class ListUtil {

    private ListUtil() {
    }

    /** True for a null or empty collection. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The elements of both lists, first then second; either may be null. */
    public static <T> List<T> merge(List<? extends T> first, List<? extends T> second) {
        List<T> merged = new ArrayList<>();
        if (first != null) {
            merged.addAll(first);
        }
        if (second != null) {
            merged.addAll(second);
        }
        return merged;
    }

    /** The elements as a set in their order; a null array gives an empty set. */
    @SafeVarargs
    public static <T> Set<T> asSet(T... elements) {
        Set<T> set = new LinkedHashSet<>();
        if (elements != null) {
            Collections.addAll(set, elements);
        }
        return set;
    }
}
