/*
 * Returns the value of the print configuration held by the PrintSdk singleton, unless the patch
 * dispatcher supplies the result.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConfigHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(547320460455467786L);
    }

    public static String getConfigValue() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7468272)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 7468272);
        }
        // The calls are chained, so a null print configuration raises NullPointerException here.
        return PrintSdk.getInstance().getPrintConfig().getValue();
    }
}
