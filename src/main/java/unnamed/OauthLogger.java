/*
 * Writes a single Logan entry that joins the host, network type and pair with commas after an
 * Oauth prefix. For example, host a, type wifi and pair b give the text "Oauth, a, wifi, b".
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OauthLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1177744235511570295L);
    }

    public static void logOauthInfo(String host, String nettype, String pair) {
        Object[] objArr = {host, nettype, pair};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15168897)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15168897);
        } else {
            // String concatenation turns a null argument into the text null instead of rejecting
            // it.
            Logan.w("Oauth, " + host + ", " + nettype + ", " + pair, 3);
        }
    }
}
