/*
 * Static helpers that report storage sizes. One queries this app's storage statistics through
 * StorageStatsManager for the volume holding its files directory. Two read the free and total
 * bytes of the data partition through StatFs. Each method first offers its call to PatchProxy and
 * returns the dispatched result when that is supported. Nothing is kept between calls.
 */
package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.support.annotation.RequiresApi;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

public class StorageUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @RequiresApi(api = Build.VERSION_CODES.O)
    /**
     * 获取应用的存储状态: 包括应用总大小, 数据目录大小，缓存大小
     *
     * @param context
     * @return StorageStats
     * see - android.app.usage.StorageStatsManager - Android 8.0+提供的APP缓存统计API
     * see - android.app.usage.StorageStats - Android 8.0+提供的APP缓存信息Class
     */
    public static StorageStats getAppStorageStats(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5191962)) {
            return (StorageStats) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5191962);
        }

        // The start time lets the debug log report how many milliseconds the query took.
        long startTime = SystemClock.elapsedRealtime();
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getUuidForPath picks the volume holding the files directory, and the app's uid
            // limits the stats to this app. An IOException falls through to null, so callers must
            // handle a null result.
            final StorageStats stats = storageStatsManager.queryStatsForUid(storageManager.getUuidForPath(context.getFilesDir()), context.getApplicationInfo().uid);
            XLog.d("Metrics", "App size: " + stats.getAppBytes() + " bytes, Data size: " + stats.getDataBytes() + " bytes, Cache size: " + stats.getCacheBytes() + " bytes, cost " + (SystemClock.elapsedRealtime() - startTime));
            return stats;
        } catch (IOException ignored) {}
        return null;
    }

    /**
     * 获取磁盘的可用数据空间大小,就是/data这个分区的可使用空间的大小
     */
    public static long getAvailableDataBytes() {

        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 16237463)) {
            return (long) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 16237463);
        }

        File dataPath = Environment.getDataDirectory();
        // StatFs reads the filesystem that holds the data directory, and getAvailableBytes counts
        // only the space usable by apps, which can be less than the free space.
        StatFs dataStatFs = new StatFs(dataPath.getPath());
        return dataStatFs.getAvailableBytes();
    }

    /**
     * 获取磁盘的总的数据大小,就是/data这个分区的总的大小
     */
    public static long getTotalDataBytes() {

        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 5163725)) {
            return (long) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 5163725);
        }

        File dataPath = Environment.getDataDirectory();
        StatFs dataStatFs = new StatFs(dataPath.getPath());
        // This is the full size of the same filesystem, however much of it is in use.
        return dataStatFs.getTotalBytes();
    }

    static {
        com.meituan.android.paladin.a.c(1112426546432057399L);
    }
}
