/*
 * Emptiness checks for collections and maps that treat a null argument as empty, so callers need
 * no separate null test. Each method first asks PatchProxy whether a patch is registered for it
 * and, if so, returns the patched result instead.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.Map;

public final class EmptyChecks {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4235750875063089993L);
    }

    public static boolean isCollectionEmpty(Collection collection) {
        Object[] objArr = {collection};
        ChangeQuickRedirect changeQuickRedirect = EmptyChecks.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9096679)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9096679);
        }
        // The short-circuit keeps isEmpty from being called on null; for example, null and an
        // empty list both give true.
        return collection == null || collection.isEmpty();
    }

    public static <K, V> boolean isMapEmpty(Map<K, V> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = EmptyChecks.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6555714)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6555714);
        }
        return map == null || map.isEmpty();
    }
}
