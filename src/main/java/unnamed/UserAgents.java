/*
 * Builds User-Agent strings with the fixed product prefix "TunnelKit", followed by one or two
 * slash-separated parts. Both methods do plain string concatenation, so a null argument shows up
 * as the text "null".
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserAgents {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7723519567435656689L);
    }

    public static String userAgent(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Example: "3.1" gives "TunnelKit/3.1".
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15137156) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15137156) : "TunnelKit/" + str;
    }

    public static String userAgentWithVersion(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Example: ("android", "3.1") gives "TunnelKit/android/3.1", keeping the argument order.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3881864) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3881864) : "TunnelKit/" + str + "/" + str2;
    }
}
