/*
 * Reports facts about the running app from a Context: its version name, the current process name,
 * and whether that process is named after the package. getProcessName caches its answer in a
 * static field, so once a name is found the process list is not scanned again, and isMainProcess
 * builds on it, treating any unknown value as main. Each public method first asks PatchProxy
 * whether a redirect handles the call and, if so, returns that result instead.
 */
package com.dianping.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty means no name has been found yet, so getProcessName scans again on its next call.
     */
    private static String processName;

    static {
        com.meituan.android.paladin.b.a("3be990f5c757f6b0c1ed7146678ecc10");
        processName = "";
    }

    public static String getVersionName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "740c0df40fc1511359e983f30c8fef67", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "740c0df40fc1511359e983f30c8fef67");
        } else if (context == null) {
            return "";
        } else {
            try {
                // A null context or any exception from the package lookup yields an empty string.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
            } catch (Exception unused) {
                return "";
            }
        }
    }

    public static String getProcessName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6b42e34010aef0db22d26ee17b5e32ec", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6b42e34010aef0db22d26ee17b5e32ec");
        } else if (!TextUtils.isEmpty(processName) || context == null) {
            return processName;
        } else {
            // Look up the current process by pid; the result is cached.
            try {
                int pid = Process.myPid();
                ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    for (RunningAppProcessInfo pi : am.getRunningAppProcesses()) {
                        // If no entry matches the pid, the cache stays empty and a later call
                        // scans again.
                        if (pi.pid == pid) {
                            processName = pi.processName;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return processName;
        }
    }

    public static boolean isMainProcess(Context context) {
        String applicationPackage;
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = true;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d90e04235e4732db4795a4601cf51a4a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d90e04235e4732db4795a4601cf51a4a")).booleanValue();
        } else if (context == null) {
            return true;
        } else {
            String processName2 = getProcessName(context);
            try {
                applicationPackage = context.getApplicationContext().getPackageName();
            } catch (Exception e) {
                e.printStackTrace();
                applicationPackage = null;
            }
            // As with a null context, a name that could not be found makes the answer true.
            if (TextUtils.isEmpty(processName2) || TextUtils.isEmpty(applicationPackage)) {
                return true;
            }
            // Main means the process name equals the package name: package x.y in process x.y
            // gives true, and in x.y:remote gives false.
            if (!applicationPackage.equals(processName2)) {
                z = false;
            }
            return z;
        }
    }
}
