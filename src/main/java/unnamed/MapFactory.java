/*
 * Hands out a new, empty HashMap on each call, typed by the caller's K and V, so callers never
 * share a map unless a Robust patch registered for createMap returns something else.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class MapFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3057681888526795849L);
    }

    public static <K, V> HashMap<K, V> createMap() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MapFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7365342)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7365342);
        }
        return new HashMap<>();
    }
}
