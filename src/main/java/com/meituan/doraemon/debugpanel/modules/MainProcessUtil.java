/*
 * Static helpers that ask ActivityManager about the running app: whether the calling process is
 * the one named after the package, which activity tops the most recent task, and the
 * running-process entry with a given name. Each method builds a fresh ActivityManager from the
 * passed Context and keeps no state between calls. Failures are caught and replaced by a default:
 * true for the process check and null for the two lookups.
 */
package com.meituan.doraemon.debugpanel.modules;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MainProcessUtil {
    public static final String TAG = "MainProcessUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-1073449176432103470L);
    }

    /**
     * Finds this process's entry by matching Process.myPid() against the running processes, then
     * compares its name with the package name. A secondary process such as "com.example.app:push"
     * in package "com.example.app" gives false. If no entry matches or anything throws, true is
     * returned, so uncertainty counts as the main process.
     */
    public static boolean isMain(Context context) {
        // When PatchProxy reports support for this call, its dispatched result is returned instead
        // of running the body; the same guard, each with its own number, opens most methods in
        // these files.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4933458)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, 4933458);
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.RunningAppProcessInfo processInfo = null;

            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processInfo = appProcess;
                    break;
                }
            }

            if (processInfo == null) {
                return true;
            }

            Log.i(TAG, "process name: " + processInfo.processName);

            return context.getPackageName().equals(processInfo.processName);

        } catch (Throwable t) {
            t.printStackTrace();
            return true;
        }
    }

    /**
     * From API 23, first asks for the single most recent task, including excluded tasks and
     * skipping unavailable ones, and returns its top activity. If that list is empty, its top
     * activity is null, or the call throws, it falls back to getRunningTasks(1).
     */
    public static ComponentName getTopActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 13702001)) {
            return (ComponentName) PatchProxy.accessDispatch(new Object[]{context}, null,
                    changeQuickRedirect, 13702001);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                ActivityManager manager =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RecentTaskInfo> runningTaskInfo =
                        manager.getRecentTasks(1, ActivityManager.RECENT_WITH_EXCLUDED
                                | ActivityManager.RECENT_IGNORE_UNAVAILABLE);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName name = runningTaskInfo.get(0).topActivity;
                    if (name != null) {
                        return name;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            if (runningTaskInfo.size()> 0) {
                // Unlike the first branch, a null topActivity here is returned as is.
                return runningTaskInfo.get(0).topActivity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Scans the running processes for an exact, case-sensitive name match and returns the first
     * one. Returns null when nothing matches or the query throws.
     */
    public static ActivityManager.RunningAppProcessInfo getProcess(Context context,
                                                                   String processName) {
        if (PatchProxy.isSupport(new Object[]{context, processName}, null, changeQuickRedirect,
                9137952)) {
            return (ActivityManager.RunningAppProcessInfo) PatchProxy.accessDispatch(
                    new Object[]{context, processName}, null, changeQuickRedirect, 9137952);
        }
        try {
            ActivityManager manager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
                if (appProcess.processName.equals(processName)) {
                    return appProcess;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
}
