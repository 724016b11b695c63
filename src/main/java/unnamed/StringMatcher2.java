/*
 * Checks whether a string appears in a set of allowed strings, where the entry "__ALL__" matches
 * any non-empty string.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;

public class StringMatcher2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-547782733557595140L);
    }

    public static boolean matches(String[] strArr, String str) {
        Object[] objArr = {strArr, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 19480)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 19480))
                    .booleanValue();
        } else if (strArr != null && strArr.length != 0 && !TextUtils.isEmpty(str)) {
            for (String str2 : strArr) {
                // For ["a", "__ALL__"] and "x", the first entry fails and the second returns true.
                // TextUtils.equals also accepts null entries without throwing.
                if ("__ALL__".equals(str2) || TextUtils.equals(str2, str)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public static boolean matches(Collection<String> collection, String str) {
        Object[] objArr = {collection, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8174441)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8174441))
                    .booleanValue();
        }
        // The collection itself must not be null, since toArray is called on it before the null
        // check in the array version.
        return matches(collection.toArray(new String[0]), str);
    }
}
