/*
 * Runs periodic LRU cache cleanup for configured directories. execute first calls
 * CIPSStrategy.activeLruClean for each directory enabled in the activeLRUConfig JSON. It then
 * walks the LRU config sets from TaskParams. A positive strategy goes through cleanDirectory,
 * which picks candidates with selectLruFiles and passes them to cleanFiles for size totals and
 * metric reporting. A non-positive strategy is handed to CIPSCacheCleanTask.CacheCleaner.
 * Selection here looks only at the immediate children of a directory, not deeper levels.
 */
package com.meituan.android.cipstorage;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

import unnamed.LogHub;
import unnamed.PathMatcher;
import unnamed.StorageUtil2;

/**
 * 执行LRU缓存清理
 */
public final class LruCleanTask extends HookInstaller.CacheTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adds up the sizes of the given paths with StorageUtil2.getFileSize. When the sum is
     * positive, it logs the sum and reports it through CIPSHost.reportCleanMetric under "cache",
     * with low-frequency and low-storage flags as 1 or 0. Otherwise it only logs that the
     * directory had nothing to count.
     */
    public static void cleanFiles(String path, List<String> cleanFiles) {
        if (PatchProxy.isSupport(new Object[]{path, cleanFiles}, null, changeQuickRedirect, 15310520)) {
            PatchProxy.accessDispatch(new Object[]{path, cleanFiles}, null, changeQuickRedirect, 15310520);
            return;
        }
        long totalDeleteSize = 0;
        for (String f : cleanFiles) {
            totalDeleteSize += StorageUtil2.getFileSize(new File(f));
        }

        if (totalDeleteSize > 0) {
            Map<String, Long> detail = new HashMap<>();
            detail.put("lfls", CIPSStrategy.isLowFreqUser() ? 1L : 0L);
            detail.put("lfls_trans", CIPSStrategy.isLowFreqAndStorageTrans() ? 1L : 0L);
            detail.put("isLowStorage", CIPSStrategy.isLowStorage() ? 1L : 0L);
            // The directory path itself is the key, mapped to the summed byte count of its
            // selected files.
            detail.put(path, totalDeleteSize);
            detail.put("completeTime", System.currentTimeMillis());
            LogHub.getInstance().log("CIPSLRUCleanTask", "backgroundLruMaxSizeClean 后台清理完成，detail:", detail);

            CIPSHost.reportCleanMetric("cache", totalDeleteSize, detail);
        } else {
            LogHub.getInstance().log("CIPSLRUCleanTask", "backgroundLruMaxSizeClean totalDeleteSize为0，该目录下没有文件:", path);
        }
    }

    public static void cleanDirectory(String path, CIPSStrategy.LruConfig lruConfig) {
        if (PatchProxy.isSupport(new Object[]{path, lruConfig}, null, changeQuickRedirect, 9156400)) {
            PatchProxy.accessDispatch(new Object[]{path, lruConfig}, null, changeQuickRedirect, 9156400);
            return;
        }
        // A null config means this directory has no LRU setting, so nothing is selected or
        // reported.
        if (lruConfig == null) {
            LogHub.getInstance().log("CIPSLRUCleanTask", "execute 普通用户未配置指定目录LRUConfig:", path);
            return;
        }
        // This overwrites the strategy on the passed config object itself, so the caller's config
        // changes too.
        lruConfig.strategy = 4;
        List<String> cleanFiles = selectLruFiles(path, lruConfig);
        if (cleanFiles != null) {
            LogHub.getInstance().log("CIPSLRUCleanTask", " lruCleanFiles:", cleanFiles);
            cleanFiles(path, cleanFiles);
        }
    }

    /**
     * Returns absolute paths to remove, or null when the path is not a directory, has no children,
     * or is already within the limit.
     */
    public static List<String> selectLruFiles(String path, CIPSStrategy.LruConfig lruConfig) {
        if (PatchProxy.isSupport(new Object[]{path, lruConfig}, null, changeQuickRedirect, 11955786)) {
            return (List) PatchProxy.accessDispatch(new Object[]{path, lruConfig}, null, changeQuickRedirect, 11955786);
        }
        File f = new File(path);
        if (!f.exists() || !f.isDirectory()) {
            LogHub.getInstance().log("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth rootFile不存在或不是目录:", path);
            return null;
        }

        File[] files = f.listFiles();
        if (files == null || files.length <= 0) { //监测到该目录下没有文件，异常情况
            LogHub.getInstance().log("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth rootFile目录下没有文件:", path);
            return null;
        }

        long totalSize = 0;
        TreeSet<CIPSCacheCleanTask.CacheCleaner.FileEntry> entries = new TreeSet<>();
        // totalSize counts every child, but only children matching lruConfig.whitelist become
        // entries. Non-matching files therefore add to the total without ever being candidates.
        for (File file : files) {
            long size = StorageUtil2.getFileSize(file);
            totalSize += size;
            if (PathMatcher.matches(lruConfig.whitelist, file, false)) {
                CIPSCacheCleanTask.CacheCleaner.FileEntry entry = new CIPSCacheCleanTask.CacheCleaner.FileEntry(MMKV.z(file).b(), file);
                entry.size = size;
                entries.add(entry);
            }
        }
        // maxSize is configured in megabytes; for example, 50 becomes 52,428,800 bytes.
        long maxSize = lruConfig.maxSize * 1024L * 1024L;

        // 按LRU顺序取出文件，直到总大小不超过maxSize
        List<String> lruCleanFiles = new ArrayList<>();
        // Example: with 60 MB in total and a 50 MB limit, a first entry of 8 MB leaves 52 MB,
        // still over the limit. A second entry of 5 MB leaves 47 MB and ends the loop with two
        // paths. If the entries run out first, the loop stops with whatever was collected.
        while (totalSize > maxSize) {
            CIPSCacheCleanTask.CacheCleaner.FileEntry entry = entries.pollFirst();
            if (entry == null) {
                break;
            }
            totalSize -= entry.size;
            lruCleanFiles.add(entry.file.getAbsolutePath());
        }
        if (!lruCleanFiles.isEmpty()) {
            return lruCleanFiles;
        }
        LogHub.getInstance().log("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth 该目录下的文件总大小小于maxSize:", lruConfig.maxSize, "不记录:", path);
        return null;
    }

    @Override
    public void execute(TaskParams taskParams) {
        if (PatchProxy.isSupport(new Object[]{taskParams}, this, changeQuickRedirect, 6843577)) {
            PatchProxy.accessDispatch(new Object[]{taskParams}, this, changeQuickRedirect, 6843577);
            return;
        }
        //主动LRU清理
        JSONObject condition = taskParams.getJsonObject("activeLRUConfig", new JSONObject());
        // Each key is a directory path. Only entries whose object has enable set to true trigger
        // an active clean, tagged with the source "idleTask".
        if (condition != null && condition.length() > 0) {
            Iterator<String> it = condition.keys();

            while (it.hasNext()) {
                String dir = it.next();
                JSONObject lruConfig = condition.optJSONObject(dir);
                if (lruConfig != null && lruConfig.optBoolean("enable", false)) {
                    CIPSStrategy.activeLruClean(dir, "idleTask", null);
                }
            }
        }

        Map<String, TaskParams.LruConfigSet> configMap = taskParams.getLruConfigs();
        if (configMap != null && configMap.size() > 0) {
            for (Map.Entry<String, TaskParams.LruConfigSet> entry : configMap.entrySet()) {
                String dir = entry.getKey();
                TaskParams.LruConfigSet configSet = entry.getValue();
                // Empty directory keys are skipped before their config is resolved.
                if (TextUtils.isEmpty(dir)) {
                    continue;
                }
                CIPSStrategy.LruConfig config = CIPSStrategy.resolveLruConfig(configSet);
                if (config != null) {
                    // Every positive strategy ends up as 4, because cleanDirectory overwrites it.
                    if (config.strategy > 0) {
                        cleanDirectory(dir, config);
                    } else { //组装策略
                        // The codes -1004, -1005 and -1006 map to 4, 5 and 6. Any other
                        // non-positive value, such as 0, reaches CacheCleaner unchanged.
                        if (config.strategy == -1004) {
                            config.strategy = 4;
                        } else if (config.strategy == -1005) {
                            config.strategy = 5;
                        } else if (config.strategy == -1006) {
                            config.strategy = 6;
                        }
                        new CIPSCacheCleanTask.CacheCleaner(dir, config, this).run(true);
                    }
                }
            }
        }
    }

    @Override
    public boolean isEnable(TaskParams taskParams) {
        // Always enabled; whether any work happens depends only on the configs found in
        // TaskParams.
        return true;
    }

    @Override
    public long getPeriod(TaskParams taskParams) {
        if (PatchProxy.isSupport(new Object[]{taskParams}, this, changeQuickRedirect, 3358607)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{taskParams}, this, changeQuickRedirect, 3358607)).longValue();
        }
        // A fixed period that ignores taskParams.
        long defaultPeriod = 43200L;
        return defaultPeriod;
    }

    @Override
    public String getTaskName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11020868)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11020868);
        }
        return "clean.lru";
    }
}
