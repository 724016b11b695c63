package com.meituan.msc.common.process;

import android.content.Context;
import android.text.TextUtils;

import com.sankuai.common.utils.ProcessUtils;

/**
 * The processes MSC runs mini programs in: the app's main process, and the standard MSC process (the app's
 * package name with the ":msc" suffix). {@link #init(Context)} records the package name and the current process.
 */
public enum MSCProcess {
    MAIN("", "main"),
    STANDARD(":msc", "msc");

    private static volatile String packageName;
    private static volatile String currentProcessName;

    private final String suffix;
    private final String shortName;

    MSCProcess(String suffix, String shortName) {
        this.suffix = suffix;
        this.shortName = shortName;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        packageName = context.getPackageName();
        currentProcessName = ProcessUtils.getCurrentProcessName(context);
    }

    /** The full name of this process, or null before {@link #init(Context)}. */
    public String getProcessName() {
        return packageName == null ? null : packageName + suffix;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLogName() {
        return shortName;
    }

    public boolean isCurrentProcess() {
        String name = getProcessName();
        return name != null && TextUtils.equals(name, getCurrentProcessName());
    }

    public static String getCurrentProcessName() {
        String name = currentProcessName;
        return name != null ? name : ProcessUtils.getCurrentProcessName();
    }

    public static boolean isInMainProcess() {
        return MAIN.isCurrentProcess();
    }

    /** The process of this list the code runs in, or null when it runs in another one. */
    public static MSCProcess getCurrentProcess() {
        for (MSCProcess process : values()) {
            if (process.isCurrentProcess()) {
                return process;
            }
        }
        return null;
    }
}
