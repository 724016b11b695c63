/*
 * Holds a null-safe emptiness test for maps, behind the same PatchProxy guard as the other
 * classes.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class MapUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6211076858492487390L);
    }

    /**
     * Indicates whether a specified map is null or does not contain any elements.
     */
    public static <K, V> boolean isMapEmpty(Map<K, V> map) {
        if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, 9808922)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, 9808922);
        }
        // null and an empty HashMap both give true; a map with one entry gives false.
        return map == null || map.isEmpty();
    }
}
