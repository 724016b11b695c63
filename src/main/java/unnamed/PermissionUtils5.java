/*
 * Answers a yes/no permission question for the running app with a test chosen by
 * Build.MANUFACTURER. hasBackgroundStartPermission checks three manufacturers in a fixed order:
 * the first gets a reflective AppOpsManager check, the second reads a state row from a content
 * provider, and the third needs overlay permission on API 23 and later. Every other device, and
 * the third maker below API 23, counts as permitted. The reflective and provider checks log
 * failures through ShieldLogger and treat them as not permitted.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PermissionUtils5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-1666288813766001492L);
    }

    /**
     * Returns the currentstate column of the first row the provider holds for this package; it
     * stays 1 when the cursor is null, has no rows or any exception occurs, and the caller reads 1
     * as denied.
     */
    private static int queryBackgroundStartState(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6406726)) {
            return ((Integer) PatchProxy.accessDispatch(args, null, redirect, 6406726)).intValue();
        }
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        String[] selectionArgs = {context.getPackageName()};
        int state = 1;
        // Try-with-resources closes the cursor on every path and skips closing when query returns
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri, null, "pkgname = ?", selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent;
                // the catch below logs it and state stays 1.
                state = cursor.getInt(cursor.getColumnIndexOrThrow("currentstate"));
            }
        } catch (Exception e) {
            ShieldLogger.instance.log("BackgroundStartPermissionUtils", "" + e.getMessage());
        }
        return state;
    }

    public static boolean hasBackgroundStartPermission(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8635428)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 8635428)).booleanValue();
        }
        // Order matters: only the first matching manufacturer's test runs.
        if (isXiaomi()) {
            return checkAppOpsPermission(context);
        }
        if (isVivo()) {
            return checkVivoPermission(context);
        }
        // Settings.canDrawOverlays exists only from API 23, so earlier devices of this maker, like
        // unmatched makers, return true.
        if (!isOppo() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    private static boolean checkAppOpsPermission(Context context) {
        boolean allowed;
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16689832)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 16689832)).booleanValue();
        }
        try {
            // Checks app op 10021 for this uid and package through reflection.
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            Class<?> managerClass = appOpsManager.getClass();
            Class<?> intType = Integer.TYPE;
            // Mode 0 is AppOpsManager.MODE_ALLOWED; any other mode the call returns counts as not
            // allowed.
            if (((Integer) managerClass.getMethod("checkOpNoThrow", intType, intType, String.class).invoke(appOpsManager, 10021, Integer.valueOf(android.os.Process.myUid()), context.getPackageName())).intValue() != 0) {
                allowed = false;
            } else {
                allowed = true;
            }
            return allowed;
        } catch (Exception e) {
            ShieldLogger.instance.log("BackgroundStartPermissionUtils", "" + e.getMessage());
            return false;
        }
    }

    private static boolean isManufacturer(String str) {
        Object[] args = {str};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15916335)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 15916335)).booleanValue();
        }
        // Exact, case-sensitive comparison, so a MANUFACTURER value differing only in letter case
        // does not match; callers pass literals, so the receiver is never null.
        return str.equals(Build.MANUFACTURER);
    }

    private static boolean isOppo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16180022)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 16180022)).booleanValue();
        }
        return isManufacturer("oppo");
    }

    private static boolean isVivo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1857607)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 1857607)).booleanValue();
        }
        return isManufacturer("vivo");
    }

    private static boolean checkVivoPermission(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15608098)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 15608098)).booleanValue();
        }
        // Only state 0 grants permission.
        return queryBackgroundStartState(context) == 0;
    }

    private static boolean isXiaomi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7656859)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 7656859)).booleanValue();
        }
        return isManufacturer("xiaomi");
    }
}
