package com.meituan.metrics.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.system.Os;
import android.system.OsConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * What the device is: its class (low, middle or high end, from its memory and cores), memory,
 * CPU and ABIs.
 */
public final class DeviceUtil {

    /** The device's class. */
    public enum LEVEL {
        UN_KNOW(0), LOW(1), MIDDLE(2), HIGH(3);

        private final int value;

        LEVEL(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    static final long GB = 1024L * 1024L * 1024L;

    private static volatile LEVEL level;

    private DeviceUtil() {
    }

    /**
     * High end: 6 GB of memory or more and 8 cores or more; low end: under 3 GB or under 4 cores;
     * middle between. Unknown when the memory can't be read.
     */
    public static LEVEL getDeviceLevel(Context context) {
        LEVEL known = level;
        if (known != null) {
            return known;
        }
        long totalMem = totalMemoryBytes(context);
        int cores = getCpuCoreCount();
        LEVEL result;
        if (totalMem <= 0) {
            result = LEVEL.UN_KNOW;
        } else if (totalMem >= 6 * GB - 512L * 1024 * 1024 && cores >= 8) {
            result = LEVEL.HIGH;
        } else if (totalMem < 3 * GB - 512L * 1024 * 1024 || cores < 4) {
            result = LEVEL.LOW;
        } else {
            result = LEVEL.MIDDLE;
        }
        if (result != LEVEL.UN_KNOW) {
            level = result;
        }
        return result;
    }

    public static LEVEL l(Context context) {
        return getDeviceLevel(context);
    }

    public static LEVEL a(Context context) {
        return getDeviceLevel(context);
    }

    public static int getCpuCoreCount() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    public static int u() {
        return getCpuCoreCount();
    }

    /** Clock ticks a second of the kernel's CPU times (USER_HZ). */
    public static long o() {
        try {
            long ticks = Os.sysconf(OsConstants._SC_CLK_TCK);
            return ticks > 0 ? ticks : 100;
        } catch (Throwable t) {
            return 100;
        }
    }

    /** The CPU's hardware name from /proc/cpuinfo, else the board's. */
    public static String getHardwareName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    int colon = line.indexOf(':');
                    if (colon >= 0) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (Exception e) {
            // fall through to the board name
        }
        return Build.HARDWARE;
    }

    /** A value of /proc/meminfo in kB (e.g. "MemTotal:"), or -1 when it can't be read. */
    public static long readMemInfoValue(String key) {
        if (key == null) {
            return -1;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key)) {
                    String[] parts = line.substring(key.length()).trim().split("\\s+");
                    return Long.parseLong(parts[0]);
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return -1;
    }

    /** The device's memory in GB, rounded up (a score for sizing caches). */
    public static double m(Context context) {
        long bytes = totalMemoryBytes(context);
        return bytes <= 0 ? 0 : Math.ceil(bytes / (double) GB);
    }

    /** The most memory this app's Java heap may take, in bytes. */
    public static String F(Context context) {
        return String.valueOf(Runtime.getRuntime().maxMemory());
    }

    /** The device's memory in bytes. */
    public static String K(Context context) {
        return String.valueOf(totalMemoryBytes(context));
    }

    /** The memory this app's Java heap holds now, in bytes. */
    public static String J(Context context) {
        return String.valueOf(Runtime.getRuntime().totalMemory());
    }

    /** Whether an su binary stands on the usual paths. */
    public static boolean A() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/bin/su", "/data/local/xbin/su", "/data/local/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The ABIs the device runs, comma-separated. */
    public static String g() {
        return android.text.TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    private static long totalMemoryBytes(Context context) {
        if (context != null) {
            try {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(info);
                    if (info.totalMem > 0) {
                        return info.totalMem;
                    }
                }
            } catch (Exception e) {
                // fall back to /proc
            }
        }
        long kb = readMemInfoValue("MemTotal:");
        return kb > 0 ? kb * 1024 : -1;
    }
}
