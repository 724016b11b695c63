/*
 * Keeps the Mach and Mach Pro bundle caches on disk under a byte limit and answers CIPSStrategy's
 * one-touch clean request. The constructor fixes the limit, attaches a process lifecycle observer
 * and registers the one-touch handler. The first move to the background trims Gundam storage and,
 * when enabled, runs lruCleanDisk on a background thread; a later return to the foreground sets
 * inForeground, which that pass polls to stop early. Both cleaning paths first scan the two roots
 * with initBundleStatus into one map keyed by template directory name, then delete through
 * deleteBundle and describe each removal as a CleanedFile. Bundles whose machId is in usingMachIds
 * are kept by every stage.
 */
package com.sankuai.waimai.mach.disk_manager;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.gundam.store.MPGundamStoreManager;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import unnamed.AppConfig4;
import unnamed.AppSettings2;
import unnamed.BuildInfo;
import unnamed.BundleManager;
import unnamed.BundleUsageRecorder;
import unnamed.FileUtils8;
import unnamed.MachDiskManagerHolder;
import unnamed.MainThreadTasks;
import unnamed.NumberParser;
import unnamed.SkinObserver;

/**
 * Disk layout assumed throughout: root/machId/nameAndVersion, where root is either the Mach or the
 * Mach Pro directory from BuildInfo and nameAndVersion is expected to look like name@version.
 */
public class MTMachDiskManager implements IMTMachDiskManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static long MB = 1024 * 1024;
    /**
     * Floor for maxDiskSize in bytes; the constructor raises any smaller configured limit to this
     * value.
     */
    private final static long MIN_DISK_SIZE = 100 * MB;
    /**
     * Byte limit that lruCleanDisk compares its running total against. It is static, so every
     * constructed instance overwrites the value all instances read.
     */
    public static long maxDiskSize;

    /**
     * 进入过后台后再回到前台时置为 true，用于取消后台的 LRU 清理
     */
    public volatile boolean inForeground;

    /**
     * 是否已经进入过后台，仅首次进入后台时执行清理
     */
    public boolean hasEnteredBackground;

    /**
     * 缓存正在使用的machId
     */
    public Set<String> usingMachIds;

    static {
        a.c(8462190407575132937L);
        // Holds the floor until a constructor replaces it with the configured limit.
        maxDiskSize = MIN_DISK_SIZE;
    }

    public MTMachDiskManager() {
        // When PatchProxy reports support for this call, accessDispatch handles it and the body
        // below is skipped; the same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9277393)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9277393);
            return;
        }
        hasEnteredBackground = false;
        inForeground = false;
        usingMachIds = new HashSet<>();
        // Example: a configured maxSize of 50 gives 50 * 1024 * 1024 = 52,428,800 bytes, below the
        // 104,857,600-byte floor, so the limit becomes 100 MB.
        maxDiskSize = getMaxDiskSize();
        if (maxDiskSize < MIN_DISK_SIZE) {
            maxDiskSize = MIN_DISK_SIZE;
        }
        // The observer is an inner class, so its callbacks read and write this instance's
        // inForeground and hasEnteredBackground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MyLifecycleObserver());
        // 注册一键清理回调
        CIPSStrategy.registerOneTouchCleanHandler(6, new Callable<CIPSStrategy.CleanResult>() {

            @Override
            public CIPSStrategy.CleanResult call() throws Exception {
                logInfo("MTMachDiskManager | oneClickCleanInner触发！");
                // The one-touch path ignores the size limit and the foreground flag;
                // buildOneClickCleanPlan decides everything.
                return buildOneClickCleanPlan();
            }
        });
        logMessage("MTMachDiskManager | 创建MTMachDiskManager！ | maxSize | " + maxDiskSize);
    }

    /**
     * Lifecycle observer for the whole process: ON_STOP triggers the one-time background clean and
     * ON_START marks the return to the foreground so a running clean can stop.
     */
    private class MyLifecycleObserver implements SkinObserver {

        public static ChangeQuickRedirect changeQuickRedirect;

        public MyLifecycleObserver() {
            if (PatchProxy.isSupport(new Object[]{MTMachDiskManager.this}, this, changeQuickRedirect, 4107510)) {
                PatchProxy.accessDispatch(new Object[]{MTMachDiskManager.this}, this, changeQuickRedirect, 4107510);
            }
        }

        /**
         * Runs when the whole process leaves the foreground, not when a single screen stops.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7630682)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7630682);
                return;
            }
            logInfo("MTMachDiskManager | 进入后台！");
            // hasEnteredBackground is set before any work, so a second ON_STOP never starts
            // another pass, even when the LRU switch below is off.
            if (MachDiskManagerHolder.isDiskCacheEnabled() && !hasEnteredBackground) {
                // 仅首次进入后台时处理
                hasEnteredBackground = true;
                // Gundam 存储上限 20M
                MPGundamStoreManager.getInstance().cleanupBundles(20 * 1024 * 1024);
                // The Gundam trim to 20 MB has already run by here, so it happens even when the
                // LRU switch is off.
                if (!AppConfig4.getInstance().lruCleanEnabled) {
                    logInfo("MTMachDiskManager | LRUHorn开关关闭！");
                    return;
                }
                // 在后台线程执行LRU清理任务
                MainThreadTasks.runInBackground(new MainThreadTasks.TaskAction() {

                    @Override
                    public void perform() {
                        // Any exception from the clean is logged and swallowed so it does not
                        // escape the background task; whatever was deleted before it stays deleted
                        // and is not reported.
                        try {
                            final CIPSStrategy.CleanResult cipsResult = lruCleanDisk(true);
                            if (cipsResult != null) {
                                // The result is reported under the same CIPSStrategy id used for
                                // registration and for the size config.
                                CIPSStrategy.reportCleanResultById(6, cipsResult);
                            }
                        } catch (Exception e) {
                            logInfo("MTMachDiskManager | 发生异常 | " + e.getMessage() + e.getClass().getName());
                        }
                    }
                }, "MachDiskManager");
            } else {
                // Reached both on repeat stops and when the disk cache is disabled, although the
                // message only names the first case.
                logInfo("MTMachDiskManager | 非首次进入后台，直接退出！");
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 10705444)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 10705444);
                return;
            }
            // ON_START also fires at launch before any ON_STOP; without this guard inForeground
            // would already be true and the first background pass would cancel itself at its first
            // check.
            if (hasEnteredBackground) {
                // 记录后台状态，只有已进入过后台，才更新inForeground
                inForeground = true;
                logInfo("MTMachDiskManager | 进入-----前台--------");
            }
        }
    }

    @Override
    public String getStoragePath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8007516)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8007516);
        }

        // The value comes straight from CIPSStrategy.getAbTestKeyById with the same id used
        // elsewhere in this class; no path is built here.
        return CIPSStrategy.getAbTestKeyById(6);
    }

    @Override
    public int getCipsStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9113750)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9113750);
        }
        // 1 means CIPSStrategy reports low storage, 0 otherwise.
        return CIPSStrategy.isLowStorage() ? 1 : 0;
    }

    /**
     * 执行 LRU 清理任务
     */
    public CIPSStrategy.CleanResult lruCleanDisk(boolean backgroundToCheck) throws Exception {
        // Frees space in four stages, checking the total against maxDiskSize between them: flagged
        // bundles, older Mach Pro versions, never-loaded bundles by size, then the rest from
        // oldest load time. With backgroundToCheck true, each stage polls inForeground and returns
        // the partial result as soon as the app is in the foreground again.
        if (PatchProxy.isSupport(new Object[]{new Byte(backgroundToCheck ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, 16755196)) {
            return (CIPSStrategy.CleanResult) PatchProxy.accessDispatch(
                    new Object[]{new Byte(backgroundToCheck ? (byte) 1 : (byte) 0)},
                    this,
                    changeQuickRedirect,
                    16755196);
        }
        // On this path only removedFiles is filled; totalSize stays 0 and failedFiles stays empty.
        CIPSStrategy.CleanResult result = new CIPSStrategy.CleanResult();
        result.extraInfo = new HashMap<>();
        // maxSize is recorded in config units, before the multiplication by 1024 * 1024 that
        // getMaxDiskSize applies.
        result.extraInfo.put("maxSize", String.valueOf(CIPSStrategy.getLruConfigById(6).maxSize));
        result.totalSize = 0;
        result.removedFiles = new LinkedList<>();
        result.failedFiles = new LinkedList<>();
        logMessage("MTMachDiskManager | LRU清理磁盘Bundle开始！！！");
        // 用于存储 Mach 和 Mach Pro Bundle 磁盘状态，方便之后进行 LRU 和版本清理
        HashMap<String, BundleDiskStatus> status = new HashMap<>();
        File machDir = new File(BuildInfo.getMachDir());
        File machDirPro = new File(BuildInfo.getMachProDir());
        // Both roots must exist as directories; if either is missing nothing is scanned and an
        // empty result comes back.
        if (machDir.exists() && machDir.isDirectory() && machDirPro.exists() && machDirPro.isDirectory()) {
            // 第一步，统计所有 Bundle 大小并找在删除标记的 Bundle 优先删除
            long[] bundleSize = {0};
            // Mach目录遍历
            if (!initBundleStatus(machDir, status, backgroundToCheck, bundleSize)) {
                // Nothing has been deleted yet, so a cancelled scan returns an empty result.
                logMessage("MTMachDiskManager | initBundleStatus | Mach 阶段取消任务！");
                return result;
            }
            // Mach Pro 目录遍历
            if (!initBundleStatus(machDirPro, status, backgroundToCheck, bundleSize)) {
                logMessage("MTMachDiskManager | initBundleStatus | MachPro 阶段取消任务！");
                return result;
            }
            logMessage("MTMachDiskManager | initBundleStatus结束 | 总大小 | " + bundleSize[0]);
            long currentSize = bundleSize[0];
            // Example: a scan total of 150 MB against a 100 MB limit goes on to deletion; 90 MB
            // stops here.
            if (currentSize <= maxDiskSize) {
                logMessage("MTMachDiskManager | LRUDeleteTask 未超出最大磁盘限制 | " + currentSize);
                return result;
            }

            // 2、首先处理删除标记的Bundle
            for (BundleDiskStatus bundle : status.values()) {
                // This stage deletes every flagged bundle not in use even after the total drops
                // under the limit; the limit is only checked once the loop ends.
                if (bundle.hasDeleteFlag) {
                    if (inForeground && backgroundToCheck) {
                        logMessage("MTMachDiskManager | 删除已被标为废弃的Bundle阶段cancle");
                        return result;
                    }
                    if (usingMachIds.contains(bundle.machId)) {
                        logMessage("MTMachDiskManager | 删除未使用Bundle ｜ 正在使用中，不删除 ｜ " + bundle.machId);
                        continue;
                    }
                    File bundleFile = new File(bundle.getBundlePath());
                    // The size is subtracted only when the directory still exists, so the running
                    // total tracks actual deletions.
                    if (bundleFile.exists() && bundleFile.isDirectory()) {
                        deleteBundle(bundleFile, bundle);
                        currentSize = currentSize - bundle.bundleSize;
                        result.removedFiles.add(toStrategyItem(bundle));
                        logMessage("MTMachDiskManager | 删除delete flag bundle | " + bundle.machId + " | 释放空间 | "
                                + bundle.bundleSize);
                    }
                }
            }
            if (currentSize <= maxDiskSize) {
                logMessage("MTMachDiskManager | LRUDeleteTask | 删除废弃Bundle后，未超出最大磁盘限制 | " + currentSize);
                return result;
            }
            // 3、 保留最新版本，其他都删除
            if (inForeground && backgroundToCheck) {
                return result;
            }
            // Stage three works from BundleManager's bundle list rather than the scan, and only
            // touches Mach Pro directories.
            List<BundleInfo> infos = BundleManager.getInstance().getBundleInfos();
            for (BundleInfo info : infos) {
                // Only entries of type "1" whose name starts with mach_pro qualify; the name
                // doubles as the machId directory under the Pro root.
                if ("1".equals(info.getBundleType()) && info.getName().startsWith("mach_pro")) {
                    if (inForeground && backgroundToCheck) {
                        logMessage("MTMachDiskManager | 删除 Mach Pro 的老版本子包阶段cancle");
                        return result;
                    }
                    if (usingMachIds.contains(info.getMachId())) {
                        logMessage("MTMachDiskManager | 删除 Mach Pro 的老版本子包 ｜ 正在使用中，不删除 ｜ " + info.getMachId());
                        continue;
                    }
                    File[] files = new File(machDirPro.getAbsolutePath() + File.separator + info.getName())
                            .listFiles();
                    // A directory with one version or none has nothing older to drop.
                    if (files != null && files.length > 1) {
                        File finalFile = files[0];
                        String finalVersion = getVersionFromName(finalFile.getName());
                        for (int i = 1; i < files.length; i++) {
                            String version = getVersionFromName(files[i].getName());
                            if (NumberParser.compareVersions(finalVersion, version) < 0) {
                                // A version missing from the scan map is neither deleted nor
                                // subtracted from the total.
                                BundleDiskStatus bundle = status.get(finalFile.getName());
                                if (bundle != null) {
                                    deleteBundle(finalFile, bundle);
                                    currentSize = currentSize - bundle.bundleSize;
                                    result.removedFiles.add(toStrategyItem(bundle));
                                }
                                logMessage("MTMachDiskManager | 删除子包--->" + finalFile.getName());
                                finalFile = files[i];
                                finalVersion = version;
                            } else {
                                BundleDiskStatus bundle = status.get(files[i].getName());
                                if (bundle != null) {
                                    deleteBundle(files[i], bundle);
                                    currentSize = currentSize - bundle.bundleSize;
                                    result.removedFiles.add(toStrategyItem(bundle));
                                }
                                logMessage("MTMachDiskManager | 删除子包--->" + files[i].getName());
                            }
                        }
                    }
                }
            }
            logMessage("MTMachDiskManager | 删除子包结束！！！");
            // This check runs only after the whole version stage, so that stage never stops early
            // on the limit.
            if (currentSize <= maxDiskSize) {
                logMessage("MTMachDiskManager | LRUDeleteTask | 删除Mach Pro子包后，未超出最大磁盘限制 | " + currentSize);
                return result;
            }

            // 4、按访问时间清理：先删除从未访问过的，再按 LRU 删除
            if (inForeground && backgroundToCheck) {
                return result;
            }
            // A lastLoadTime of zero or below counts as never loaded; everything else joins the
            // LRU list.
            List<BundleDiskStatus> recentFiles = new LinkedList<>();
            final List<BundleDiskStatus> fileNeverUsed = new LinkedList<>();
            for (BundleDiskStatus s : status.values()) {
                if (s != null && s.lastLoadTime <= 0) {
                    fileNeverUsed.add(s);
                } else if (s != null && s.lastLoadTime > 0) {
                    recentFiles.add(s);
                }
            }
            // 4.1、从未访问过的 Bundle 按大小从大到小删除
            Collections.sort(fileNeverUsed, new Comparator<BundleDiskStatus>() {

                // Largest first, so each deletion frees as much as possible before the limit
                // check.
                @Override
                public int compare(BundleDiskStatus o1, BundleDiskStatus o2) {
                    if (o1.bundleSize > o2.bundleSize) {
                        return -1;
                    } else if (o1.bundleSize == o2.bundleSize) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            // Unlike stage two, this loop returns as soon as the total is at or under the limit.
            for (BundleDiskStatus s : fileNeverUsed) {
                if (inForeground && backgroundToCheck) {
                    logMessage("MTMachDiskManager | 删除未访问Bundle阶段cancle");
                    return result;
                }
                File fileToDel = new File(s.getBundlePath());
                if (fileToDel.exists() && fileToDel.isDirectory()) {
                    if (usingMachIds.contains(s.machId)) {
                        logMessage("MTMachDiskManager | 删除未访问Bundle ｜ 正在使用中，不删除 ｜ " + s.machId);
                        continue;
                    }
                    deleteBundle(fileToDel, s);
                    logMessage("MTMachDiskManager | 删除未访问Bundle | " + fileToDel.getName() + " | 释放空间 ｜ "
                            + s.bundleSize);
                    currentSize = currentSize - s.bundleSize;
                    result.removedFiles.add(toStrategyItem(s));
                    if (currentSize <= maxDiskSize) {
                        logMessage("MTMachDiskManager | LRUDeleteTask | 删除未访问Bundle后，未超出最大磁盘限制 | " + currentSize);
                        return result;
                    }
                }
            }
            logMessage("MTMachDiskManager | 删除未访问Bundle结束！！！");
            if (inForeground && backgroundToCheck) {
                return result;
            }
            // Ascending lastLoadTime puts the least recently loaded bundle first. All versions of
            // one machId share a timestamp, so they tie here.
            Collections.sort(recentFiles, new Comparator<BundleDiskStatus>() {

                @Override
                public int compare(BundleDiskStatus o1, BundleDiskStatus o2) {
                    if (o1.lastLoadTime > o2.lastLoadTime) {
                        return 1;
                    } else if (o1.lastLoadTime < o2.lastLoadTime) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });

            // 4.2、LRU删除最近使用的最少的文件
            for (BundleDiskStatus s : recentFiles) {
                // Bundles already removed by earlier stages are still in status; the exists check
                // below keeps them from being counted twice.
                if (inForeground && backgroundToCheck) {
                    logMessage("MTMachDiskManager | LRU删除最近最少访问Bundle阶段cancle");
                    return result;
                }
                if (usingMachIds.contains(s.machId)) {
                    logMessage("MTMachDiskManager | LRU删除最近最少访问Bundle ｜ 正在使用中，不删除 ｜ " + s.machId);
                    continue;
                }
                File fileToDel = new File(s.getBundlePath());
                if (fileToDel.exists() && fileToDel.isDirectory()) {
                    deleteBundle(fileToDel, s);
                    logMessage("MTMachDiskManager | LRU删除最近最少访问Bundle | " + fileToDel.getName() + " ｜ "
                            + s.lastLoadTime);
                    result.removedFiles.add(toStrategyItem(s));
                    currentSize = currentSize - s.bundleSize;
                    if (currentSize <= maxDiskSize) {
                        logMessage("MTMachDiskManager | LRUDeleteTask | LRU删除最近最少访问Bundle后，未超出最大磁盘限制 | " + currentSize);
                        return result;
                    }
                }
            }
            logMessage("MTMachDiskManager | LRU删除最近最少访问Bundle结束 ｜ 当前总大小：" + currentSize);
            logMessage("MTMachDiskManager | LRU清理磁盘Bundle完成！！！");
        }
        // Reached when the roots are missing or when every stage ran and the total may still
        // exceed the limit.
        return result;
    }

    /**
     * 初始化Bundle状态信息，包括大小、上次加载时间、是否存在删除标记
     */
    private boolean initBundleStatus(
            File curDir,
            HashMap<String, BundleDiskStatus> status,
            boolean backgroundToCheck,
            long[] bundleSize) {
        // Walks root/machId/template, adding one entry per template directory to status and its
        // size to bundleSize[0]. The single-slot array lets the two root scans add into one
        // running total. Returns false when the array is malformed or the background pass is
        // cancelled, true otherwise.
        if (PatchProxy.isSupport(
                new Object[]{curDir, status, new Byte(backgroundToCheck ? (byte) 1 : (byte) 0), bundleSize},
                this,
                changeQuickRedirect,
                5077341)) {
            return (boolean) PatchProxy.accessDispatch(
                    new Object[]{curDir, status, new Byte(backgroundToCheck ? (byte) 1 : (byte) 0), bundleSize},
                    this,
                    changeQuickRedirect,
                    5077341);
        }
        // Anything but a one-element array is refused before any work.
        if (bundleSize == null || bundleSize.length != 1) {
            return false;
        }
        File[] machDirs = curDir.listFiles();
        // An empty or unreadable root is not a failure; the caller carries on with the other root.
        if (machDirs == null || machDirs.length <= 0) {
            return true;
        }
        for (File machDir : machDirs) {
            if (machDir == null || !machDir.exists() || !machDir.isDirectory()) {
                continue;
            }

            File[] tplFiles = machDir.listFiles();
            if (tplFiles == null || tplFiles.length <= 0) {
                continue;
            }
            for (File tplFile : tplFiles) {
                // Cancellation is checked once per template directory, so the scan stops within
                // one directory's size walk of the return to the foreground.
                if (inForeground && backgroundToCheck) {
                    return false;
                }
                if (tplFile == null || !tplFile.exists() || !tplFile.isDirectory()) {
                    continue;
                }
                BundleDiskStatus bundle = new BundleDiskStatus();
                bundle.machId = machDir.getName();
                // isMachPro follows the machId prefix, not which root is being scanned.
                if (!TextUtils.isEmpty(bundle.machId) && bundle.machId.startsWith("mach_pro")) {
                    bundle.isMachPro = true;
                }
                bundle.nameAndVersion = tplFile.getName();
                // A __deleted__ file inside the template directory marks the bundle for the first
                // deletion stage.
                String tmpPath = tplFile.getAbsolutePath() + File.separator + "__deleted__";
                File tmpFile = new File(tmpPath);
                if (tmpFile.exists()) {
                    bundle.hasDeleteFlag = true;
                }
                bundle.bundleSize = FileUtils8.getDirSize(tplFile);

                // Flagged bundles still count toward the total, so deleting them in stage two
                // lowers it.
                bundleSize[0] += bundle.bundleSize;

                // The timestamp is looked up by machId, so every version under one machId gets the
                // same lastLoadTime.
                bundle.lastLoadTime = MachDiskManagerHolder.getTemplateTimestamp(machDir.getName());
                // Keyed by template directory name alone; a name appearing under two machIds keeps
                // only the later entry in the map while both sizes stay in the total.
                status.put(bundle.nameAndVersion, bundle);
                logMessage("MTMachDiskManager | initBundleStatus ｜ " + tplFile.getName() + " | " + bundle.bundleSize);
            }
        }
        return true;
    }

    /**
     * 上报Bundle被删除，并删除对应目录
     */
    private boolean deleteBundle(File bundleFile, BundleDiskStatus bundle) {
        // Records the bundle name with BundleUsageRecorder, then deletes the directory with the
        // Mach Pro or plain helper according to isMachPro.
        if (PatchProxy.isSupport(new Object[]{bundleFile, bundle},
                this,
                changeQuickRedirect,
                587131)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{bundleFile, bundle},
                    this,
                    changeQuickRedirect,
                    587131);
        }
        // Recorded before deletion, whether or not the deletion then succeeds.
        BundleUsageRecorder.getInstance().recordUsage(bundle.nameAndVersion, 1);
        // The returned success flag is not checked by any caller in this class.
        return bundle.isMachPro ? FileUtils8.deleteMachProDir(bundleFile) : FileUtils8.deleteDir(bundleFile);
    }

    /**
     * 一键清理 Mach 与 Mach Pro 目录下未在使用的 Bundle
     */
    private CIPSStrategy.CleanResult buildOneClickCleanPlan() {
        // Scans and empties each root that exists, independently of the other, with no size limit
        // and no foreground cancellation.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15278743)) {
            return (CIPSStrategy.CleanResult) PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    15278743);
        }
        CIPSStrategy.CleanResult result = new CIPSStrategy.CleanResult();

        // This early return happens before extraInfo and the lists are set, so the caller gets a
        // CleanResult with those fields unset.
        if (!AppConfig4.getInstance().oneClickCleanEnabled) {
            logMessage("MTMachDiskManager | oneClick horn 关闭！");
            return result;
        }

        logMessage("MTMachDiskManager | oneClick清理Bundle开始！！！");
        // 用于存储 Mach 和 Mach Pro Bundle 磁盘状态，方便之后进行 LRU 和版本清理
        HashMap<String, BundleDiskStatus> status = new HashMap<>();
        long[] bundleSize = {0};
        result.extraInfo = new HashMap<>();
        result.extraInfo.put("maxSize", String.valueOf(CIPSStrategy.getLruConfigById(6).maxSize));
        result.totalSize = 0;
        result.removedFiles = new LinkedList<>();
        result.failedFiles = new LinkedList<>();

        // Mach Dir
        File machDir = new File(BuildInfo.getMachDir());
        if (machDir.exists() && machDir.isDirectory()) {
            // Passing false turns off cancellation; the shared status map and size array collect
            // both roots.
            initBundleStatus(machDir, status, false, bundleSize);
            collectOneClickDeletes(machDir, result, status);
        }

        // Mach Pro Dir
        File macProDir = new File(BuildInfo.getMachProDir());
        if (macProDir.exists() && macProDir.isDirectory()) {
            initBundleStatus(macProDir, status, false, bundleSize);
            collectOneClickDeletes(macProDir, result, status);
        }

        logMessage("MTMachDiskManager | oneClick清理Bundle结束！！！");
        return result;
    }

    private void collectOneClickDeletes(
            File curDir,
            CIPSStrategy.CleanResult result,
            HashMap<String, BundleDiskStatus> status) {
        // Reports every name@version template under each machId directory: in-use ones go to
        // failedFiles with category 1, all others are deleted and go to removedFiles with category
        // 0. Afterwards each machId directory not in use is handed to FileUtils8.clearDir.
        if (PatchProxy.isSupport(new Object[]{curDir, result, status},
                this,
                changeQuickRedirect,
                15249081)) {
            PatchProxy.accessDispatch(new Object[]{curDir, result, status},
                    this,
                    changeQuickRedirect,
                    15249081);
            return;
        }
        File[] machDirs = curDir.listFiles();
        if (machDirs == null || machDirs.length <= 0) {
            return;
        }
        for (File machDir : machDirs) {
            if (machDir == null || !machDir.exists() || !machDir.isDirectory()) {
                continue;
            }
            File[] tplFiles = machDir.listFiles();
            if (tplFiles != null && tplFiles.length > 0) {
                for (File tplFile : tplFiles) {
                    if (tplFile == null || !tplFile.exists() || !tplFile.isDirectory()) {
                        continue;
                    }
                    String itemName = tplFile.getName();
                    String[] nameParts = itemName.split("@");
                    if (nameParts.length < 2) {
                        continue;
                    }
                    CIPSStrategy.CleanedFile cleanedFile = new CIPSStrategy.CleanedFile();
                    cleanedFile.fileName = machDir.getName();
                    cleanedFile.fileVersion = nameParts[1];
                    // Size comes from the scan map and is 0 when the directory was not recorded
                    // there.
                    long bundleSize = (status.get(tplFile.getName()) != null)
                            ? status.get(tplFile.getName()).bundleSize : 0;
                    cleanedFile.size = bundleSize;

                    // An in-use bundle is reported in result.failedFiles with category 1 instead of being
                    // deleted. Its size is not added to result.totalSize.
                    if (usingMachIds.contains(machDir.getName())) {
                        cleanedFile.category = 1;
                        result.failedFiles.add(cleanedFile);
                        logMessage("MTMachDiskManager | oneClick ｜ 正在使用，跳过删除 ｜ " + itemName);
                        continue;
                    }
                    // The entry is still reported as removed when the map has no record, even
                    // though deleteBundle is not called for it.
                    if (status.get(tplFile.getName()) != null) {
                        deleteBundle(tplFile, status.get(tplFile.getName()));
                    }
                    cleanedFile.category = 0;
                    result.removedFiles.add(cleanedFile);
                    // result.totalSize adds up the sizes of everything reported as deleted. A bundle
                    // missing from status adds 0.
                    result.totalSize = result.totalSize + bundleSize;
                    logMessage("MTMachDiskManager | 一键删除 Bundle | " + itemName);
                }
            }
            // Runs after the template loop for the same machId, so the clear also covers entries
            // skipped above for having no "@".
            if (!usingMachIds.contains(machDir.getName())) {
                FileUtils8.clearDir(machDir);
            }
        }
    }

    /**
     * 根据名称（name@version）解析版本
     */
    private String getVersionFromName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 10332292)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 10332292);
        }
        String[] infos = name.split("@");
        if (infos == null || infos.length != 2) {
            return "";
        }

        return infos[1];
    }

    /**
     * Forwards to logMessage; the two names share one output.
     */
    private static void logInfo(String msg) {
        logMessage(msg);
    }

    private static void logMessage(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 15798066)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 15798066);
            return;
        }
        // Every message is written to standard output with the machpro_log_sdk prefix.
        AppSettings2 settings = AppSettings2.getInstance();
        settings.checkDebug();
        System.out.println("machpro_log_sdk: " + msg);
    }

    /**
     * 返回最大磁盘缓存大小
     */
    public long getMaxDiskSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3947494)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3947494);
        }
        // maxSize is taken as megabytes: a value of 200 gives 209,715,200 bytes. The constructor
        // applies the 100 MB floor, not this method.
        return CIPSStrategy.getLruConfigById(6).maxSize * 1024
                * 1024;
    }

    /**
     * Bundle 磁盘状态
     */
    private static class BundleDiskStatus {
        /**
         * One scanned template directory: its machId parent, size, load time and flags, as filled
         * by initBundleStatus.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Name of the parent directory under the root.
         */
        public String machId;
        /**
         * Name of the template directory itself, used as the key in the scan map.
         */
        public String nameAndVersion;
        // 是否存在删除标记
        public boolean hasDeleteFlag;
        // 大小
        public long bundleSize;
        // 上次加载时间
        public long lastLoadTime;

        // 是否为 Mach Pro 子包
        public boolean isMachPro;

        public BundleDiskStatus() {
        }

        /**
         * 获取完整 Bundle 路径
         */
        public String getBundlePath() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13654249)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13654249);
            }

            // The root is picked by the machId prefix, matching how isMachPro is set during the
            // scan.
            String dirPath = machId.startsWith("mach_pro") ? BuildInfo.getMachProDir() : BuildInfo.getMachDir();
            return dirPath + File.separator + machId + File.separator + nameAndVersion;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7055688)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7055688);
            }
            return "BundleDiskStatus{" + "machId='" + machId + '\'' + ", nameAndVersion='" + nameAndVersion + '\''
                    + ", hasDeleteFlag=" + hasDeleteFlag + ", bundleSize=" + bundleSize
                    + ", lastLoadTime=" + lastLoadTime + '}';
        }

    }

    private CIPSStrategy.CleanedFile toStrategyItem(BundleDiskStatus bundle) {
        // Turns a scanned bundle into a removed-file entry: machId as name, version parsed from
        // nameAndVersion, scanned size, category 0.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, 15354715)) {
            return (CIPSStrategy.CleanedFile) PatchProxy.accessDispatch(new Object[]{bundle},
                    this,
                    changeQuickRedirect,
                    15354715);
        }
        CIPSStrategy.CleanedFile item = new CIPSStrategy.CleanedFile();
        item.fileName = bundle.machId;
        item.fileVersion = getVersionFromName(bundle.nameAndVersion);
        item.size = bundle.bundleSize;
        // Category 0 marks a removal; the one-touch path uses 1 for in-use bundles it skips.
        item.category = 0;
        return item;
    }
}
