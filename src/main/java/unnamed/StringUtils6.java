/*
 * Null-tolerant string checks; each one first offers the call to PatchProxy before running its own
 * logic.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StringUtils6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-7774611758445578790L);
    }

    public static boolean isEqual(String str, String other) {
        Object[] args = {str, other};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15986952)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 15986952)).booleanValue();
        }
        // Two nulls are equal and null never equals a non-null string; otherwise String.equals
        // decides.
        if (str == null) {
            return other == null;
        }
        return str.equals(other);
    }

    public static boolean isEmpty(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13503328)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 13503328)).booleanValue();
        }
        // Null and "" both count as empty; whitespace-only strings do not.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16357571)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 16357571)).booleanValue();
        }
        // Goes through isEmpty, including its own dispatch check, so a patched isEmpty also
        // changes this result.
        return !isEmpty(str);
    }
}
