/*
 * Records, per bundle name, which versions were recently used and which rollback versions were
 * received, and persists each bundle's record as JSON through MRNCIPStorageCenter under a key
 * prefixed with TAG. The public entry points check the flag that init() reads from config and then
 * hand their work to one single-thread executor, so loads, updates and stores run one after
 * another off the caller's thread. A bundle's record is read from storage lazily, at most once,
 * under a lock plus a loaded-marker map, then changed in memory and written back. A second map of
 * per-bundle last-update times lets the startup task drop bundles untouched for more than 30 days,
 * while single version entries expire after 48 hours. The two getters read the in-memory map on
 * the caller's thread and remove expired entries from it as they go.
 */
package com.meituan.android.mrn.monitor.rollbackefficiency;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class MRNUsedVersionManager {

    public static final String TAG = "MRNUsedVersionManager";
    /**
     * Created lazily by getInstance() with double-checked locking; volatile so a thread that sees
     * a non-null value also sees the constructor's field writes.
     */
    public static volatile MRNUsedVersionManager sInstance;

    public boolean enableBundleRollbackReport() {
        return mEnableBundleRollbackReport;
    }

    /**
     * Static and single-threaded: every submitted task runs alone and in submission order, so a
     * load, mutate and store sequence for one bundle is never interleaved with another task's.
     */
    public static ExecutorService mExecutorService = Jarvis.newSingleThreadExecutor("mrn-rollback-efficiency");

    /**
     * Stays false until init() reads the config; addUsedVersion, addReceiveRollbackVersion and
     * both getters do nothing or return empty lists while it is false, so calls made before init()
     * are dropped.
     */
    public boolean mEnableBundleRollbackReport;

    /**
     * Passed through getRealKey like bundle names, so it is stored as
     * "MRNUsedVersionManager_bundleLastUpdateTime".
     */
    public static final String MRN_LAST_UPDATE_TIME_KEY = "bundleLastUpdateTime";

    // 1个月
    public static final long MRN_VERSION_CLEAR_INTERVAL = 30 * 24 * 60 * 60 * 1000L;

    /**
     * Bundle name to its record; an entry appears after a successful load from storage or on the
     * first add for that bundle.
     */
    public Map<String, MRNHistoryVersionInfo> mBundleToHistoryVersionMap;

    // 用于保存包名对应的最近更新时间
    public Map<String, Long> mBundleToLastUpdateTimeMap;

    // 用于判断包名加载是否完成
    public Map<String, Boolean> mBundleVersionLoadMap;

    // 锁对象，用于load的时候必须同步完成
    public Object mBundleVersionLoadLock;

    /**
     * Set before the startup task is submitted so later init() calls do not submit it again.
     */
    public volatile boolean mInit;
    public MRNUsedVersionManager() {
        mBundleToHistoryVersionMap = new ConcurrentHashMap<>();
        mBundleToLastUpdateTimeMap = new ConcurrentHashMap<>();
        mBundleVersionLoadMap = new ConcurrentHashMap<>();
        mBundleVersionLoadLock = new Object();
        mInit = false;
        mEnableBundleRollbackReport = false;
    }

    // 48小时
    private long getCacheTimeout() {
        // 48 h × 3,600,000 ms = 172,800,000 ms; used both as the timeout handed to addUsedVersion
        // and as the pruning threshold for version entries.
        return 172800000L;
    }

    public static MRNUsedVersionManager getInstance() {
        if (sInstance == null) {
            synchronized (MRNUsedVersionManager.class) {
                if (sInstance == null) {
                    sInstance = new MRNUsedVersionManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        // Read on every call, so a later init() can turn reporting off even though mInit is
        // already true.
        mEnableBundleRollbackReport = MRNCommonConfig.getInstance().enableBundleRollbackReport();
        if (!mEnableBundleRollbackReport) {
            return;
        }
        if (mInit) return;
        mInit = true;
        // Times must be loaded before clearExpiredData runs, because it only looks at the
        // in-memory map.
        mExecutorService.submit(() -> {
            loadBundleLastUpdateTime();
            FLog.d(TAG, "loadBundleLastUpdateTime before clearExpiredData", System.currentTimeMillis(), mBundleToLastUpdateTimeMap);
            clearExpiredData();
            FLog.d(TAG, "loadBundleLastUpdateTime after clearExpiredData", mBundleToLastUpdateTimeMap);
        });
    }

    /**
     * Example: a bundle last stamped 31 days ago gives now − t ≈ 2,678,400,000 > 2,592,000,000, so
     * its record and time are removed from memory and storage.
     */
    private void clearExpiredData() {
        if (mBundleToLastUpdateTimeMap.isEmpty()) {
            return;
        }
        long now = System.currentTimeMillis();
        List<String> needDeleteBundleNameList = new ArrayList<>();
        for (Map.Entry<String, Long> entry : mBundleToLastUpdateTimeMap.entrySet()) {
            String bundleName = entry.getKey();
            long lastUpdateTime = entry.getValue();
            // 大于 30 天就被取消
            if (now - lastUpdateTime > MRN_VERSION_CLEAR_INTERVAL) {
                needDeleteBundleNameList.add(bundleName);
            }
        }

        // Names are collected first and removed after the loop, so the map is not changed while
        // its entry set is being iterated.
        if (!needDeleteBundleNameList.isEmpty()) {
            for (String bundleName : needDeleteBundleNameList) {
                mBundleToHistoryVersionMap.remove(bundleName);
                mBundleToLastUpdateTimeMap.remove(bundleName);
                // The record was just removed from memory, so this deletes the bundle's stored key
                // rather than rewriting it.
                storeBundleHistoryVersion(bundleName);
            }
            // 再本地缓存移除
            storeBundleLastUpdateTime();
        }
    }

    /**
     * Writes the whole time map as one JSON string; a failure is only logged, so the stored value
     * keeps its previous content.
     */
    private void storeBundleLastUpdateTime() {
        try {
            Gson gson = new Gson();
            String mLastUpdateTimeCIPValue = gson.toJson(
                    mBundleToLastUpdateTimeMap,
                    new TypeToken<Map<String, Long>>() {
                    }.getType()
            );
            FLog.i(TAG, "storeLastUpdateTime CIP Value: " + mLastUpdateTimeCIPValue);
            setPersistContext(MRN_LAST_UPDATE_TIME_KEY, mLastUpdateTimeCIPValue);
        } catch (Throwable e) {
            FLog.e(TAG, e.toString());
        }
    }

    /**
     * Merges stored times into memory; empty names are skipped and a name already present keeps
     * its in-memory time. An empty stored string loads nothing.
     */
    private void loadBundleLastUpdateTime() {

        String mLastUpdateTimeCIPValue = getPersistContext(MRN_LAST_UPDATE_TIME_KEY);
        if (TextUtils.isEmpty(mLastUpdateTimeCIPValue)) {
            return;
        }
        FLog.i(TAG, "loadBundleLastUpdateTime CIP Value: " + mLastUpdateTimeCIPValue);
        try {
            Gson gson = new Gson();
            Map<String, Long> temp = gson.fromJson(mLastUpdateTimeCIPValue,
                    new TypeToken<Map<String, Long>>() {
                    }.getType());
            if (temp != null && !temp.isEmpty()) {
                for (String bundleName : temp.keySet()) {
                    if (TextUtils.isEmpty(bundleName) || mBundleToLastUpdateTimeMap.containsKey(bundleName)) {
                        continue;
                    }
                    mBundleToLastUpdateTimeMap.put(bundleName, temp.get(bundleName));
                }
            }
        } catch (Throwable e) {
            FLog.e(TAG, e.toString());
        }
    }

    /**
     * Warms the cache for one bundle in the background; the add methods also load on demand, so
     * calling this is optional.
     */
    public void loadBundleVersionInfo(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }
        if (!enableBundleRollbackReport()) {
            return;
        }

        mExecutorService.submit(() -> {
            loadBundleVersionInfoInner(bundleName);
        });
    }

    private void loadBundleVersionInfoInner(String bundleName) {
        // Cheap check without the lock; it is repeated inside the lock so two callers cannot both
        // read storage for the same bundle.
        if (TextUtils.isEmpty(bundleName) || mBundleVersionLoadMap.containsKey(bundleName)) {
            return;
        }
        synchronized (mBundleVersionLoadLock) {
            if (mBundleVersionLoadMap.containsKey(bundleName)) {
                return;
            }
            FLog.i(TAG, "LoadData from CIP " + bundleName);
            String cacheData = getPersistContext(bundleName);
            // Marked as loaded before parsing, so an empty or unparsable stored value is never
            // read again; later adds then start from a new record.
            mBundleVersionLoadMap.put(bundleName, true);
            if (TextUtils.isEmpty(cacheData)) {
                FLog.i(TAG, "LoadData from CIP is null " + bundleName);
                return;
            }
            try {
                Gson gson = new Gson();
                MRNHistoryVersionInfo versionInfo = gson.fromJson(
                        cacheData, new TypeToken<MRNHistoryVersionInfo>() {
                        }.getType()
                );
                if (versionInfo != null) {
                    // Versions older than 48 hours are dropped before caching; the trimmed record
                    // reaches storage only on the next store for this bundle.
                    cleanBundleHistoryExpiredData(versionInfo);
                    // The cached object is a new MRNHistoryVersionInfo built from the parsed one.
                    MRNHistoryVersionInfo rr = new MRNHistoryVersionInfo(versionInfo);
                    mBundleToHistoryVersionMap.put(bundleName, rr);
                }
            } catch (Throwable e) {
                FLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Loading first matters: without it a new empty record would be created and stored,
     * overwriting the history already persisted for this bundle.
     */
    public void addUsedVersion(String bundleName, String version) {
        if (!mEnableBundleRollbackReport) {
            return;
        }
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(bundleName)) {
            return;
        }
        mExecutorService.submit(() -> {
            try {
                loadBundleVersionInfoInner(bundleName);
                MRNHistoryVersionInfo historyVersionInfo = mBundleToHistoryVersionMap.get(bundleName);
                if (historyVersionInfo == null) {
                    historyVersionInfo = new MRNHistoryVersionInfo();
                    mBundleToHistoryVersionMap.put(bundleName, historyVersionInfo);
                }
                historyVersionInfo.addUsedVersion(
                        version,
                        getCacheTimeout()
                );
                // Stamping the bundle here keeps it out of the 30-day purge in clearExpiredData.
                mBundleToLastUpdateTimeMap.put(bundleName, System.currentTimeMillis());
                storeBundleLastUpdateTime();
                storeBundleHistoryVersion(bundleName);
            } catch (Throwable e) {
                FLog.e(TAG, e.toString());
            }
        });
    }

    /**
     * Unlike addUsedVersion, this does not update the bundle's last-update time, so receiving
     * rollback versions alone does not keep a bundle out of the 30-day purge.
     */
    public void addReceiveRollbackVersion(String bundleName, String version) {
        if (!mEnableBundleRollbackReport) {
            return;
        }
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(version)) {
            return;
        }
        mExecutorService.submit(() -> {
            try {
                loadBundleVersionInfoInner(bundleName);
                MRNHistoryVersionInfo historyVersionInfo = mBundleToHistoryVersionMap.get(bundleName);
                if (historyVersionInfo == null) {
                    historyVersionInfo = new MRNHistoryVersionInfo();
                    mBundleToHistoryVersionMap.put(bundleName, historyVersionInfo);
                }
                historyVersionInfo.addReceiveRollbackVersion(
                        version
                );
                storeBundleHistoryVersion(bundleName);
            } catch (Throwable e) {
                FLog.e(TAG, e.toString());
            }
        });
    }

    /**
     * A bundle with no in-memory record has its stored key removed; otherwise the record is
     * serialized and written over the old value.
     */
    private void storeBundleHistoryVersion(String bundleName) {
        if (TextUtils.isEmpty(bundleName)) {
            return;
        }
        MRNHistoryVersionInfo historyVersionInfo = mBundleToHistoryVersionMap.containsKey(bundleName) ?
                mBundleToHistoryVersionMap.get(bundleName) : null;

        if (historyVersionInfo == null) {
            removePersistContext(bundleName);
        } else {
            try {
                Gson gson = new Gson();
                String mLastUpdateTimeCIPValue = gson.toJson(
                        historyVersionInfo,
                        new TypeToken<MRNHistoryVersionInfo>() {
                        }.getType()
                );
                setPersistContext(bundleName, mLastUpdateTimeCIPValue);
            } catch (Throwable e) {
                FLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Both maps are pruned against the same now and the 48-hour timeout.
     */
    private void cleanBundleHistoryExpiredData(MRNHistoryVersionInfo currentVersionInfo) {
        if (currentVersionInfo == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long timeout = getCacheTimeout();
        cleanBundleHistoryExpiredDataInner(currentVersionInfo.historyUsedVersionMap, now, timeout);
        cleanBundleHistoryExpiredDataInner(currentVersionInfo.receiveRollbackVersionMap, now, timeout);
    }

    private void cleanBundleHistoryExpiredDataInner(
            Map<String, Long> currentVersionInfo, long now, long timeout
    ) {
        if (currentVersionInfo == null || currentVersionInfo.isEmpty()) {
            return;
        }
        List<String> needDeleteBundleNameList = new ArrayList<>();
        for (Map.Entry<String, Long> entry : currentVersionInfo.entrySet()) {
            if (entry == null) {
                continue;
            }
            String version = entry.getKey();
            long lastUpdateTime = entry.getValue();
            // Example: an entry from 49 h ago gives 176,400,000 > 172,800,000 and is removed; an
            // entry exactly 48 h old is kept here because of the strict comparison, while
            // dealTimeOutVersion drops it with >=.
            if (now - lastUpdateTime > timeout) {
                needDeleteBundleNameList.add(version);
            }
        }
        if (!needDeleteBundleNameList.isEmpty()) {
            for (String bundleName : needDeleteBundleNameList) {
                currentVersionInfo.remove(bundleName);
            }
        }
    }

    /**
     * Reads only what is in memory, so a bundle whose record has not been loaded yet yields an
     * empty list.
     */
    public List<String> getReceiveRollbackVersions(String bundleName) {
        if (!mEnableBundleRollbackReport) {
            return new ArrayList<>();
        }
        MRNHistoryVersionInfo mrnHistoryVersionInfo = mBundleToHistoryVersionMap.get(bundleName);
        if (mrnHistoryVersionInfo == null) {
            return new ArrayList<>();
        }
        return dealTimeOutVersion(mrnHistoryVersionInfo.receiveRollbackVersionMap);
    }

    public List<String> getHistoryVersions(String bundleName) {
        if (!mEnableBundleRollbackReport) {
            return new ArrayList<>();
        }
        MRNHistoryVersionInfo mrnHistoryVersionInfo = mBundleToHistoryVersionMap.get(bundleName);
        if (mrnHistoryVersionInfo == null) {
            return new ArrayList<>();
        }
        // 避免出现重复添加的情况
        Set<String> needReportVersionSet = new HashSet<>();
        // 处理最近加载的
        // 如果检测到超过了 1个月
        long now = System.currentTimeMillis();
        // The latest version is reported only while it is non-empty and less than 30 days old;
        // otherwise it is cleared in memory only.
        if (TextUtils.isEmpty(mrnHistoryVersionInfo.latestVersion)
                || ((now - mrnHistoryVersionInfo.latestVersionTime) >= MRN_VERSION_CLEAR_INTERVAL)) {
            mrnHistoryVersionInfo.latestVersion = null;
        } else {
            needReportVersionSet.add(mrnHistoryVersionInfo.latestVersion);
        }

        // Used versions under 48 hours old are merged into the set, so a version that is both
        // latest and recently used appears once.
        needReportVersionSet.addAll(dealTimeOutVersion(mrnHistoryVersionInfo.historyUsedVersionMap));
        return new ArrayList<>(needReportVersionSet);
    }


    /**
     * 入参是
     * {版本A->最近记录时间，版本B->最近记录的时间，版本C->最近记录的时间}
     * 通过该函数，清除超过48小时的记录
     *
     * @param currentVersionMap {"版本A": 最近记录时间， "版本B": 最近记录的时间}
     */
    private List<String> dealTimeOutVersion(Map<String, Long> currentVersionMap) {
        if (currentVersionMap == null || currentVersionMap.isEmpty()) {
            return new ArrayList<>();
        }
        List<String> needDeleteVersion = new ArrayList<>();
        List<String> needReportVersionList = new ArrayList<>();
        long now = System.currentTimeMillis();
        long timeout = getCacheTimeout();
        for (String version : currentVersionMap.keySet()) {
            Long lastUpdate = currentVersionMap.get(version);
            // A missing timestamp counts as expired. Example: a version recorded 10 h ago gives
            // 36,000,000 < 172,800,000 and is reported.
            if (lastUpdate == null || now - lastUpdate >= timeout) {
                needDeleteVersion.add(version);
            } else {
                if (!needReportVersionList.contains(version)) {
                    needReportVersionList.add(version);
                }
            }
        }

        // Expired keys are removed after the loop so the key set is not changed while it is
        // iterated; this changes only memory, not storage.
        for (String version : needDeleteVersion) {
            currentVersionMap.remove(version);
        }
        return needReportVersionList;
    }

    /**
     * Falls back to "" when nothing is stored, which callers treat as no data via
     * TextUtils.isEmpty.
     */
    private static String getPersistContext(String bundleName) {
        return MRNCIPStorageCenter.getString(
                AppContextGetter.getContext(),
                getRealKey(bundleName),
                ""
        );
    }

    private static String getRealKey(String bundleName) {
        // Example: bundle "foo" maps to the storage key "MRNUsedVersionManager_foo".
        return String.format("%s_%s", TAG, bundleName);
    }

    private static void removePersistContext(String bundleName) {
        MRNCIPStorageCenter.remove(
                AppContextGetter.getContext(),
                getRealKey(bundleName)
        );
    }

    /**
     * The bundleName parameter is also used for MRN_LAST_UPDATE_TIME_KEY, so the time map and
     * bundle records share one key space.
     */
    private static void setPersistContext(String bundleName, String content) {
        MRNCIPStorageCenter.setString(
                AppContextGetter.getContext(),
                getRealKey(bundleName),
                content
        );
    }
}
