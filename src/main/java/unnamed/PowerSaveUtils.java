/*
 * Reports whether the device is in a battery saving mode, first through the platform power service
 * and then through manufacturer-specific system settings. The manufacturer name and a system
 * property read by reflection feed those vendor checks. Failures along the way yield false rather
 * than an exception.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PowerSaveUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(314907035771695907L);
    }

    public static boolean isPowerSaveMode(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2124318)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2124318)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            PowerManager powerManager = (PowerManager) context.getSystemService("power");
            if (powerManager != null && powerManager.isPowerSaveMode()) {
                return true;
            }
            String manufacturer = getManufacturer();
            // Setting value 4 means saving is on; value 1 counts only when the property read below
            // is exactly "true"; any other value, or a missing setting that makes getInt throw,
            // gives false.
            if (manufacturer.equalsIgnoreCase("huawei")) {
                try {
                    int i = Settings.System.getInt(context.getContentResolver(), "SmartModeStatus");
                    if (i == 4) {
                        return true;
                    }
                    if (i == 1) {
                        return "true".equals(getSystemProperty("sys.super_power_save"));
                    }
                    return false;
                } catch (Throwable unused) {
                    return false;
                }
            } else if (!manufacturer.equalsIgnoreCase("xiaomi")) {
                return false;
            } else {
                try {
                    if (Settings.System.getInt(context.getContentResolver(), "POWER_SAVE_MODE_OPEN") == 1) {
                        return true;
                    }
                    return false;
                } catch (Throwable unused2) {
                    return false;
                }
            }
        }
    }

    public static String getManufacturer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14018124)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14018124);
        }
        String str = Build.MANUFACTURER;
        // The empty string keeps the equalsIgnoreCase calls from failing on a null name.
        return str == null ? "" : str;
    }

    private static String getSystemProperty(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 571065)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 571065);
        }
        String str2 = null;
        try {
            // The platform class is reached by reflection; if it or its get method cannot be used,
            // null is returned, which never equals "true".
            str2 = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke((Object) null, new Object[]{str});
            return str2;
        } catch (Throwable unused) {
            return str2;
        }
    }
}
