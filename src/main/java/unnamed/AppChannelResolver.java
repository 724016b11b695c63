/*
 * Maps the running app's package name to an integer business id in one static method. When
 * PatchProxy reports a redirect for the method, the redirected result is returned instead.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppChannelResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7313877094987211212L);
    }

    public static int getBusinessId(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5007895)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5007895)).intValue();
        }
        // The context must be non-null. Example: the first listed package gives 11 and the third
        // gives 1. The second listed package and any unlisted package both give 10, so an unknown
        // package cannot be told apart from the second.
        String packageName = context.getPackageName();
        if ("com.sankuai.meituan.takeoutnew".equals(packageName)) {
            return 11;
        }
        if ("com.sankuai.meituan".equals(packageName)) {
            return 10;
        }
        return "com.dianping.v1".equals(packageName) ? 1 : 10;
    }
}
