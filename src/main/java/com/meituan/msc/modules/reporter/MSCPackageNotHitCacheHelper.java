/*
 * Records why cached resource packages were cleaned and turns a stored strategy code into a reason
 * string. Entries map a resource name to strategy, version and delete time, are persisted as one
 * JSON string in the default SharedPreferences, and are loaded into a static map at most once.
 * Both the lookup and the save load first, so a save merges new entries into what was already
 * stored.
 */
package com.meituan.msc.modules.reporter;

import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.met.mercury.load.bean.DDResourceCleanData;
import com.meituan.msc.extern.MSCEnvHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MSCPackageNotHitCacheHelper {
    public static final Map<String, CleanCacheInfo> cleanCacheInfos = new ConcurrentHashMap<>();
    public static final Gson gson = new Gson();
    /**
     * Double-checked with lock, so the preferences are parsed at most once per process; volatile
     * makes the loaded map visible to threads that skip the lock.
     */
    public static volatile boolean loaded = false;
    public static final Object lock = new Object();

    public static String getCleanReason(String packageName) {
        loadCleanCacheInfos();
        CleanCacheInfo cleanCacheInfo = cleanCacheInfos.get(packageName);
        if (cleanCacheInfo != null) {
            // Codes not listed, and names with no entry, give null. For example, strategy 2 maps
            // to "ddLRUMaxSizeClean".
            switch (cleanCacheInfo.cleanStrategy) {
                case 1:
                    return "ddColdStartClean";  // 冷启动清理
                case 2:
                    return "ddLRUMaxSizeClean";   //缓存阈值LRU淘汰
                case 3:
                    return "ddLRUDurationClean";    //缓存时长LRU淘汰
                case 4:
                    return "ddBizCleanSpecificCache";   // 业务方删除部分缓存
                case 5:
                    return "ddBizCleanAllCache";    //业务方删除全量缓存
                case 6:
                    return "ddMultiVersionClean";   //多版本清理
                case 7:
                    return "ddExpireClean"; //过期缓存清理
                case 10:
                    return "ddZombieFileClean";
                case 20:
                    return "storageLRUClean";
                case 21:
                    return "storageCleanPreloadCache";
            }
        }
        return null;
    }

    private static void loadCleanCacheInfos() {
        if (!loaded) {
            synchronized (lock) {
                if (!loaded) {
                    SharedPreferences sharedPreferences = MSCEnvHelper.getDefaultSharedPreferences();
                    String jsonString = sharedPreferences.getString("clean_resources_infos", null);
                    // With nothing stored, the map stays empty but is still marked loaded.
                    if (jsonString != null) {
                        Map<String, CleanCacheInfo> infos = gson.fromJson(jsonString, new TypeToken<Map<String, CleanCacheInfo>>() {
                        }.getType());
                        cleanCacheInfos.putAll(infos);
                    }
                    // Set only after putAll, so a reader that sees loaded as true also sees the
                    // merged entries.
                    loaded = true;
                }
            }
        }
    }

    public static void saveCleanCacheInfos(List<DDResourceCleanData> cleanDatas) {
        // Loading first keeps previously stored entries from being dropped when the whole map is
        // rewritten below.
        loadCleanCacheInfos();
        SharedPreferences.Editor editor = MSCEnvHelper.getDefaultSharedPreferences().edit();
        for (DDResourceCleanData data : cleanDatas) {
            if (data == null) continue;
            // The resource version lands in the md5 field and the delete timestamp in timestamp. A
            // later entry for the same resource name replaces the earlier one.
            CleanCacheInfo cacheInfo = new CleanCacheInfo(data.getCleanStrategy(), data.getResourceVersion(), data.getDelTimestamp());
            cleanCacheInfos.put(data.getResourceName(), cacheInfo);
        }
        editor.putString("clean_resources_infos", gson.toJson(cleanCacheInfos));
        // apply writes asynchronously; the in-memory map is already updated for lookups.
        editor.apply();
    }

    @Keep
    static class CleanCacheInfo {
        public int cleanStrategy;
        public long timestamp;
        public String md5;

        public CleanCacheInfo(int cleanStrategy, String md5, long timestamp) {
            this.cleanStrategy = cleanStrategy;
            this.md5 = md5;
            this.timestamp = timestamp;
        }
    }
}
