/*
 * Measures how much storage the app occupies and returns the byte counts as a StorageSizes object
 * kept in the static cachedStats. On API 26 and above, getAppStorageStats first asks
 * StorageStatsManager for the stats of the app's uid. If that query returns null, or on older
 * versions, it instead walks the data directory, the internal cache directory and the parent of
 * the external cache directory, using calculateSize on each. Later calls with cache set to true
 * reuse the stored object without measuring again.
 */
package com.meituan.android.cipstoragemetrics;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.support.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.List;

import unnamed.LogHub;

public class AppStorageHelper {
    /**
     * Byte counts for one measurement; appBytes is filled only by the StorageStatsManager path and
     * stays 0 when the sizes come from walking directories.
     */
    public static class StorageSizes {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long dataBytes;
        public long cacheBytes;
        public long appBytes;
    }

    /**
     * One direct child of a directory measured by calculateSize when a result list is passed;
     * directory names get a trailing "/" so they can be told apart from files.
     */
    static class FileSizeEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public long size;

        public FileSizeEntry() {}
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Result of the last measurement, returned as the same object when caching is requested.
     */
    public static StorageSizes cachedStats;

    /**
     * 获取当前app的磁盘占用情况
     * @param context Context
     * @param cache 是否需要开启缓存过去数据
     * @return StorageSizes
     */
    public static StorageSizes getAppStorageStats(Context context, boolean cache) {
        Object[] args = {context, Byte.valueOf(cache ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy supports a redirect for this method id, its dispatched result is
        // returned and nothing below runs; the other methods that open this way behave the same.
        if (PatchProxy.isSupport(args, null, redirect, 10166821)) {
            return (StorageSizes) PatchProxy.accessDispatch(args, null, redirect, 10166821);
        }
        // 缓存
        if (cachedStats != null && cache) {
            return cachedStats;
        }
        // Cleared first so that the null check below detects whether the stats query produced
        // anything.
        cachedStats = null;
        // 根据平台版本信息，查询对应Context下的文件存储信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageStats stats = queryStorageStats(context);
            if (stats != null) {
                cachedStats = new StorageSizes();
                cachedStats.dataBytes = stats.getDataBytes();
                cachedStats.cacheBytes = stats.getCacheBytes();
                cachedStats.appBytes = stats.getAppBytes();
            }
        }

        // Reached before API 26, or when queryStorageStats returned null.
        if (cachedStats == null) {
            // 查询各个目录的文件大小
            long dataBytes = calculateSize(getDataDirectory(context),null);
            long cacheBytes = calculateSize(context.getCacheDir(),null);
            long externalCacheBytes = calculateSize(getExternalCacheParent(context),null);
            cachedStats=new StorageSizes();
            // External cache bytes are counted as data, not cache; before API 24 the data
            // directory is the internal cache dir's parent, so cacheBytes is also included in
            // dataBytes.
            cachedStats.dataBytes = dataBytes + externalCacheBytes;
            cachedStats.cacheBytes = cacheBytes;
        }
        LogHub.getInstance().d("getAppStorageStats ", cachedStats.dataBytes, cachedStats.cacheBytes );
        return cachedStats;
    }

    //基于stat架构的sdk高版本去查询app的相关信息
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static StorageStats queryStorageStats(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15144636)) {
            return (StorageStats) PatchProxy.accessDispatch(args, null, redirect, 15144636);
        }
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // Stats are read for the volume that holds the files dir and for the app's own uid;
            // any exception is swallowed and null is returned.
            return storageStatsManager.queryStatsForUid(storageManager.getUuidForPath(context.getFilesDir()),
                    context.getApplicationInfo().uid);
        } catch (Exception e) {
            // null lets the caller fall back to scanning directories
        }
        return null;
    }

    public static File getDataDirectory(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16447422)) {
            return (File) PatchProxy.accessDispatch(args, null, redirect, 16447422);
        }
        // Context.getDataDir only exists from API 24; before that, the internal cache directory's
        // parent is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getDataDir();
        }
        File cacheDir = context.getCacheDir();
        return cacheDir != null ? cacheDir.getParentFile() : null;
    }

    public static File getExternalCacheParent(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13738659)) {
            return (File) PatchProxy.accessDispatch(args, null, redirect, 13738659);
        }
        // getExternalCacheDir returns null when external storage is unavailable, and calculateSize
        // then counts 0 for it.
        File externalCacheDir = context.getExternalCacheDir();
        return externalCacheDir != null ? externalCacheDir.getParentFile() : null;
    }

    /**
     * Recursive byte total: a file returns its length, and a directory returns its own
     * File.length() plus each child's total. Example: a directory reporting 4096, holding a
     * 100-byte file and a subdirectory (4096) with a 50-byte file, gives 4096 + 100 + (4096 + 50)
     * = 8342. Null, missing and empty paths give 0.
     */
    public static long calculateSize(File file, List<FileSizeEntry> result) {
        Object[] args = {file, result};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 766459)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, 766459);
        }
        long count = 0;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                return file.length();
            }

            File[] files = file.listFiles();
            // listFiles returns null for an unreadable directory; an empty or unreadable directory
            // returns 0 without adding its own length.
            if (files == null || files.length < 1) {
                return count;
            }
            //加上当前目录本身的存储量
            count += file.length();
            for (File child : files) {
                // Children are measured with a null list, so only the top-level directory's direct
                // children are itemized in result.
                long size = calculateSize(child,null);
                if (result != null) {
                    FileSizeEntry entry = new FileSizeEntry();
                    if (child.isFile()) {
                        entry.name = child.getName();
                    } else {
                        entry.name = child.getName() + "/";
                    }
                    entry.size = size;
                    result.add(entry);
                }
                count += size;
            }
        }
        return count;
    }

}
