/*
 * Static accessors over two persisted preferences, a print count and a print-permission flag, read
 * and written through SharedPrefsUtil2 under fixed keys. canPrint combines the permission flag
 * with BluetoothUtils.isDeviceBonded. Each method first yields to a PatchProxy dispatch when
 * changeQuickRedirect supports it.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrintSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int cachedPrintCount = Integer.MIN_VALUE;

    static{
        com.meituan.android.paladin.a.c(-1573237881643732034L);
    }

    public static boolean canPrint(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16039960)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16039960)).booleanValue();
        } else if (getPrintPermission(context)) {
            return BluetoothUtils.isDeviceBonded(context);
        } else {
            return false;
        }
    }

    public static int getPrintCount(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 895039)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 895039)).intValue();
        }
        // Falls back to 1 until setPrintCount stores a value, and any stored int, including 0 or a
        // negative, is returned as is.
        return SharedPrefsUtil2.getInt2(context, "com_dianping_print_count", 1);
    }

    public static boolean getPrintPermission(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5856141)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5856141)).booleanValue();
        }
        // Defaults to true, so permission counts as granted until setPrintPermission(context,
        // false) has been stored.
        return SharedPrefsUtil2.getBoolean2(context, "com_dianping_print_permission", true);
    }

    public static void setPrintPermission(Context context, boolean z) {
        // The boolean is packed into the PatchProxy argument array as the byte 1 or 0.
        Object[] objArr = {context, z ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10559044)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10559044);
        } else {
            // Written under the same key that getPrintPermission reads, which canPrint consults on
            // every call.
            SharedPrefsUtil2.putBoolean(context, "com_dianping_print_permission", z);
        }
    }

    public static void setPrintCount(Context context, int i) {
        Object[] objArr = {context, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2153259)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2153259);
        } else {
            // Uses the same key that getPrintCount reads, so the next getPrintCount sees i.
            SharedPrefsUtil2.putInt(context, "com_dianping_print_count", i);
        }
    }
}
