/*
 * Defines the settings a storage cache reads: switches for init, read, compression, cleaning, LRU,
 * migration and sync, plus counts, intervals, thresholds, white and black lists, LRU rules and
 * entry descriptions. DefaultCacheConfig answers every interface method with a fixed value.
 * LruConfig and EntryInfo are plain public-field holders for the items inside its collections. The
 * default config's own method bodies return only empty immutable collections.
 */
package com.meituan.android.cipstorage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * CacheConfig，缓存配置项
 */
public interface CacheConfig {
    /**
     * 是否可以初始
     */
    boolean isInitEnabled();

    /**
     * 是否能从本地读取
     */
    boolean isReadEnabled();

    /**
     * 获取最大闲置时间
     */
    long getMaxIdleTime();

    /**
     * 获取读取频次
     */
    int getMaxCacheCount();

    /**
     * 回收检测时间间隔
     */
    int getCheckInterval();

    /**
     * 批量写入文件个数阈值
     */
    int getMaxFileCount();

    /**
     * 扩容因子
     */
    double getGrowthFactor();

    /**
     * 回收时间阈值
     */
    long getRecycleInterval();

    /**
     * 是否开启上传压缩
     */
    boolean isCompressEnabled();

    /**
     * 清理时间阈值
     */
    long getExpireTime();

    /**
     * 是否开启数据清理
     */
    boolean isCleanEnabled();

    /**
     * Lru 配置
     */
    Set<LruConfig> getLruConfigs();

    /**
     * 是否开启Lru
     */
    boolean isLruEnabled();

    /**
     * 白名单
     */
    List<String> getWhiteList();

    /**
     * 大小限制
     */
    long getQuotaLimit();

    /**
     * 黑名单
     */
    List<String> getBlackList();

    /**
     * DB 迁移
     */
    boolean isMigrationEnabled();

    /**
     * DefaultCacheConfig turns sync on and returns an interval equal to its idle and expire
     * values.
     */
    boolean isSyncEnabled();

    long getSyncInterval();

    /**
     * The default config returns an empty set, so having no entries is a normal result.
     */
    Set<EntryInfo> getEntryInfos();

    /**
     * One LRU rule made of a target storage type, a threshold and its own enabled flag. The fields
     * are public and set directly with no checks, so target may be null.
     */
    class LruConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LruConfig() {
        }

        public StorageType target;

        public long threshold;

        public boolean enabled;

        @Override
        public String toString() {
            // Same patch guard as elsewhere: when PatchProxy reports support through
            // changeQuickRedirect, its result replaces the normal body. The other guarded methods
            // in this file follow the same pattern.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0a80c7c12dbc69c9da30d07d38eb345", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0a80c7c12dbc69c9da30d07d38eb345");
            }
            // A rule with threshold 100 and enabled true prints as "LRU: <target> enable:true
            // threshold: 100", and a null target prints as null.
            return "LRU: " + target + " enable:" + enabled + " threshold: " + threshold;
        }
    }

    /**
     * Fixed fallback settings. Each getter returns a constant or a shared static collection, so
     * all instances behave alike.
     */
    class DefaultCacheConfig implements CacheConfig {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Static and shared by every instance. Collections.emptySet is immutable, so adding an LRU
         * rule to the returned set throws UnsupportedOperationException.
         */
        private static Set<LruConfig> lruConfigs = Collections.<LruConfig>emptySet();

        /**
         * Same sharing and immutability as lruConfigs, which keeps the white list empty.
         */
        private static List<String> whiteList = Collections.<String>emptyList();

        @Override
        public boolean isInitEnabled() {
            return true;
        }


        @Override
        public boolean isReadEnabled() {
            return true;
        }

        @Override
        public long getMaxIdleTime() {
            // Equal to getExpireTime and getSyncInterval, but each is a separate literal, so
            // changing one leaves the others as they are.
            return 604800;
        }

        @Override
        public int getMaxCacheCount() {
            // Shares the value 20 with getMaxFileCount, though the two are independent constants.
            return 20;
        }

        @Override
        public int getCheckInterval() {
            return 15;
        }

        @Override
        public int getMaxFileCount() {
            return 20;
        }

        @Override
        public double getGrowthFactor() {
            // The return type is double, so the integer literal 2 widens to 2.0.
            return 2;
        }

        @Override
        public long getRecycleInterval() {
            return 86400;
        }

        @Override
        public boolean isCompressEnabled() {
            return true;
        }

        @Override
        public long getExpireTime() {
            return 604800;
        }

        @Override
        public boolean isCleanEnabled() {
            return true;
        }

        @Override
        public Set<LruConfig> getLruConfigs() {
            return lruConfigs;
        }

        @Override
        public boolean isLruEnabled() {
            return true;
        }

        @Override
        public List<String> getWhiteList() {
            return whiteList;
        }

        @Override
        public long getQuotaLimit() {
            // Returns a negative quota; what -1 means is decided by whatever reads it.
            return -1;
        }

        @Override
        public List<String> getBlackList() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cb7e24030cec91c4a33bf992d41963e", 4611686018427387904L)) {
                return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cb7e24030cec91c4a33bf992d41963e");
            }
            // Collections.emptyList hands back the same shared immutable list on every call.
            return Collections.<String>emptyList();
        }

        @Override
        public Set<EntryInfo> getEntryInfos() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a9801addcf4f0f972dad583667dfeb4", 4611686018427387904L)) {
                return (Set) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a9801addcf4f0f972dad583667dfeb4");
            }
            return Collections.<EntryInfo>emptySet();
        }

        @Override
        public boolean isMigrationEnabled() {
            return false;
        }


        @Override
        public boolean isSyncEnabled() {
            return true;
        }

        @Override
        public long getSyncInterval() {
            return 604800;
        }

        /**
         * Not declared in CacheConfig, so only code holding a DefaultCacheConfig reference can
         * call this and getFastRecoveryInterval. toString reports both.
         */
        public boolean isFastRecovery() {
            return true;
        }

        public int getFastRecoveryInterval() {
            return 0;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a58b9595c04ea74a7838eafb6e2bd79c", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a58b9595c04ea74a7838eafb6e2bd79c");
            }
            // Joins fifteen values, one per line under short labels, by calling the getters.
            // getMaxCacheCount, getCheckInterval, getMaxFileCount, getGrowthFactor, isSyncEnabled,
            // getSyncInterval and getEntryInfos are left out. The two fast-recovery values outside
            // the interface are included.
            return "eit: " + isInitEnabled()
                    + "\neur: " + isReadEnabled() + "\numi: " + getMaxIdleTime() + "\nurmi: " + getRecycleInterval() +
                    "\necc: " + isCompressEnabled() + "\nccmi: " + getExpireTime() + "\nesc: " + isCleanEnabled() +
                    "\ncscs: " + getLruConfigs() + "\nezc: " + isLruEnabled() +
                    "\nzf: " + getWhiteList() + "\nijd: " + getQuotaLimit() + "\nefr: " + isFastRecovery() +
                    "\nfri: " + getFastRecoveryInterval() + "\ncwl: " + getBlackList() +
                    "\newcc: " + isMigrationEnabled();
        }
    }

    /**
     * Descriptor for one entry with a name, version, limit, priority and tags. All fields are
     * public and unchecked, and tags may be null.
     */
    class EntryInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String name;

        public int version;

        public int limit;

        public int priority;

        public String[] tags;
    }
}
