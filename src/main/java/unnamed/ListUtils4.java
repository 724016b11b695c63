package unnamed;

import java.util.Collection;

/**
 * Collection checks of the media picker.
 */
public final class ListUtils4 {

    private ListUtils4() {
    }

    /** True for null and empty collections. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
