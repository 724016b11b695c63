/*
 * Keeps, per mini-program appId, the versions that were used and the rollback versions that were
 * received, each stamped with a time. It stores them as JSON in the "mscUsedVersionInfo"
 * SharedPreferences file: one entry per appId, plus an "appLastUpdateTime" entry mapping appIds to
 * their last use time. Every public entry point returns early, or returns an empty list, when
 * MSCHornRollbackConfig.i0() is false. Writers hand their work as Runnables to AsyncExecutor2.o,
 * and both writers and readers first call loadVersionInfo, which reads an appId's record into
 * historyVersionInfos at most once, so that map is the working copy the saves write back. Readers
 * drop entries older than getExpireMillis, and scheduleClearExpiredData drops apps unused for 30
 * days.
 */
package com.meituan.msc.modules.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.android.mercury.msc.adaptor.bean.MSCMetaInfo;
import com.meituan.android.mercury.msc.adaptor.core.MSCLoadExeption;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AsyncExecutor2;
import unnamed.Logger11;
import unnamed.MSCConfigManager;
import unnamed.MSCLoadCallback;

/**
 * 管理小程序使用过的版本及已接收的回退版本
 */
public class MSCUsedVersionManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    public static volatile MSCUsedVersionManager instance;
    //缓存内容
    public Map<String, MSCHistoryVersionInfo> historyVersionInfos;
    /**
     * appId to the wall-clock millis of its last addUsedVersion; merged with the persisted
     * "appLastUpdateTime" map and written back whole by saveAppLastUpdateTime.
     */
    public Map<String, Long> appLastUpdateTimes;
    /**
     * appIds whose SharedPreferences entry has already been read (even if it was empty or failed
     * to parse), so loadVersionInfo never reads the same key twice.
     */
    public Map<String, Boolean> loadedKeys;
    /**
     * Serializes the read-and-mark step in loadVersionInfo so two threads cannot both parse the
     * same appId and overwrite each other's cached record.
     */
    public Object loadLock;
    /**
     * Set before the clearing Runnable is posted, so further calls to scheduleClearExpiredData
     * return at once while it is true.
     */
    public volatile boolean clearScheduled;//避免并发触发

    static {
        com.meituan.android.paladin.a.c(4137483281595520757L);
    }

    /**
     * Maps are concurrent because callers' threads and the posted Runnables read and modify them
     * at the same time.
     */
    public MSCUsedVersionManager() {
        historyVersionInfos = new ConcurrentHashMap<>();
        appLastUpdateTimes = new ConcurrentHashMap<>();
        loadedKeys = new ConcurrentHashMap<>();
        loadLock = new Object();
        clearScheduled = false;
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and the
     * second test inside the lock stops two racing threads from each creating an instance.
     */
    public static MSCUsedVersionManager getInstance() {
        if (instance == null) {
            synchronized (MSCUsedVersionManager.class) {
                if (instance == null) {
                    instance = new MSCUsedVersionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Object 转 String
     *
     * @return
     */
    public static List<String> toVersionStrings(List<MSCHistoryVersionInfo.MSCReceiveRollbackVersionInfo> MSCReceiveRollbackVersionInfos) {
        // A null input gives null rather than an empty list; otherwise the version strings are
        // returned in the input's order, duplicates kept.
        if (MSCReceiveRollbackVersionInfos == null) return null;
        List<String> versionStrings = new ArrayList<String>();
        for (MSCHistoryVersionInfo.MSCReceiveRollbackVersionInfo MSCReceiveRollbackVersionInfo : MSCReceiveRollbackVersionInfos) {
            versionStrings.add(MSCReceiveRollbackVersionInfo.version);
        }
        return versionStrings;
    }

    /**
     * 预先缓存该 key 的版本信息
     *
     * @param key 可能的key
     */
    public void preloadVersionInfo(final String key) {
        // Only warms the cache for key; nothing is returned or saved, so later getters skip the
        // preferences read.
        if (!MSCHornRollbackConfig.i0()) {
            return;
        }
        AsyncExecutor2.o(new Runnable() {
            @Override
            public void run() {
                loadVersionInfo(key);
            }
        });
    }

    /**
     * 记录已接收回退版本
     *
     * @param appId   小程序id
     * @param version 收到的回退版本
     * @param save    小程序是否需要持久化
     */
    public void addRollbackVersion(final String appId, final String version, final boolean save) {
        if (!MSCHornRollbackConfig.i0()) {
            return;
        }
        // An empty appId or version is dropped before any work is posted.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(appId)) {
            return;
        }
        AsyncExecutor2.o(new Runnable() {
            @Override
            public void run() {
                // The "mscsdk_base" appId is checked against downloaded resources, and every other
                // appId goes through the business path with its save flag.
                if (TextUtils.equals("mscsdk_base", appId)) {
                    checkAndAddRollbackVersion(appId, version);
                } else {
                    addReceiveRollbackVersionForBiz(appId, version, save);
                }
            }
        });
    }

    /**
     * 记录使用过的小程序版本
     *
     * @param appId   小程序id
     * @param version 使用过的小程序版本
     */
    public void addUsedVersion(final String appId, final String version) {
        if (!MSCHornRollbackConfig.i0()) {
            return;
        }
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(appId)) {
            return;
        }
        AsyncExecutor2.o(new Runnable() {
            @Override
            public void run() {
                // Loading first ensures a persisted record is merged into memory; otherwise the
                // new MSCHistoryVersionInfo would replace it on save and lose older versions.
                loadVersionInfo(appId);
                MSCHistoryVersionInfo info = historyVersionInfos.get(appId);
                if (info == null) {
                    info = new MSCHistoryVersionInfo();
                    historyVersionInfos.put(appId, info);
                }
                info.addUsedVersion(version, getExpireMillis(appId));
                // The persisted map is merged in before the put so saveAppLastUpdateTime, which
                // rewrites the whole key, keeps other apps' timestamps; in-memory values win on
                // conflict.
                if (MSCEnvHelper.isInited()) {
                    loadAppLastUpdateTime();
                }
                appLastUpdateTimes.put(appId, System.currentTimeMillis());
                //写入最后一次更新时间
                saveAppLastUpdateTime(true);
                saveVersionInfo(appId, true);
            }
        });
    }

    /**
     * @param appId 小程序id
     * @return 获取使用过的小程序版本列表
     */
    public List<String> getUsedVersions(String appId) {
        // Returns the latest version first (if used within 30 days), then unexpired history
        // versions; expired entries are pruned from memory only and reach SharedPreferences on the
        // next saveVersionInfo for this appId.
        if (!MSCHornRollbackConfig.i0()) {
            return new ArrayList<>();
        }
        loadVersionInfo(appId);
        MSCHistoryVersionInfo info = historyVersionInfos.get(appId);
        if (info == null) {
            return new ArrayList<>();
        }

        List<String> versions = new ArrayList<>();
        long now = System.currentTimeMillis();
        //优先添加当前使用的版本
        if (!TextUtils.isEmpty(info.latestVersion) && now - info.latestVersionTime < 30 * 24 * 3600 * 1000L) {
            versions.add(info.latestVersion);
        } else {
            //清除无用数据
            info.latestVersion = null;
        }
        //获取历史版本
        final Map<String, Long> historyUsedVersionMap = info.historyUsedVersionMap;
        if (historyUsedVersionMap == null || historyUsedVersionMap.isEmpty()) {
            return versions;
        }

        //将过期的版本移除，未过期的加入版本列表
        final long expireMillis = getExpireMillis(appId);
        List<String> expiredVersions = new ArrayList<>();
        // Expired keys are collected and removed after the loop so the key set is not modified
        // while being iterated; a null timestamp counts as expired.
        for (String key : info.historyUsedVersionMap.keySet()) {
            Long value = info.historyUsedVersionMap.get(key);
            if (value != null && now - value < expireMillis) {
                // Skips a history entry equal to latestVersion, already added first.
                if (!versions.contains(key)) { //与当前版本不同，不会在检索中出现两次
                    versions.add(key);
                }
            } else {
                expiredVersions.add(key);
            }
        }
        for (String version : expiredVersions) {
            info.historyUsedVersionMap.remove(version);
        }
        return versions;
    }

    /**
     * @param appId 小程序id
     * @Description 获取已接收回退版本列表
     */
    public List<MSCHistoryVersionInfo.MSCReceiveRollbackVersionInfo> getReceiveRollbackVersionInfos(String appId) {
        if (!MSCHornRollbackConfig.i0()) {
            return new ArrayList<>();
        }
        loadVersionInfo(appId);
        MSCHistoryVersionInfo info = historyVersionInfos.get(appId);
        if (info == null) {
            return new ArrayList<>();
        }

        List<MSCHistoryVersionInfo.MSCReceiveRollbackVersionInfo> MSCReceiveRollbackVersionInfos = new ArrayList<>();
        final Map<String, Long> receiveRollbackVersionMap = info.receiveRollbackVersionMap;
        if (receiveRollbackVersionMap == null || receiveRollbackVersionMap.isEmpty()) {
            return MSCReceiveRollbackVersionInfos;
        }

        long now = System.currentTimeMillis();
        final long expireMillis = getExpireMillis(appId);
        List<String> expiredVersions = new ArrayList<>();
        for (String key : info.receiveRollbackVersionMap.keySet()) {
            Long value = info.receiveRollbackVersionMap.get(key);
            if (value != null && now - value < expireMillis) {
                MSCReceiveRollbackVersionInfos.add(new MSCHistoryVersionInfo.MSCReceiveRollbackVersionInfo(key, value.longValue()));
            } else {
                expiredVersions.add(key);
            }
        }
        for (String version : expiredVersions) {
            info.receiveRollbackVersionMap.remove(version);
        }
        return MSCReceiveRollbackVersionInfos;
    }

    /**
     * @param appId 小程序id
     * @Description 获取已接收回退版本列表
     */
    public List<String> getReceiveRollbackVersions(String appId) {
        if (!MSCHornRollbackConfig.i0()) {
            return new ArrayList<>();
        }
        loadVersionInfo(appId);
        MSCHistoryVersionInfo info = historyVersionInfos.get(appId);
        if (info == null) {
            return new ArrayList<>();
        }

        List<String> receiveRollbackVersions = new ArrayList<>();
        final Map<String, Long> receiveRollbackVersionMap = info.receiveRollbackVersionMap;
        if (receiveRollbackVersionMap == null || receiveRollbackVersionMap.isEmpty()) {
            return receiveRollbackVersions;
        }

        long now = System.currentTimeMillis();
        final long expireMillis = getExpireMillis(appId);
        List<String> expiredVersions = new ArrayList<>();
        for (String key : info.receiveRollbackVersionMap.keySet()) {
            Long value = info.receiveRollbackVersionMap.get(key);
            if (value != null && now - value < expireMillis) {
                if (!receiveRollbackVersions.contains(key)) {
                    receiveRollbackVersions.add(key);
                }
            } else {
                expiredVersions.add(key);
            }
        }
        for (String version : expiredVersions) {
            info.receiveRollbackVersionMap.remove(version);
        }
        return receiveRollbackVersions;
    }

    /**
     * Guarded by clearScheduled so the load-then-clear pass is posted once; the timestamps are
     * loaded first because clearExpiredData only iterates appLastUpdateTimes.
     */
    public void scheduleClearExpiredData() {
        //设置开关
        if (!MSCHornRollbackConfig.i0()) {
            return;
        }
        if (clearScheduled) {
            return;
        }
        clearScheduled = true;
        AsyncExecutor2.o(new Runnable() {
            @Override
            public void run() {
                loadAppLastUpdateTime();
                Logger11.f("MSCUsedVersionManager", "loadAppLastUpdateTime before clearExpiredData",
                        System.currentTimeMillis(), appLastUpdateTimes);
                clearExpiredData();
                Logger11.f("MSCUsedVersionManager", "loadAppLastUpdateTime after clearExpiredData", appLastUpdateTimes);
            }
        });
    }

    private void loadAppLastUpdateTime() {
        // An absent or empty key means nothing has been saved yet, so nothing is merged.
        String value = getPrefs().getString("appLastUpdateTime", "");
        if (TextUtils.isEmpty(value)) return;

        Logger11.r("MSCUsedVersionManager", "loadAppLastUpdateTime SP Value: " + value);
        try {
            Gson gson = new Gson();
            Map<String, Long> updateTimeMap = gson.fromJson(value, new TypeToken<Map<String, Long>>() {
            }.getType());
            if (updateTimeMap != null) {
                Set<String> keys = updateTimeMap.keySet();
                for (String key : keys) {
                    // Keys already in memory are skipped so fresher in-memory times are not
                    // replaced by older persisted ones; empty keys are ignored.
                    if (TextUtils.isEmpty(key) || appLastUpdateTimes.containsKey(key)) continue;
                    appLastUpdateTimes.put(key, updateTimeMap.get(key));
                }
            }
        } catch (Exception e) {
            Logger11.i("MSCUsedVersionManager", e);
        }
    }

    /**
     * Returns without marking the key when the environment is not initialized, so a later call
     * retries the read once preferences are reachable.
     */
    private void loadVersionInfo(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (loadedKeys.containsKey(appId)) {
            return;
        }
        if (!MSCEnvHelper.isInited()) {
            return;
        }
        synchronized (loadLock) {
            // Re-checked under the lock because another thread may have finished loading between
            // the first check and acquiring loadLock.
            if (loadedKeys.containsKey(appId)) {
                return;
            }
            Logger11.r("MSCUsedVersionManager", "LoadData from SP " + appId);
            String valueString = getPrefs().getString(appId, "");
            // Marked before parsing, so an empty or unparsable entry is not read again; such an
            // appId then stays without a cached record until a writer creates one.
            loadedKeys.put(appId, true);
            if (TextUtils.isEmpty(valueString)) {
                Logger11.r("MSCUsedVersionManager", "LoadData from SP is null " + appId);
                return;
            }

            try {
                Gson gson = new Gson();
                MSCHistoryVersionInfo info1 = gson.fromJson(valueString, new TypeToken<MSCHistoryVersionInfo>() {
                }.getType());
                if (info1 != null) {
                    // Expired entries are trimmed from the parsed record before it is cached; the
                    // trimmed state is written back only on a later save.
                    clearExpiredVersions(appId, info1);
                    info1 = new MSCHistoryVersionInfo(info1);
                    historyVersionInfos.put(appId, info1);
                }
            } catch (Exception e) {
                Logger11.i("MSCUsedVersionManager", e);
            }
        }
    }

    /**
     * 保存[appId]的历史版本信息到SharedPreferences
     */
    private void saveVersionInfo(String appId, boolean applyNow) {
        // With no cached record for appId the preference key is removed; this is how
        // clearExpiredData deletes an app's stored history.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        if (!MSCEnvHelper.isInited()) {
            return;
        }
        MSCHistoryVersionInfo info = null;
        if (historyVersionInfos.containsKey(appId)) {
            info = historyVersionInfos.get(appId);
        }
        SharedPreferences.Editor editor = getPrefs().edit();

        if (info == null) {
            editor.remove(appId);
        } else {
            try {
                //保存
                Gson gson = new Gson();
                String value = gson.toJson(info, new TypeToken<MSCHistoryVersionInfo>() {
                }.getType());
                editor.putString(appId, value);
            } catch (Exception e) {
                Logger11.i("MSCUsedVersionManager", e);
            }
        }
        // Only an apply() commits the edit; with applyNow false the editor is dropped and nothing
        // is written.
        if (applyNow) {
            editor.apply();
        }
    }

    /**
     * 若 mscsdk 的资源中存在该版本，则记录为已接收回退版本
     */
    private void checkAndAddRollbackVersion(String appId, String version) {
        com.meituan.met.mercury.load.core.a mercury = com.meituan.met.mercury.load.core.b.q("mscsdk");
        if (mercury == null) return;

        // A null Context is passed through when the environment is not initialized.
        Context context = MSCEnvHelper.isInited() ? MSCEnvHelper.getContext() : null;
        List<DDResource> ddResources = mercury.n(context, appId);
        if (ddResources == null || ddResources.isEmpty()) return;

        for (DDResource ddResource : ddResources) {
            if (ddResource == null) continue;
            // Records the rollback only if some resource returned for this appId has exactly the
            // given version; the first match stops the scan.
            if (TextUtils.equals(ddResource.getVersion(), version)) {
                addReceiveRollbackVersion(appId, version);
                return;
            }
        }
    }

    private void addReceiveRollbackVersionForBiz(final String appId, final String publishId, final boolean save) {
        // When MSCHornRollbackConfig.U0() is true, the save flag alone decides whether the version
        // is recorded; otherwise the callback below decides.
        if (MSCHornRollbackConfig.U0()) {
            if (save) {
                addReceiveRollbackVersion(appId, publishId);
            }
        } else {
            com.meituan.android.mercury.msc.adaptor.core.a.f(appId, new MSCLoadCallback() {

                @Override
                public void b(@Nullable MSCMetaInfo metaInfo) {
                    if (metaInfo != null) {
                        List<MSCAppMetaInfo> infoList = metaInfo.getMscApps();
                        if (infoList != null && !infoList.isEmpty()) {
                            MSCAppMetaInfo mscAppMetaInfo = infoList.get(0);
                            // Recorded only when the first app in the returned meta info has this
                            // appId and its publishId equals the received version.
                            if (mscAppMetaInfo != null && TextUtils.equals(mscAppMetaInfo.getAppId(), appId) && TextUtils.equals(mscAppMetaInfo.getPublishId(), publishId)) {
                                addReceiveRollbackVersion(appId, publishId);
                            }
                        }
                    }
                }

                @Override
                public void a(MSCLoadExeption exeption) {
                    // On failure the version is only logged, not recorded, and nothing is retried.
                    Logger11.r("MSCUsedVersionManager", "addReceiveRollbackVersionForBiz fail", exeption);
                }
            });
        }
    }

    /**
     * Same load, create-if-missing and save sequence as addUsedVersion, without touching
     * appLastUpdateTimes.
     */
    private void addReceiveRollbackVersion(String appId, String version) {
        loadVersionInfo(appId);
        MSCHistoryVersionInfo info = historyVersionInfos.get(appId);
        if (info == null) {
            info = new MSCHistoryVersionInfo();
            historyVersionInfos.put(appId, info);
        }
        info.addReceiveRollbackVersion(version);
        saveVersionInfo(appId, true);
    }

    /**
     * 清除过期版本信息
     */
    private void clearExpiredVersions(String appId, MSCHistoryVersionInfo info) {
        if (info == null) {
            return;
        }

        long now = System.currentTimeMillis();
        final long expireMillis = getExpireMillis(appId);
        //移除过期使用版本
        if (info.historyUsedVersionMap != null) {
            List<String> outDateVersions = new ArrayList<String>();
            for (Map.Entry<String, Long> entry : info.historyUsedVersionMap.entrySet()) {
                // Uses a strict greater-than, so an entry exactly expireMillis old is kept here.
                // For example, with expireMillis 60000 and now 100000, a time of 40000 is kept and
                // 39999 is removed.
                if (entry != null && now - entry.getValue() > expireMillis) {
                    outDateVersions.add(entry.getKey());
                }
            }
            if (!outDateVersions.isEmpty()) {
                for (String outDateVersion : outDateVersions) {
                    info.historyUsedVersionMap.remove(outDateVersion);
                }
            }
        }

        //移除过期回退版本
        if (info.receiveRollbackVersionMap != null) {
            List<String> outDateRollBackVersions = new ArrayList<String>();
            for (Map.Entry<String, Long> entry : info.receiveRollbackVersionMap.entrySet()) {
                if (entry != null && now - entry.getValue() > expireMillis) {
                    outDateRollBackVersions.add(entry.getKey());
                }
            }
            if (!outDateRollBackVersions.isEmpty()) {
                for (String outDateVersion : outDateRollBackVersions) {
                    info.receiveRollbackVersionMap.remove(outDateVersion);
                }
            }
        }
    }

    /**
     * Deletes whole apps, not single versions: with now at 3,000,000,000, a last update at
     * 400,000,000 is 2,600,000,000 ms old, past 2,592,000,000, so that app's record and timestamp
     * are dropped.
     */
    private void clearExpiredData() { //一个月没有使用的应用数据清除。
        if (!MSCEnvHelper.isInited()) {
            return;
        }
        long now = System.currentTimeMillis();
        List<String> outDateVersions = new ArrayList<String>();
        for (Map.Entry<String, Long> entry : appLastUpdateTimes.entrySet()) {
            String appId = entry.getKey();
            long lastUpdateTime = entry.getValue();
            if (now - lastUpdateTime > 30 * 24 * 3600 * 1000L) {//超过一个月
                outDateVersions.add(appId);
            }
        }
        boolean rewriteSP = false;
        if (!outDateVersions.isEmpty()) {
            // Both maps are cleared before saveVersionInfo, so it finds no record and removes the
            // appId key from preferences.
            for (String appId : outDateVersions) {
                historyVersionInfos.remove(appId);
                appLastUpdateTimes.remove(appId);
                saveVersionInfo(appId, true);
                rewriteSP = true;
            }
        }
        // The timestamp map is rewritten only if at least one app was dropped.
        if (rewriteSP) {
            saveAppLastUpdateTime(true);
            getPrefs().edit().apply();
        }
    }

    /**
     * @param appId
     * @return 过期时间（毫秒）
     */
    private long getExpireMillis(String appId) {
        // The configured value is scaled by 1000 into milliseconds, e.g. 60 becomes 60000; both
        // used and received-rollback entries share this per-app limit.
        return MSCConfigManager.z().w(appId) * 1000L;
    }

    private static SharedPreferences getPrefs() {
        // Per-app records and the "appLastUpdateTime" entry share this single preferences file,
        // keyed by appId and that fixed name respectively.
        return MSCEnvHelper.getSharedPreferences("mscUsedVersionInfo");
    }

    /**
     * 保存[appLastUpdateTimes]到SharedPreferences
     */
    private void saveAppLastUpdateTime(boolean applyNow) {
        if (!MSCEnvHelper.isInited()) {
            return;
        }

        try {
            //保存
            Gson gson = new Gson();
            // The entire in-memory map is serialized, replacing the stored value.
            String value = gson.toJson(appLastUpdateTimes, new TypeToken<Map<String, Long>>() {
            }.getType());
            Logger11.r("MSCUsedVersionManager", "saveLastUpdateTime SP Value: " + value);

            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putString("appLastUpdateTime", value);

            if (applyNow) {
                editor.apply();
            }
        } catch (Exception e) {
            Logger11.i("MSCUsedVersionManager", e);
        }
    }
}
