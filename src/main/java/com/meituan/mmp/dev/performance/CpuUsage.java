/*
 * Estimates this process's CPU usage by running top once for the current pid and dividing the CPU
 * figure from the matching row by the number of cpu entries under the sysfs cpu directory. Any
 * failure is logged and reported as zero.
 */
package com.meituan.mmp.dev.performance;

import com.meituan.mmp.lib.trace.TraceLogger;
import com.sankuai.common.utils.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStreamReader;

/**
 * CPU使用率测量
 */
public class CpuUsage {
    public static double getCpuUsagePercent() {
        BufferedReader reader = null;
        Process process = null;
        try {
            int pid = android.os.Process.myPid();
            process = Runtime.getRuntime().exec("top -n 1 -p " + pid);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // The loop below skips lines until one contains the pid text, so reaching the end of
            // the output leaves line null.
            String line;
            while ((line = reader.readLine()) != null && !line.contains(android.os.Process.myPid() + ""));
            if (line == null) {
                return 0;
            }
            String[] arr = line.trim().split("\\s+");
            // Rows with fewer than twelve whitespace-separated fields are treated as unparseable
            // and give zero.
            if (arr.length < 12) {
                return 0;
            }
            // Column index 8 is read as the CPU value, so 200 on a device with 8 cores yields 25.
            double cpuUsage = Double.parseDouble(arr[8]);
            // Spread the usage reported by top over all cores
            int cpuCount = getCpuCount();
            return cpuUsage / cpuCount;

        } catch (Throwable e) {
            TraceLogger.d("CpuUseRate", "get cpu usage percent error: " + e);
        } finally {
            // This runs on every return path, so the stream is closed and the child process
            // destroyed even after early returns or errors.
            IOUtils.closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }
        return 0;
    }

    private static int getCpuCount() {
        // Get directory containing CPU info
        File dir = new File("/sys/devices/system/cpu/");

        // Filter to only list the devices we care about
        File[] files = dir.listFiles(new FileFilter() {
            public boolean accept(File pathname) {
                // Check if filename is "cpu", followed only by digits
                String name = pathname.getName();
                if (name.startsWith("cpu")) {
                    // Checking starts after the three-character prefix, so cpu0 and cpu12 match
                    // and cpufreq does not, while plain cpu also passes because the loop never
                    // runs.
                    for (int i = 3; i < name.length(); i++) {
                        if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Return the number of cores (virtual CPU devices)
        int count = files.length;
        // Falling back to one keeps the caller's division from dividing by zero.
        return count == 0 ? 1 : count;
    }
}
