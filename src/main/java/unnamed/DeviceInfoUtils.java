/*
 * Reads two device details: a SoC name stored in the app's private "soc_name" preferences file,
 * and the build model from Build.MODEL.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Locale;

public class DeviceInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9214684382420913291L);
    }

    public static String getSocName(Context context) {
        Object[] objArr = {context};
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // that result is returned instead of the body below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16730168)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16730168);
        }
        try {
            String string = context.getSharedPreferences("soc_name", Context.MODE_PRIVATE).getString("soc_name", "");
            // A null value, or any value containing "unknown" in any letter case, yields ""; e.g.
            // "Unknown" gives "", while "abc" is returned unchanged.
            return (string == null || string.toLowerCase(Locale.US).contains("unknown")) ? "" : string;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
