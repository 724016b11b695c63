/*
 * Null-safe emptiness checks for lists, where a null list counts as empty and isEmpty simply
 * delegates to isListEmpty.
 */
package unnamed;

import java.util.List;

public final class ListUtils {
    static {
        com.meituan.android.paladin.a.c(1989943553474461248L);
    }
    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isEmpty(List<T> list) {
        return isListEmpty(list);
    }
}
