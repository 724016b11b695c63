package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks of collections.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** True for null or an empty collection. */
    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /** True for null or an empty list. */
    public static <T> boolean isEmptyList(List<T> list) {
        return list == null || list.isEmpty();
    }

    /** True for a collection with at least one element. */
    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    /** True for null or an empty map. */
    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** The list's first element, or null for null or an empty list. */
    public static <T> T first(List<T> list) {
        return isEmptyList(list) ? null : list.get(0);
    }

    /** The list's last element, or null for null or an empty list. */
    public static <T> T last(List<T> list) {
        return isEmptyList(list) ? null : list.get(list.size() - 1);
    }
}
