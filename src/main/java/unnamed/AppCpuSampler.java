/*
 * Measures per-thread CPU use of the current process by taking two snapshots and diffing them.
 * takeSnapshot reads the wall clock, uptime and elapsed process CPU time, then parses
 * /proc/<pid>/task/<tid>/stat and comm for every thread into a map keyed by tid. buildReport must
 * get the earlier snapshot first. It subtracts tick and page-fault counters per thread, turns them
 * into ThreadUsage rows sorted by descending CPU time, and wraps them in a CpuReport whose
 * toString renders a fixed-width table. The page size is cached in the shared static field.
 */
package unnamed;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.system.Os;
import android.system.OsConstants;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.util.DeviceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppCpuSampler {

    /**
     * A value of -1 means not yet read; getPageSize fills it on first use and returns the cached
     * value afterwards.
     */
    public static long pageSize = -1;

    /**
     * 进程 CPU 采样快照
     * 包含采样时刻的系统时间、系统运行时间、进程 CPU 时间以及各线程状态
     */
    public static class CpuSnapshot {

        /**
         * Comes from System.currentTimeMillis; uptimeMs comes from SystemClock.uptimeMillis and
         * cpuTimeMs from Process.getElapsedCpuTime.
         */
        public long wallTimeMs;
        public long uptimeMs;
        public long cpuTimeMs;
        /**
         * Keyed by tid; it is an empty immutable map when the task directory could not be listed.
         */
        public Map<Integer, ThreadStat> threadStats;

        public CpuSnapshot(long wallTimeMs, long uptimeMs, long cpuTimeMs, Map<Integer, ThreadStat> map) {
            this.wallTimeMs = wallTimeMs;
            this.uptimeMs = uptimeMs;
            this.cpuTimeMs = cpuTimeMs;
            threadStats = map;
        }
    }

    /**
     * 线程 CPU 统计报告
     * 表示某时间段内线程耗时及通用资源开销
     */
    public static class CpuReport {
        public long startTime;
        public long endTime;
        public long executeTime;
        public long durationMs;
        public long cpuTime;
        public List<ThreadUsage> threads;

        /**
         * Stores differences rather than raw values, e.g. start uptime 1000 and end uptime 3500
         * give executeTime 2500.
         */
        public CpuReport(long startTime, long endTime, long startUptime, long endUptime, long startCpuTime,
                long endCpuTime, List<ThreadUsage> threads) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.durationMs = endTime - startTime;
            executeTime = endUptime - startUptime;
            cpuTime = endCpuTime - startCpuTime;
            this.threads = threads;
        }

        @NonNull
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("=========================== Performance Report ===========================\n");
            sb.append(String.format(Locale.US, "Duration: %d ms (from %d to %d)\n", durationMs,  startTime, endTime));
            sb.append(String.format(Locale.US, "Total CPU: %d ms ,Total execute time: %d ms)\n", cpuTime, executeTime));
            sb.append(String.format(Locale.US, "%-6s %-22s %-10s %-8s | %-5s %-8s %-8s %-8s\n", "TID", "Thread Name", "CPU(ms)", "CPU(%)", "State", "MajFlt", "MinFlt", "RSS(KB)"));
            sb.append("--------------------------------------------------------------------------------\n");

            // Empty when no thread changed, or when buildReport saw a non-positive uptime
            // difference.
            if (threads.isEmpty()) {
                sb.append("No significant CPU activity detected.\n");
            } else {
                for (ThreadUsage ds : threads) {
                    sb.append(String.format(Locale.US, "%-6d %-22s %-10d %-8.2f | %-5c %-8d %-8d %-8d\n",
                            ds.tid, ds.name, ds.cpuTimeMs, ds.cpuPercent, ds.state, ds.majorFaults, ds.minorFaults, ds.rssKb));
                }
            }
            sb.append("================================================================================\n");
            return sb.toString();
        }
    }

    /**
     * 线程 CPU 使用统计信息
     * 包含线程 ID、名称、CPU 时间等指标
     */
    public static class ThreadUsage implements Comparable<ThreadUsage> {

        public int tid;
        public String name;
        public long cpuTimeMs;
        public double cpuPercent;
        public char state;
        public long majorFaults;
        public long minorFaults;
        public long rssKb;

        public ThreadUsage(int tid, String name, long cpuTimeMs, double cpuPercent, char state, long majorFaults,
                long minorFaults, long rssKb) {
            this.tid = tid;
            this.name = name;
            this.cpuTimeMs = cpuTimeMs;
            this.cpuPercent = cpuPercent;
            this.state = state;
            this.majorFaults = majorFaults;
            this.minorFaults = minorFaults;
            this.rssKb = rssKb;
        }

        @Override
        public int compareTo(ThreadUsage o) {
            // The arguments are swapped so that sorting puts the largest cpuTimeMs first; equal
            // values keep their order because Collections.sort is stable.
            return Long.compare(o.cpuTimeMs, cpuTimeMs);
        }
    }

    /**
     * 对比两个快照并生成 CPU 统计报告
     *
     * @param start 开始快照
     * @param end   结束快照
     * @return 按 CPU 占用率降序排列的报告
     */
    @NonNull
    public static CpuReport buildReport(@NonNull CpuSnapshot start, @NonNull CpuSnapshot end) {
        List<ThreadUsage> result = new ArrayList<>();

        // Uptime, not wall time, is the denominator for every thread's percentage.
        long totalWallTimeDiff = end.uptimeMs - start.uptimeMs;

        // Avoids dividing by zero or by a negative span, e.g. when the snapshots are passed in
        // reverse order. The report then still carries the totals but lists no threads.
        if (totalWallTimeDiff <= 0) {
            return new CpuReport(start.wallTimeMs, end.wallTimeMs, start.uptimeMs, end.uptimeMs, start.cpuTimeMs, end.cpuTimeMs, result);
        }

        long clkTck = DeviceUtil.o();
        long pageSize = getPageSize();

        // Only threads present in the end snapshot are reported, so threads that exited between
        // snapshots are dropped.
        for (Map.Entry<Integer, ThreadStat> entry : end.threadStats.entrySet()) {
            int tid = entry.getKey();
            ThreadStat endStat = entry.getValue();
            ThreadStat startStat = start.threadStats.get(tid);

            long cpuDuration;
            long majflD, minflD;

            // With no start entry, for a thread created after the start snapshot or one whose stat
            // could not be read then, the whole lifetime counters are counted.
            if (startStat != null) {
                long utimeDiff = endStat.utime - startStat.utime;
                long stimeDiff = endStat.stime - startStat.stime;
                majflD = endStat.majorFaults - startStat.majorFaults;
                minflD = endStat.minorFaults - startStat.minorFaults;
                cpuDuration = utimeDiff + stimeDiff;
            } else {
                cpuDuration = endStat.utime + endStat.stime;
                majflD = endStat.majorFaults;
                minflD = endStat.minorFaults;
            }

            // Rows with no CPU ticks and no faults are left out. For example, utime 120→150 and
            // stime 30→40 give 40 ticks, which are multiplied by the value from DeviceUtil.o(). A
            // cpuTimeMs of 400 over an uptime span of 2000 gives 20.0 percent.
            if (cpuDuration > 0 || majflD > 0 || minflD > 0) {
                long cpuTimeMs = cpuDuration * clkTck;
                double usagePercent = cpuTimeMs * 100.0 / totalWallTimeDiff;
                // RSS is taken from the end snapshot only, not as a difference; 300 pages × 4096
                // bytes / 1024 gives 1200 KB.
                long rssKb = (endStat.rssPages * pageSize) / 1024;

                result.add(new ThreadUsage(
                        tid,
                        endStat.name,
                        cpuTimeMs,
                        usagePercent,
                        endStat.state,
                        majflD,
                        minflD,
                        rssKb
                ));
            }
        }

        // Orders the rows by descending CPU time through ThreadUsage.compareTo.
        Collections.sort(result);
        return new CpuReport(start.wallTimeMs, end.wallTimeMs, start.uptimeMs, end.uptimeMs, start.cpuTimeMs, end.cpuTimeMs, result);
    }

    /**
     * 获取系统页面大小
     *
     * @return 页面大小（字节）
     */
    private static long getPageSize() {
        if (pageSize == -1) {
            // The value is read from sysconf only once per process unless the public field is
            // reset to -1.
            pageSize = Os.sysconf(OsConstants._SC_PAGESIZE);
        }
        return pageSize;
    }

    /**
     * Returns null on an IOException and also for an empty file, since readLine returns null then.
     */
    private static String readFirstLine(File file) {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 读取 stat 文件并返回 "(comm)" 之后的各字段，失败时返回 null
     */
    public static String[] readStatFields(String filePath) {

        BufferedReader reader = null;
        try {
            // Any failure, including a missing file for a thread that has just exited, ends in the
            // catch block and a null return.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath),"UTF-8"));
            // A null first line makes the lastIndexOf call throw, and the catch turns that into a null
            // return.
            String line = reader.readLine();

            // 跳过 pid 与 "(comm) "，从线程状态字段开始
            int lastParen = line.lastIndexOf(")");
            // The last ')' is used because the thread name inside the parentheses may itself
            // contain ')' or spaces. Adding 2 skips ") ". Without a ')', the whole line is split,
            // so field 0 is the pid rather than the state.
            if (lastParen > 0) {
                line = line.substring(lastParen + 2);
            }

            // Index 0 is the state, so an index i here is field i+3 of the standard /proc stat
            // layout.
            return line.split(" ");
        }catch (Exception e){
            return null;
        }finally {
            IoCloseUtils.closeQuietly(reader);
        }

    }


    /**
     * Holds raw counters from one stat read; the CPU times are clock ticks and the RSS is in
     * pages.
     */
    private static class ThreadStat {

        public int tid;
        public String name;
        public char state;
        public long utime;
        public long stime;
        public long minorFaults;
        public long majorFaults;
        public long rssPages;

        public ThreadStat(int tid, String name, char state, long utime, long stime, long minorFaults, long majorFaults,
                long rssPages) {
            this.tid = tid;
            this.name = name;
            this.state = state;
            this.utime = utime;
            this.stime = stime;
            this.minorFaults = minorFaults;
            this.majorFaults = majorFaults;
            this.rssPages = rssPages;
        }
    }

    /**
     * 读取线程名称
     */
    private static String readThreadName(File file) throws IOException {
        String s = readFirstLine(file);
        // Falls back to "Unknown" when the comm file is empty or unreadable.
        return s != null ? s.trim() : "Unknown";
    }

    /**
     * 生成当前进程的 CPU 快照
     *
     * @return 包含所有活跃线程状态的快照
     */
    public static CpuSnapshot takeSnapshot() {
        // All three clocks are read before the thread scan, so they mark the moment the scan
        // began.
        long now = System.currentTimeMillis();
        long nowMonotonic = SystemClock.uptimeMillis();
        long totalCpuTime = android.os.Process.getElapsedCpuTime();

        Map<Integer, ThreadStat> threadsMap = new HashMap<>();
        int pid = android.os.Process.myPid();
        // Each subdirectory of this task directory is one thread, named by its tid.
        File taskDir = new File("/proc/" + pid + "/task");
        File[] taskFiles = taskDir.listFiles();

        // listFiles returns null when the directory cannot be read. The empty snapshot returned
        // here, used as a start, makes buildReport count every later thread's full lifetime
        // counters.
        if (taskFiles == null) {
            XLog.e("AppCpuTracker", "Failed to list threads in /proc/", pid, "/task");
            return new CpuSnapshot(now, nowMonotonic, totalCpuTime, Collections.emptyMap());
        }

        for (File taskFile : taskFiles) {
            if (!taskFile.isDirectory()) continue;
            // Any failure, such as a non-numeric entry name or a bad number, skips that one thread
            // silently.
            try {
                int tid = Integer.parseInt(taskFile.getName());

                String[] statFields = readStatFields(new File(taskFile, "stat").getAbsolutePath());
                // At least 22 fields are needed because the RSS is read from index 21.
                if (statFields == null || statFields.length < 22) {
                    continue;
                }

                // Per proc(5), these indices are state, minflt, majflt, utime, stime and rss
                // (fields 3, 10, 12, 14, 15 and 24).
                char stateChar = statFields[0].charAt(0);
                long minorFaults = Long.parseLong(statFields[7]);
                long majorFaults = Long.parseLong(statFields[9]);
                long utimeTicks = Long.parseLong(statFields[11]);
                long stimeTicks = Long.parseLong(statFields[12]);
                long rssPages = Long.parseLong(statFields[21]);

                // The name is read from comm separately from the stat fields.
                String name = readThreadName(new File(taskFile, "comm"));
                threadsMap.put(tid, new ThreadStat(tid, name, stateChar, utimeTicks, stimeTicks, minorFaults, majorFaults, rssPages));
            } catch (Exception e) {
            }
        }

        return new CpuSnapshot(now, nowMonotonic, totalCpuTime, threadsMap);
    }
}
