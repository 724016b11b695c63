package unnamed;

import java.util.List;

/**
 * List checks of the page-config code.
 */
public final class CollectionUtils3 {

    private CollectionUtils3() {
    }

    /** True for null and empty lists. */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }
}
