/*
 * Detects whether the device runs HarmonyOS. Devices from any other manufacturer are rejected at
 * once. Otherwise the Huawei BuildEx class is looked up by reflection, and the result of its
 * getOsBrand is compared with "harmony", ignoring case. Any exception on the way, such as a
 * missing class or method or a null brand, yields false.
 */
package unnamed;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HarmonyUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7257923430607462370L);
    }

    public static boolean isHarmonyOs() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2010787)){
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2010787);
        }
        if (!"HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {//非华为设备直接返回
            return false;
        }
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand")
                    .invoke(buildExClass);
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Exception e) {
        }
        return false;
    }
}
