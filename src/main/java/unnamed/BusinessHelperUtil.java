/*
 * Wipes the private SharedPreferences file named BusinessHelperUtil, unless a PatchProxy redirect
 * handles the call instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BusinessHelperUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3044492715192996057L);
    }

    public static void clearPreferences(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = BusinessHelperUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5171833)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5171833);
            return;
        }
        // Removes every key in the "BusinessHelperUtil" file. The context
        // must be non-null.
        SharedPreferences.Editor editor = context.getSharedPreferences("BusinessHelperUtil", Context.MODE_PRIVATE).edit();
        editor.clear();
        // apply saves asynchronously, so the cleared state is seen in memory at once but the
        // method returns before the file is written.
        editor.apply();
    }
}
