/*
 * Reports HarmonyOS only on devices whose manufacturer is HUAWEI. It reflectively calls the static
 * com.huawei.system.BuildEx.getOsBrand and compares the result to "harmony", ignoring case.
 */
package unnamed;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HuaweiHarmonyChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5525538522081146865L);
    }

    public static boolean isHarmonyOs() {
        boolean isHarmony = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HuaweiHarmonyChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8930265)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8930265)).booleanValue();
        }
        // Other manufacturers return false without any reflection.
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            isHarmony = "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Exception e) {
        }
        return isHarmony;
    }
}
