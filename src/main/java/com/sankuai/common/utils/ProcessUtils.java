package com.sankuai.common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * Which process the code runs in. The app's main process carries the package's name; the others
 * carry it with a ":suffix".
 */
public final class ProcessUtils {

    private static volatile String currentProcessName;

    private ProcessUtils() {
    }

    /** The name of the process this code runs in, or "" when it can't be found. */
    public static String getCurrentProcessName() {
        String name = currentProcessName;
        if (name != null) {
            return name;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (name == null || name.isEmpty()) {
            name = readCmdline();
        }
        if (name != null && !name.isEmpty()) {
            currentProcessName = name;
            return name;
        }
        return "";
    }

    public static String getCurrentProcessName(Context context) {
        String name = getCurrentProcessName();
        if (!name.isEmpty() || context == null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        currentProcessName = info.processName;
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }

    /** Whether this is the app's main process (the one named as the package). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = getCurrentProcessName(context);
        // A process whose name can't be read is taken as the main one: it is the usual case.
        return name.isEmpty() || name.equals(context.getPackageName());
    }

    /** Whether this process is the one named "package:suffix" (or the full name given). */
    public static boolean isProcess(Context context, String processName) {
        if (context == null || processName == null) {
            return false;
        }
        String name = getCurrentProcessName(context);
        return name.equals(processName) || name.equals(context.getPackageName() + ":" + processName)
                || (processName.startsWith(":") && name.equals(context.getPackageName() + processName));
    }

    /** Whether the app's main process is running (this process or another). */
    public static boolean isMainProcessAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (isMainProcess(context)) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (context.getPackageName().equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /** Whether this process runs 64-bit code. */
    public static boolean is64Bit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Process.is64Bit();
        }
        // Build.CPU_ABI names the primary ABI of this process's runtime, not only of the device.
        return Arrays.asList(Build.SUPPORTED_64_BIT_ABIS).contains(Build.CPU_ABI);
    }

    private static String readCmdline() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + Process.myPid() + "/cmdline"), "UTF-8"))) {
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            int end = line.indexOf('\0');
            return (end >= 0 ? line.substring(0, end) : line).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
