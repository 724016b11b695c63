package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * StringChecks类
 * Description: 用于检测string的一些工具类
 */
public class StringChecks {

    static {
        com.meituan.android.paladin.a.c(-7721909323775268981L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String errorViewTag = "error_view_tag";

    /**
     * Checks if a String is neither null nor empty. Equivalent to {@code !TextUtils.isEmpty(String)}.
     *
     * @param str the String to check, may be null
     * @return <code>false</code> if the String is null or empty (""), otherwise <code>true</code>
     */
    public static boolean isNotEmpty(String str) {
        // If a patch is registered for this method, its result is returned in place of the
        // TextUtils check.
        return (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, 12236382)) ? (boolean) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, 12236382) : !TextUtils.isEmpty(str);
    }
}
