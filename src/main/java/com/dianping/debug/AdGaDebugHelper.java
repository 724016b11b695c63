/*
 * Turns a debug flag for ad list analytics testing on or off by writing the boolean "testAdListGA"
 * to a preferences file named after the app package. On debuggable builds with mounted external
 * storage, both methods first delete "AdGALog.txt" from the storage root, so each toggle starts
 * from an empty log file. The two methods differ only in the value they store.
 */
package com.dianping.debug;

import android.content.Context;
import android.os.Environment;

import com.dianping.app.DeviceInfo2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class AdGaDebugHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("0569358daceb9a4f42e62173eb7f054c");
    }

    public static void enableAdListGa(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust patch is installed for this method, PatchProxy dispatches the call to it
        // and the body below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0ea2290b704c753072dd93fb982e1be7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0ea2290b704c753072dd93fb982e1be7");
            return;
        }
        // The log file is cleared only on debuggable builds with mounted storage, but the flag
        // below is written on every build.
        if (DeviceInfo2.isDebuggable(context)) {
            if (Environment.getExternalStorageState().equals("mounted")) {
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(absolutePath, "AdGALog.txt");
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // readers in this process see the new value immediately.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("testAdListGA", true).apply();
    }

    public static void disableAdListGa(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9df067a772be233010390fec9144e374", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9df067a772be233010390fec9144e374");
            return;
        }
        if (DeviceInfo2.isDebuggable(context)) {
            if (Environment.getExternalStorageState().equals("mounted")) {
                String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File file = new File(absolutePath, "AdGALog.txt");
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Uses the same file and key as enableAdListGa, so whichever method ran last decides the
        // flag.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("testAdListGA", false).apply();
    }
}
