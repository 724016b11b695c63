/*
 * Turns the "testAdListGA" boolean on or off in the app's private SharedPreferences file, which is
 * named after the package. Before writing the flag, both methods delete AdGALog.txt from the
 * external storage root, but only when the app is debuggable and external storage is mounted. The
 * flag is written with apply(), so the write is committed asynchronously.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class AdGaTestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5156363180717678339L);
    }

    public static void disableTestAdListGA(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = AdGaTestUtils.changeQuickRedirect;
        // If a Robust patch is registered for this method id, the patched code runs and the body
        // below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9292136)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9292136);
            return;
        }
        // The log file is touched only on debuggable builds with mounted storage; in every other
        // case only the preference is written.
        if (DeviceInfo3.isDebuggable(context) && Environment.getExternalStorageState().equals("mounted")) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AdGALog.txt");
            if (file.exists()) {
                file.delete();
            }
        }
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("testAdListGA", false).apply();
    }

    public static void enableTestAdListGA(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = AdGaTestUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8159162)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8159162);
            return;
        }
        if (DeviceInfo3.isDebuggable(context) && Environment.getExternalStorageState().equals("mounted")) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AdGALog.txt");
            if (file.exists()) {
                file.delete();
            }
        }
        // Uses the same file and key as disableTestAdListGA, now set to true, so any reader must
        // open the package-name preferences file to see it.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("testAdListGA", true).apply();
    }
}
