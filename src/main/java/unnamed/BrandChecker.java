/*
 * Answers static device-vendor queries from the android.os.Build fields. Each method first lets
 * PatchProxy serve the call when isSupport reports support for that method's id, and otherwise
 * runs the check below.
 */
package unnamed;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.android.paladin.Paladin;

public class BrandChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-8743978064283798399L);
    }

    public static boolean isOppo() {
        // On the dispatch path the boxed Boolean from PatchProxy is returned, and the try block is
        // skipped entirely.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2577972)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2577972)).booleanValue();
        }
        try {
            // This is a substring match on the lower-cased brand, so "OPPO" or any brand
            // containing "oppo" counts; an exception, such as one from a null brand, yields false.
            return Build.BRAND.toLowerCase().contains("oppo");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isVivo() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14462466)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14462466)).booleanValue();
        }
        try {
            return Build.BRAND.toLowerCase().contains("vivo");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isHuawei() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3589870)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3589870)).booleanValue();
        }
        // Both tests are case-insensitive, and a device whose manufacturer is HUAWEI but whose
        // brand is google is rejected.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && !"google".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isManufacturer(String manufacturerName) {
        if (PatchProxy.isSupport(new Object[]{manufacturerName}, null, changeQuickRedirect, 13675363)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{manufacturerName}, null, changeQuickRedirect, 13675363)).booleanValue();
        }
        // This is an exact, case-insensitive comparison: "xiaomi" matches "Xiaomi", and a null
        // argument gives false.
        return Build.MANUFACTURER.equalsIgnoreCase(manufacturerName);
    }

    public static boolean isXiaomi() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 8356071)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 8356071)).booleanValue();
        }
        return isManufacturer("Xiaomi");
    }
}
