/*
 * Classifies a string as internal when it begins with one of four fixed dotted package prefixes.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InternalUrlChecker {
     public static ChangeQuickRedirect changeQuickRedirect;
     static {com.meituan.android.paladin.a.c(3398102766185658376L);}
    
    // True when the name starts with one of the app's own (or bundled zxing) package prefixes.
    public static boolean isInternalUrl(String str) {
         // When a patch redirect supports this call, it supplies the boolean instead of the checks
         // below.
         Object[] objArr = {str};
         ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
         if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9554069)) {
             return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9554069)).booleanValue();
         } else if (str == null || str.isEmpty()) {
            return false;
        } else {
            return str.startsWith("com.dianping.") || str.startsWith("com.meituan.") || str.startsWith("com.sankuai.") || str.startsWith("com.google.zxing.");
        }
    }
}
