package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Both helpers ignore their Context argument.
 */
public class ContextHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2434674750092439074L);
    }

    /**
     * Returns an empty string.
     *
     * @param context Android Context
     * @return an empty string
     */
    public static String getEmptyValue(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns "" unless a patch supplies the value.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15482902) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15482902) : "";
    }

    /**
     * Has no effect.
     */
    public static void init(Context context) {
    }

    /**
     * Returns the given string unchanged.
     *
     * @param context  android Context
     * @param strValue string to return
     * @return string
     */
    public static synchronized String passThrough(Context context, String strValue) {
        return strValue;
    }
}
