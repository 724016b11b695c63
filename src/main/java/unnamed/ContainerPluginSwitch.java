/*
 * Gates a feature on a static flag that counts only in debug builds. isEnabled returns enabled
 * when AppUtils3.isDebug() is true, and false otherwise.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ContainerPluginSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1383998899153127917L);
    }

    /**
     * Any code can write this field, but outside debug builds it is ignored, so setting it to true
     * there has no effect.
     */
    public static boolean enabled = false;

    public static boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ContainerPluginSwitch.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9144740)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9144740);
        } else if (AppUtils3.isDebug()) {
            return enabled;
        } else {
            return false;
        }
    }
}
