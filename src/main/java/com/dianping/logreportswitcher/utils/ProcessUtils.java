/*
 * Finds the name of the current Android process and whether it is the app's main process, and
 * keeps each answer in a volatile static field. isMainProcess calls getProcessName, which on a
 * cache miss calls findProcessName under processNameLock. The main-process check compares that
 * name with the application's declared process name. Every method first asks PatchProxy whether
 * changeQuickRedirect supplies a replacement and, if so, returns the dispatched result instead of
 * running its own body.
 */
package com.dianping.logreportswitcher.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class ProcessUtils {
    /**
     * Redirect consulted by each PatchProxy.isSupport check below; when no support is reported,
     * the plain method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null means not yet known; it is set only once a non-null process name has been compared.
     */
    private static volatile Boolean isMainProcessCache;
    private static Object mainProcessLock;
    /**
     * Null means unknown; a null lookup result is stored as well, so the next call looks again.
     */
    private static volatile String processNameCache;
    private static Object processNameLock;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "082fa376b50fb4f3f8a2eacc082eb0b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "082fa376b50fb4f3f8a2eacc082eb0b4", new Class[0], Void.TYPE);
        } else {
            isMainProcessCache = null;
            mainProcessLock = new Object();
            processNameCache = null;
            processNameLock = new Object();
        }
    }

    public ProcessUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6969b588ea94eba3c675855dcd9ab5b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6969b588ea94eba3c675855dcd9ab5b1", new Class[0], Void.TYPE);
        }
    }

    public static boolean isMainProcess(Context context) {
        boolean z = false;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "cf6429a288aa9a040ef94a7124443ef5", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "cf6429a288aa9a040ef94a7124443ef5", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        }
        // The fast path reads the volatile cache without locking; a thread that waited on the lock
        // still recomputes, because the cache is not re-checked inside it.
        if (isMainProcessCache != null) {
            z = isMainProcessCache.booleanValue();
        } else {
            synchronized (mainProcessLock) {
                // With a null context or an unknown process name, false is returned and nothing is
                // cached, so a later call retries.
                if (context != null) {
                    String name = getProcessName(context);
                    if (name != null) {
                        // Main process means the running name equals the application's
                        // processName, e.g. "com.example" matches itself but "com.example:push"
                        // does not.
                        isMainProcessCache = Boolean.valueOf(name.equals(context.getApplicationInfo().processName));
                        z = isMainProcessCache.booleanValue();
                    }
                }
            }
        }
        return z;
    }

    public static String getProcessName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "bc2c5186d70f2b715a7d951059825b6e", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "bc2c5186d70f2b715a7d951059825b6e", new Class[]{Context.class}, String.class);
        } else if (processNameCache != null) {
            return processNameCache;
        } else {
            String findProcessName;
            synchronized (processNameLock) {
                // Callers queued on the lock each repeat the lookup, because processNameCache is
                // not re-checked after locking.
                findProcessName = findProcessName(context);
                processNameCache = findProcessName;
            }
            return findProcessName;
        }
    }

    // Looks up the name of the current process by matching its pid among the running app processes.
    private static String findProcessName(Context context) {
        String str = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2a8270d1a92718afc222c78450996cfc", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            str = (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2a8270d1a92718afc222c78450996cfc", new Class[]{Context.class}, String.class);
        } else if (context != null) {
            try {
                int myPid = android.os.Process.myPid();
                // "activity" is the ActivityManager service key; a null or empty list leaves the
                // result null.
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
                if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
                    Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                    while (it.hasNext()) {
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = it.next();
                        // The first entry whose pid matches wins, and null entries are skipped.
                        if (runningAppProcessInfo != null && runningAppProcessInfo.pid == myPid) {
                            return runningAppProcessInfo.processName;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure during the lookup is printed, and the method falls through to return
                // null.
                ThrowableExtension.printStackTrace(e);
            }
        }
        return str;
    }
}
