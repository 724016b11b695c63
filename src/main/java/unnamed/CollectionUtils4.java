/*
 * Null-tolerant helpers for lists and maps; each returns a fallback value instead of throwing on
 * null input.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CollectionUtils4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4768161493358601660L);
    }

    /**
     * Copies into a new ArrayList, so unlike Arrays.asList the result can grow. A null array gives
     * null, not an empty list; calling with no arguments gives an empty list.
     */
    public static <T> List<T> asList(T... arr) {
        Object[] objArr = {arr};
        ChangeQuickRedirect changeQuickRedirect = CollectionUtils4.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4617454) ? (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4617454) : arr != null ? new ArrayList(Arrays.asList(arr)) : null;
    }

    /**
     * Returns the default t for a null map, a null or empty key, or an absent key. A key mapped to
     * null returns null, not t. The cast is unchecked, so a wrong type fails only where the caller
     * uses the value.
     */
    public static <T> T getMapValue(Map map, String str, T t) {
        Object[] objArr = {map, str, t};
        ChangeQuickRedirect changeQuickRedirect = CollectionUtils4.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13259289) ? (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13259289) : (map == null || TextUtils.isEmpty(str) || !map.containsKey(str)) ? t : (T) map.get(str);
    }

    public static <T> boolean isEmptyList(List<T> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = CollectionUtils4.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12861126)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12861126)).booleanValue();
        }
        return list == null || list.isEmpty();
    }
}
