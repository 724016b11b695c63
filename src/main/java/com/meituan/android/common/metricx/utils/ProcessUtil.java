package com.meituan.android.common.metricx.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

/** What the platform tells of the app's processes. */
public final class ProcessUtil {

    private ProcessUtil() {
    }

    private static List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
        if (context == null) {
            return Collections.emptyList();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = manager == null ? null : manager.getRunningAppProcesses();
        return list == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : list;
    }

    private static boolean isForeground(ActivityManager.RunningAppProcessInfo info) {
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /** Whether no process of the app shows anything to the user. */
    public static boolean isAllProcessBg(Context context) {
        for (ActivityManager.RunningAppProcessInfo info : processes(context)) {
            if (isForeground(info)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes(context)) {
            if (processName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProcessOnForeground(Context context, String processName) {
        if (TextUtils.isEmpty(processName)) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes(context)) {
            if (processName.equals(info.processName)) {
                return isForeground(info);
            }
        }
        return false;
    }

    /** How many files the process has open (entries of /proc/<pid>/fd); -1 when unreadable. */
    public static int getFdCount(int pid) {
        return countEntries("/proc/" + pid + "/fd");
    }

    /** How many threads the process runs (entries of /proc/<pid>/task); -1 when unreadable. */
    public static int getThreadCount(int pid) {
        return countEntries("/proc/" + pid + "/task");
    }

    private static int countEntries(String path) {
        String[] names = new File(path).list();
        return names == null ? -1 : names.length;
    }
}
