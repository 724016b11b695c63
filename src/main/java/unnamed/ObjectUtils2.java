/*
 * Null-check and null-safe equality helpers. Each first defers to a PatchProxy redirect when one
 * is installed.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

public final class ObjectUtils2 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(395138672976373765L);
    }

    /**
     * Throws NullPointerException for null and otherwise returns the same reference, so the check
     * can sit inline in an assignment.
     */
    public static <T> T requireNonNull(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2623372)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2623372);
        }
        Objects.requireNonNull(t);
        return t;
    }

    /**
     * The reference check covers both-null. Otherwise a null first argument gives false:
     * equals(null, "a") is false, while equals("a", null) asks "a".equals(null).
     */
    public static boolean equals(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7170426)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7170426)).booleanValue();
        }
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
