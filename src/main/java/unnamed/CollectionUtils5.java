/*
 * Treats a null collection the same as an empty one.
 */
package unnamed;

import java.util.Collection;

public class CollectionUtils5 {
    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }
}
