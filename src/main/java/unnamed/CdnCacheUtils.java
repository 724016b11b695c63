/*
 * Classifies an image response by its cache header: checkCacheHit maps a URL on the image CDN host
 * plus its headers to a status-like code, and isSuccessCode tests a code for the 2xx range.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CdnCacheUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8545869185471103604L);
    }

    public static int checkCacheHit(String str, StringListMultimap stringListMultimap) {
        Object[] objArr = new Object[]{str, stringListMultimap};
        ChangeQuickRedirect changeQuickRedirect = CdnCacheUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1406515)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1406515)).intValue();
        }
        // A null URL or one without the CDN host gives -1 and the headers are never read.
        if (str == null || !str.contains("imagecdn.example")) {
            return -1;
        }
        List values = stringListMultimap.getValues("X-Cache-Lookup");
        // Only the first X-Cache-Lookup value counts: any non-null value other than exactly "Hit
        // From Upstream" gives 200, while a missing or empty list, a null value, or that exact
        // text gives -404.
        if (values != null && values.size() > 0) {
            str = (String) values.get(0);
            if (str != null && !str.equals("Hit From Upstream")) {
                return 200;
            }
        }
        return -404;
    }

    public static boolean isSuccessCode(int i) {
        Object[] objArr = new Object[]{new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CdnCacheUtils.changeQuickRedirect;
        // Integer division keeps only the hundreds digit: 204 gives true, 304 gives false, -404
        // gives -4 and -1 gives 0, so both are false.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15882763) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15882763)).booleanValue() : (i / 100) == 2;
    }
}
