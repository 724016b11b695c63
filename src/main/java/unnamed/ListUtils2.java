/*
 * Static list helpers: toList copies varargs into a resizable ArrayList, and isNullOrEmpty treats
 * a null list and an empty list alike.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ListUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1575943194487253550L);
    }

    public static <T> List<T> toList(T... obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, 10371087)) {
            return (List) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, 10371087);
        }
        // A null array gives null rather than an empty list, while toList() with no arguments
        // gives an empty list and toList("a", "b") gives [a, b].
        if (obj == null) {
            return null;
        }
        // Wrapping Arrays.asList in an ArrayList gives a list that can grow, unlike the fixed-size
        // view that asList returns.
        return new ArrayList(Arrays.asList(obj));
    }

    public static <T> boolean isNullOrEmpty(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, 9873921)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, 9873921)).booleanValue();
        }
        return list == null || list.isEmpty();
    }
}
