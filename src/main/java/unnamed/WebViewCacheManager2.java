/*
 * Decides whether two WebView cache configurations, chosen everywhere by a lowFreq flag, can be
 * switched off, using files shared between processes. updateEntries adds the current process to
 * each configuration's stored process set, or removes it, according to isEnabledFor. isCleanable
 * walks the directory obtained for each known process name. It refuses when an entry missing from
 * the set is file-locked by another process, or is this process's own entry while
 * MTWebViewManager.A() is true. resetIfCleanable checks at once, and scheduleUpdates checks on a
 * background thread and writes after a wait. Both end in applyCacheSwitch, which writes false to
 * the same two setters that enableLowFreqCache and enableLowFreqTransCache write true to.
 */
package unnamed;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.mtwebkit.internal.MTWebViewConfigManager;
import com.meituan.mtwebkit.internal.MTWebViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

/**
 * WebView 低频缓存与存储配置管理类
 */
public class WebViewCacheManager2 {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read once at class initialisation. isCleanable compares it with the file names inside each
     * process directory.
     */
    public static final String processName; // 当前进程名，用于区分本进程的webview目录

    static {
        com.meituan.android.paladin.a.c(-7882346632903633217L);
        processName = ProcessUtils2.getProcessName();
    }

    /**
     * 开启LFQ
     */
    public static void enableLowFreqCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        // If PatchProxy has a patch for this method id, the patch runs and the body below is
        // skipped.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12284758)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12284758);
            return;
        }
        // True is written only when CIPSStrategy.D() holds. Otherwise the call does nothing.
        // applyCacheSwitch(false) later writes false through h0.
        if (CIPSStrategy.D()) {
            MTWebViewConfigManager.h0(true);
        }
    }

    /**
     * 开启LFQ2
     */
    public static void enableLowFreqTransCache() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11672778)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11672778);
            return;
        }
        // Same gate. j0 is the setter that applyCacheSwitch(true) later writes false to.
        if (CIPSStrategy.D()) {
            MTWebViewConfigManager.j0(true);
        }
    }

    /**
     * 处理是否需要关闭缓存，两种配置都尝试进行
     */
    public static void resetIfCleanable() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7157747)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7157747);
            return;
        }

        // 如果当前可以清理，则关闭缓存
        if (CIPSStrategy.D() && isCleanable(true)) {
            applyCacheSwitch(true);
        }
        if (CIPSStrategy.D() && isCleanable(false)) {
            applyCacheSwitch(false);
        }

    }

    /**
     * 分别为两种配置安排延迟检查
     */
    public static void scheduleUpdates() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6838304)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6838304);
            return;
        }
        // Each call that passes isEnabledFor gets its own single-thread executor, so the two
        // checks run independently of each other.
        scheduleCheck(true);
        scheduleCheck(false);
    }

    /**
     * 针对文件Lock的情况，进行Lock冲突检测
     *
     * @param file 文件
     * @return 是否被lock
     */
    private static boolean isFileLocked(File file) {
        Object[] args = {file};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2255636)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2255636);
        }
        // Opening in "rw" mode needs write access. A directory or an entry that cannot be opened
        // throws IOException, which is counted as locked.
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // tryLock returns null when another process holds a lock on the file. A lock that is
            // acquired is released at once, so the probe leaves no lock behind, and
            // try-with-resources closes the file.
            FileLock lock = raf.getChannel().tryLock();
            if (lock != null)
                lock.release();
            else
                return true;
        } catch (IOException e) {
            return true;
        }
        return false;
    }

    /**
     * 延迟检查是否可清理，可清理时关闭对应缓存
     */
    private static void scheduleCheck(final boolean lowFreq) {
        Object[] args = {new Byte(lowFreq ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1408230)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1408230);
            return;
        }
        // Nothing is scheduled when the configuration is not enabled.
        if (isEnabledFor(lowFreq)) {
            // A new executor is created per call. It is shut down in both branches of the task, so
            // its thread ends after this single run.
            final ScheduledExecutorService executor = Jarvis.newSingleThreadScheduledExecutor("LowFreqAndStorageCheckUpdate");
            // execute starts the task right away on the executor thread. The delay comes from the
            // sleep inside it, not from scheduling.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Cleanability is decided before the wait, and the switch is written after the
                    // wait without checking again.
                    if (isCleanable(lowFreq)) {
                        try {
                            // 延迟一段时间后关闭缓存
                            if (lowFreq) {
                                // The wait is 10 s for the lowFreq configuration and 2 s for the
                                // other one.
                                Thread.sleep(10 * 1000);
                            } else {
                                Thread.sleep(2 * 1000);
                            }
                            resetCacheSwitch(lowFreq);
                        } catch (InterruptedException e) {
                            // On interruption, the finally block still shuts the executor down
                            // before the wrapped exception leaves run.
                            throw new RuntimeException(e);
                        } finally {
                            executor.shutdown();
                        }
                    } else {
                        executor.shutdown();
                    }
                }
            });
        }
    }

    /**
     * The parameter shadows the static processName, so callers choose which name is recorded.
     */
    private static void updateEntry(String processName, boolean lowFreq) {
        Object[] args = {processName, new Byte(lowFreq ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7637873)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7637873);
            return;
        }
        // The set is changed and then written back through saveSet, keeping a separate process set
        // for each configuration.
        Set<String> set = getConfigSet(lowFreq);

        // 在启用配置时加入列表，否则移出列表
        if (isEnabledFor(lowFreq)) {
            set.add(processName);
        } else {
            set.remove(processName);
        }

        saveSet(set, lowFreq);

    }

    /**
     * 针对文件占用情况，进行跨进程运行判定
     */
    public static boolean isCleanable(boolean lowFreq) {
        boolean cleanable = true;
        Object[] args = {new Byte(lowFreq ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6079233)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6079233);
        }
        // A null process set leaves nothing to check, so cleaning is allowed.
        Set<String> processSet = com.meituan.mtwebkit.internal.b.a();
        if (processSet == null) {
            return true;
        }
        for (String p : processSet) {
            File file = com.meituan.mtwebkit.internal.b.j(p);
            // Missing paths and paths that are not directories are skipped rather than blocking.
            if (!file.exists() || !file.isDirectory()) {
                continue;
            }
            File files[] = file.listFiles();
            // listFiles returns null on an I/O error, and such a directory is skipped.
            if (files != null) {
                for (File f : files) {
                    boolean result = containsEntry(f.getName(), lowFreq);
                    // && binds tighter than ||, so cleaning is blocked in either of two cases. In
                    // the first, the entry belongs to another process, is locked and is not in the
                    // set. In the second, the entry is this process's own, MTWebViewManager.A() is
                    // true and the entry is not in the set. Example: with processName "app" and
                    // entries "app" and "app:web", a locked "app:web" that is absent from the set
                    // gives false.
                    if (!processName.equals(f.getName()) && isFileLocked(f) && !result ||
                            processName.equals(f.getName()) && MTWebViewManager.A() && !result) {
                        cleanable = false;
                        // break leaves only the inner loop. The outer loop keeps scanning, but
                        // cleanable stays false.
                        break;
                    }
                }
            }
        }
        return cleanable;
    }

    public static void updateEntries(String processName) {
        Object[] args = {processName};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11828026)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11828026);
            return;
        }
        // processName is recorded in or removed from each set according to that configuration's
        // own isEnabledFor result.
        updateEntry(processName, true);
        updateEntry(processName, false);
    }

    private static void saveSet(Set<String> set, boolean lowFreq) {
        Object[] args = {set, new Byte(lowFreq ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4066616)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4066616);
            return;
        }
        // true writes through i0 and false through g0, matching the l() and j() reads in
        // getConfigSet.
        if (lowFreq) {
            MTWebViewConfigManager.i0(set);
        } else {
            MTWebViewConfigManager.g0(set);
        }
    }

    private static void applyCacheSwitch(boolean lowFreq) {
        Object[] args = {new Byte(lowFreq ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2309383)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2309383);
            return;
        }
        if (lowFreq) {
            MTWebViewConfigManager.j0(false);
        } else {
            MTWebViewConfigManager.h0(false);
        }
    }

    /**
     * Public entry used by the delayed check. It only forwards to applyCacheSwitch.
     */
    public static void resetCacheSwitch(boolean lowFreq) {
        applyCacheSwitch(lowFreq);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> getConfigSet(boolean lowFreq) {
        Object[] args = {new Byte(lowFreq ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2604419)) {
            return (Set<String>) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2604419);
        }
        // The lowFreq configuration reads l() and the other reads j(). saveSet writes each one
        // back to its own counterpart.
        return lowFreq ? MTWebViewConfigManager.l() : MTWebViewConfigManager.j();
    }

    /**
     * 缓存的相关处理是否生效
     */
    public static boolean isCacheEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8477425)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8477425);
        }
        // This is the only combined check. The other methods test D() and the per-configuration
        // flags separately.
        return MTWebViewConfigManager.C() && CIPSStrategy.D();
    }

    public static boolean containsEntry(String processName, boolean lowFreq) {
        Object[] args = {processName, new Byte(lowFreq ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1063877)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1063877);
        }
        // The stored set is read again on every call. isCleanable calls this once per directory
        // entry, passing the entry's file name.
        return getConfigSet(lowFreq).contains(processName);
    }

    /**
     * 是否生效配置查询
     */
    public static boolean isEnabledFor(boolean lowFreq) {
        Object[] args = {new Byte(lowFreq ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = WebViewCacheManager2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13465398)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13465398);
        }
        // m() answers for lowFreq and k() for the other. scheduleCheck and updateEntry both branch
        // on this result.
        return lowFreq ? MTWebViewConfigManager.m() : MTWebViewConfigManager.k();
    }

}
