/*
 * Decides how hard each framework's downloaded files are cleaned and whether predownload is
 * allowed, and reports download and clean events. Users are classified by active days, days since
 * first use and free data space. Each class result is cached in a static field and persisted with
 * its time in the "mtplatform_cipsMetrics" channel, so it is reused the same day. LRU lookups pick
 * a config from the framework's remote config set by that class and fall back to built-in presets;
 * frameworks register handlers that the over-size, idle and one-touch paths invoke, while records
 * and reports run on CIPSHost.executor. Nothing is recorded or reported until enable() is called,
 * and most methods first let PatchProxy redirect the call by its numeric id.
 */
package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.meituan.android.cipstoragemetrics.AppStorageHelper;
import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHub;
import unnamed.PathMatcher;
import unnamed.SafeNumberParser;
import unnamed.StorageUtil2;

public class CIPSStrategy {
    /**
     * Passed to every PatchProxy.isSupport check in the outer class's own methods; each nested
     * class has its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single shared recorder; download and clean events reach it through tasks posted to
     * CIPSHost.executor, and getDownloadRecorder returns this same instance.
     */
    public static final RepetitiveDownloadRecorder downloadRecorder = new RepetitiveDownloadRecorder();
    /**
     * Master switch, set only by enable(). While it is false, downloads and clean results are
     * neither recorded nor reported, LRU lookups return the default preset, one-touch handlers are
     * not registered, l() does nothing and disablePredownload returns false.
     */
    public static boolean enabled = false;

    /**
     * Per-process caches of the user classification. Each starts null and is filled on the first
     * full computation, or from a value persisted earlier the same day. Nothing in this class
     * resets them, except setAutoCleanEnable for autoCleanEnableCache. A lookup that returns early
     * because a context or config is missing leaves its cache null, so the next call tries again.
     */
    public static volatile Boolean lowFreqAndStorageCache = null;
    public static volatile Boolean lowFreqAndStorageTransCache = null;
    public static volatile Boolean lowStorageCache = null;
    public static volatile Integer userStorageTypeCache = null;
    public static volatile Boolean userTypeEnableCache = null;
    public static volatile Boolean autoCleanEnableCache = null;

    /**
     * One-touch handlers keyed by integer framework id. reportOneTouchClean calls every one of
     * them, and getOneTouchCleanSize maps each key to a container directory.
     */
    public static final ConcurrentHashMap<Integer, Callable<CleanResult>> oneTouchCleanHandlers = new ConcurrentHashMap<>();
    /**
     * Active-LRU handlers keyed by the id's decimal string, so id 1 is stored as "1". This matches
     * the framework strings that activeLruClean receives.
     */
    public static final ConcurrentHashMap<String, CleanHandler> activeLruCleanHandlers = new ConcurrentHashMap<>();

    /**
     * Last framework whose LRU choice was logged. logLruConfig stays silent while the same source
     * repeats, and getLruConfigFor writes it when the switch is off.
     */
    public static String lastLruConfigSource = null;

    /**
     * Bytes downloaded for framework "1" since the last over-size clean. activeLruCleanIfOverSize
     * adds to it and resets it to zero with compareAndSet when it triggers a clean.
     */
    public static AtomicLong currentDownloadSize = new AtomicLong(0);

    /**
     * Whether the last one-touch clean falls inside the cooling window. disablePredownload
     * computes it once and keeps it for the rest of the process, so a later clean is seen only
     * through cleanMode.
     */
    public static Boolean inCoolingPeriod = null;

    // 999 marks a user-triggered one-touch clean, 4 an LRU clean report
    public static volatile int cleanMode = 0;

    /**
     * Source-retention marker annotations with no members; they are dropped at compile time and
     * carry no runtime behavior.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CIPSFramework {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CIPSCleanFailedType {
    }

    /**
     * Picks one of a config set's per-class LRU configs. Low-frequency/low-storage, transitional,
     * low-storage and auto-clean users all go to lowFreqAndStorageConfig. For other users, only
     * frameworks "1", "mrn", "3", "msc" and "mscsdk" are split by storage type 2, 3 and 4;
     * everything else goes to normalConfig. If the chosen slot is null, the preset fallback is
     * used. Example: "msc" with type 3 and a null midFreqConfig gives normalConfig, or the preset
     * if that is null too.
     */
    public static LruConfig selectLruConfig(String frame, LruConfigSource.LruConfigSet config) {
        Object[] objArr = {frame, config};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 419179)) {
            return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 419179);
        }
        String logString = "";
        int userType = 0;
        // Computed once and passed on to the fallback, so the fallback picks the preset's second
        // entry for the same users routed here.
        boolean lowFreqAndLowStorage = isLowFreqUser() || isLowFreqAndStorageTrans() || isLowStorage() || isAutoCleanEnabled();
        LruConfig returnValue = null;

        // When this slot is null, userType stays 0, so normalConfig is not tried and the preset
        // fallback decides.
        if (lowFreqAndLowStorage) {
            LruConfig lruConfig2 = config.lowFreqAndStorageConfig;
            if (lruConfig2 != null) {
                logString = "低频低存储用户LRU配置";
                returnValue = lruConfig2;
            }
        }

        if (!lowFreqAndLowStorage) {
            // Frameworks outside this list skip the storage-type split and go straight to
            // normalConfig.
            if (!"1".equals(frame) && !"mrn".equals(frame) && !"3".equals(frame) && !"msc".equals(frame) && !"mscsdk".equals(frame)) {
                userType = 1;
            } else {
                // Types 2, 3 and 4 come from getUserStorageType's active-day bands. Type 1 cannot
                // reach here because isLowFreqUser already routed it above; 0 or any other value
                // falls to normalConfig.
                int storageType = getCurrentStorageType();
                if (storageType == 2) {
                    LruConfig lruConfig3 = config.lowFreqConfig;
                    if (lruConfig3 != null) {
                        logString = "低频用户LRU配置";
                        returnValue = lruConfig3;
                    } else {
                        userType = 1;
                    }
                } else if (storageType == 3) {
                    LruConfig lruConfig4 = config.midFreqConfig;
                    if (lruConfig4 != null) {
                        logString = "中频用户LRU配置";
                        returnValue = lruConfig4;
                    } else {
                        userType = 1;
                    }
                } else if (storageType != 4) {
                    userType = 1;
                } else {
                    LruConfig lruConfig5 = config.highFreqConfig;
                    if (lruConfig5 != null) {
                        logString = "高频用户LRU配置";
                        returnValue = lruConfig5;
                    } else {
                        userType = 1;
                    }
                }
            }
        }

        // Reached for other frameworks, unknown storage types and empty class slots. A null
        // normalConfig leaves returnValue null for the fallback.
        if (userType != 0) {
            LruConfig lruConfig6 = config.normalConfig;
            if (lruConfig6 != null) {
                logString = "正常用户LRU配置";
                returnValue = lruConfig6;
            }
        }

        // Only a non-null pick is logged under its class label; the fallback path logs its own
        // label instead.
        if (returnValue != null) {
            logLruConfig(frame, logString, returnValue);
            return returnValue;
        }

        return getFallbackLruConfig(frame, lowFreqAndLowStorage);
    }

    /**
     * Coarser variant of selectLruConfig. It returns null for a missing or disabled set,
     * lowFreqAndStorageConfig when any of the four low-storage conditions holds, and normalConfig
     * otherwise. It neither splits by storage type nor falls back to presets, so the result can be
     * null even for an enabled set.
     */
    public static LruConfig resolveLruConfig(LruConfigSource.LruConfigSet configSet) {
        Object[] objArr = {configSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2403114)) {
            return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2403114);
        }
        if (configSet != null && configSet.enabled) {
            if (!isLowFreqUser() && !isLowFreqAndStorageTrans() && !isLowStorage() && !isAutoCleanEnabled()) {
                return configSet.normalConfig;
            }
            return configSet.lowFreqAndStorageConfig;
        }
        return null;
    }

    /**
     * Outcome of one handler run. Reporting reads removedFiles, failedFiles and extraInfo, and
     * activeLruClean adds a "cips_source" entry to extraInfo, creating the map if it is absent.
     */
    public static class CleanResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<CleanedFile> removedFiles;
        public List<CleanedFile> failedFiles;
        public Map<String, String> extraInfo;
        public long totalSize;
        public int frequencyType;
        public int storageType;
    }

    /**
     * One file in a clean result. reportCleanResult sums size only when it is positive, while
     * reportOneTouchClean adds every size as it is.
     */
    public static class CleanedFile {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String fileName;
        public String fileVersion;
        public long size;
        public int category;
        public String subCategory;
    }

    /**
     * Files from one download event. A null or empty list makes reportFileDownload send nothing
     * and activeLruCleanIfOverSize add nothing.
     */
    public static class DownloadRecord {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<DownloadFile> files;
    }

    public static class DownloadFile {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String fileName;
        public String fileVersion;
        public long size;
    }

    /**
     * Registered per framework through registerActiveLruHandler. It receives the config chosen by
     * getLruConfigFor, with the whitelist possibly merged. It must return a non-null result,
     * because activeLruClean reads its extraInfo directly.
     */
    public interface CleanHandler {
        CleanResult onClean(LruConfig lruConfig);
    }

    /**
     * Receives the total from onActiveCleanTriggered. It runs on the caller's thread when
     * one-touch cleaning is off, and inside the executor task otherwise.
     */
    public interface CleanCallback {
        void onCleaned(long size);
    }

    /**
     * Receives the one-touch estimate from getOneTouchCleanSize, called from its task on
     * CIPSHost.executor.
     */
    public interface CleanSizeCallback {
        void onSizeCalculated(long size);
    }

    /**
     * Settings for the transitional check. When enabled, a user qualifies if active_days is below
     * activeDayLimit and free data space is below ratio times total space.
     */
    public static class LowStorageConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean enabled;
        public double ratio;
        public int activeDayLimit;

        public LowStorageConfig(boolean enabled, double ratio, int activeDayLimit) {
            Object[] objArr = {new Byte(enabled ? (byte) 1 : (byte) 0), new Double(ratio), new Integer(activeDayLimit)};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect1, 15481719)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect1, 15481719);
                return;
            }
            this.enabled = enabled;
            this.ratio = ratio;
            this.activeDayLimit = activeDayLimit;
        }
    }

    /**
     * LRU settings handed to clean handlers. Every constructor starts strategy at 4, and only the
     * four-argument form can change it; toString renders all four fields for the log lines in this
     * class.
     */
    public static class LruConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int strategy;
        public int maxSize;
        public int duration;
        public List<String> whitelist;

        public LruConfig(int maxSize, int duration) {
            Object[] objArr = {new Integer(maxSize), new Integer(duration)};
            ChangeQuickRedirect changeQuickRedirect = LruConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3254886)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3254886);
                return;
            }
            this.strategy = 4;
            this.maxSize = maxSize;
            this.duration = duration;
        }

        public LruConfig(int maxSize, int duration, List<String> whitelist) {
            Object[] objArr = {new Integer(maxSize), new Integer(duration), whitelist};
            ChangeQuickRedirect changeQuickRedirect = LruConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5566921)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5566921);
                return;
            }
            this.strategy = 4;
            this.maxSize = maxSize;
            this.duration = duration;
            this.whitelist = whitelist;
        }

        /**
         * Runs the three-argument constructor first, so whitelist is set and strategy is 4 before
         * the name is applied. Example: "duration_lru" gives 5 and "duration_size_lru" gives 6.
         * Any other name goes to SafeNumberParser with the current 4 as its default.
         */
        public LruConfig(int maxSize, int duration, List<String> whitelist, String strategyName) {
            this(maxSize, duration, whitelist);
            Object[] objArr = {new Integer(maxSize), new Integer(duration), whitelist, strategyName};
            ChangeQuickRedirect changeQuickRedirect = LruConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11557783)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11557783);
            } else if (TextUtils.equals("max_size_lru", strategyName)) {
                this.strategy = 4;
            } else if (TextUtils.equals("duration_lru", strategyName)) {
                this.strategy = 5;
            } else if (TextUtils.equals("duration_size_lru", strategyName)) {
                this.strategy = 6;
            } else {
                this.strategy = SafeNumberParser.parseIntOrDefault(strategyName, this.strategy);
            }
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = LruConfig.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9497950)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9497950);
            }
            return "maxSize:" + this.maxSize + ",duration:" + this.duration + ",strategy:" + this.strategy + ",whitelist:" + this.whitelist;
        }

        /**
         * Built-in LRU configs, used when no enabled remote set exists for the framework. Each
         * framework has a two-entry array: getConfigForFramework returns entry 0 for normal users
         * and entry 1 when the low-frequency/low-storage flag is set.
         */
        static class Presets {
            public static ChangeQuickRedirect changeQuickRedirect;
            public static final LruConfig defaultConfig = new LruConfig(10240, 365);
            public static final LruConfig mrnLowFreqConfig = new LruConfig(150, 3);
            public static final LruConfig mrnMidFreqConfig = new LruConfig(0, 1);
            public static final LruConfig[] mrnConfigs = {mrnLowFreqConfig, mrnMidFreqConfig};
            public static final LruConfig mmpLowFreqConfig = new LruConfig(70, 0);
            public static final LruConfig mmpMidFreqConfig = new LruConfig(20, 0);
            public static final LruConfig[] mmpConfigs = {mmpLowFreqConfig, mmpMidFreqConfig};
            public static final LruConfig mscLowFreqConfig = new LruConfig(80, 0);
            public static final LruConfig mscMidFreqConfig = new LruConfig(20, 0);
            public static final LruConfig[] mscConfigs = {mscLowFreqConfig, mscMidFreqConfig};
            /**
             * Whitelist shared by both titansx presets; Arrays.asList makes it a fixed-size list.
             */
            public static final List<String> titansxWhitelist = Arrays.asList("titansx_46c2390461a417a1798f0087e9e521ff", "titansx_67e996c17b316828199b9e5abdb8d6de", "titansx_f294b5544bc80b4144b2b3d6bab7a9a1");
            public static final LruConfig titansxLowFreqConfig = new LruConfig(90, 0, titansxWhitelist);
            public static final LruConfig titansxMidFreqConfig = new LruConfig(20, 0, titansxWhitelist);
            public static final LruConfig[] titansxConfigs = {titansxLowFreqConfig, titansxMidFreqConfig};
            public static final LruConfig machLowFreqConfig = new LruConfig(100, 0);
            public static final LruConfig machMidFreqConfig = new LruConfig(70, 0);
            public static final LruConfig[] machConfigs = {machLowFreqConfig, machMidFreqConfig};
            public static final LruConfig mgcLongConfig = new LruConfig(10240, 7, null, "duration_lru");
            public static final LruConfig mgcShortConfig = new LruConfig(10240, 1, null, "duration_lru");
            public static final LruConfig[] mgcConfigs = {mgcLongConfig, mgcShortConfig};
            public static final LruConfig mapLowFreqConfig = new LruConfig(40, 0);
            public static final LruConfig mapMidFreqConfig = new LruConfig(30, 0);
            public static final LruConfig[] mapConfigs = {mapLowFreqConfig, mapMidFreqConfig};
            public static final LruConfig videoLongConfig = new LruConfig(10240, 30, null, "duration_lru");
            public static final LruConfig videoShortConfig = new LruConfig(10240, 5, null, "duration_lru");
            public static final LruConfig[] videoConfigs = {videoLongConfig, videoShortConfig};
            public static final LruConfig gundamLowFreqConfig = new LruConfig(20, 0);
            public static final LruConfig gundamMidFreqConfig = new LruConfig(10, 0);
            public static final LruConfig[] gundamConfigs = {gundamLowFreqConfig, gundamMidFreqConfig};
            /**
             * Keys are both numeric ids and lower-case names, and "knb" and "titansx" share one
             * array. "mscsdk" has no entry, so it falls to defaultConfig.
             */
            public static final Map<String, LruConfig[]> configsByFramework = new HashMap<String, LruConfig[]>() {
                {
                    put(String.valueOf(1), Presets.mrnConfigs);
                    put("mrn", Presets.mrnConfigs);
                    put(String.valueOf(2), Presets.mmpConfigs);
                    put("mmp", Presets.mmpConfigs);
                    put(String.valueOf(3), Presets.mscConfigs);
                    put("msc", Presets.mscConfigs);
                    put(String.valueOf(4), Presets.titansxConfigs);
                    put("knb", Presets.titansxConfigs);
                    put("titansx", Presets.titansxConfigs);
                    put(String.valueOf(6), Presets.machConfigs);
                    put("mach", Presets.machConfigs);
                    put(String.valueOf(5), Presets.mgcConfigs);
                    put("mgc", Presets.mgcConfigs);
                    put("map", Presets.mapConfigs);
                    put("video", Presets.videoConfigs);
                    put("gundam", Presets.gundamConfigs);
                }
            };

            public Presets() {
            }

            /**
             * Lower-cases the name before lookup, so "MRN" matches "mrn". Example: "mrn" with
             * lowFreq false gives maxSize 150 and duration 3; with lowFreq true it gives maxSize 0
             * and duration 1. Empty or unknown names give maxSize 10240 and duration 365.
             */
            public static LruConfig getConfigForFramework(String framework, boolean lowFreq) {
                Object[] objArr = {framework, new Byte(lowFreq ? (byte) 1 : (byte) 0)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12510015)) {
                    return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12510015);
                } else if (TextUtils.isEmpty(framework)) {
                    return defaultConfig;
                } else {
                    LruConfig[] configs = configsByFramework.get(framework.toLowerCase());
                    if (configs == null) {
                        return defaultConfig;
                    }
                    return lowFreq ? configs[1] : configs[0];
                }
            }
        }
    }

    /**
     * Entry point for download events; it ignores events while the switch is off or the record is
     * null. For framework "1", the over-size check runs even when recording is disabled. The
     * record and the download report both need isRecordEnabled.
     */
    private static void handleFileDownload(final String framework, final DownloadRecord record) {
        Object[] objArr = {framework, record};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 846176)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 846176);
        } else if (enabled && record != null) {
            // Only the exact string "1" matches, so onFileDownloadedById(1, …) runs the over-size
            // check but onFileDownloaded("mrn", …) does not.
            if (TextUtils.equals(String.valueOf(1), framework)) {
                activeLruCleanIfOverSize(framework, record);
            }
            if (!CIPSHost.configProvider.isRecordEnabled()) {
                return;
            }
            // Recording goes through post and the report through execute as separate tasks; the
            // report does not read anything the recorder writes.
            CIPSHost.executor.post(new Runnable() {
                @Override
                public void run() {
                    CIPSStrategy.getDownloadRecorder().recordDownload(framework, record);
                }
            });
            reportFileDownload(framework, record);
        }
    }

    /**
     * Sends one "cipsm.filedownload" event per record with the total bytes. On Android O and
     * later, it also passes each file to BundleFileCleaner.cleanBundles and attaches any non-empty
     * result under "postDownloadClean".
     */
    private static void reportFileDownload(final String framework, final DownloadRecord record) {
        Object[] objArr = {framework, record};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13181295)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13181295);
        } else {
            CIPSHost.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (record.files != null && !record.files.isEmpty()) {
                        Map<String, Object> tags = new HashMap<>();
                        tags.put("framework", framework);
                        tags.put("autoCleanABTestKey", CIPSStrategy.getAbTestKey(framework));
                        long totalSize = 0;
                        JSONObject sizeJson = null;
                        // A single file is reported through name and version tags with no size
                        // JSON, and its size counts even if it is zero or negative. With several
                        // files, only positive sizes count, each keyed as name_version; example:
                        // sizes 3 and 0 give a total of 3 and one key.
                        if (record.files.size() == 1) {
                            DownloadFile file = record.files.get(0);
                            totalSize = 0 + file.size;
                            tags.put("file_name", file.fileName);
                            tags.put("file_version", file.fileVersion);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                String result = BundleFileCleaner.cleanBundles(CIPSHost.context, framework, file.fileName, file.fileVersion);
                                if (!TextUtils.isEmpty(result)) {
                                    tags.put("postDownloadClean", result);
                                }
                            }
                        } else {
                            sizeJson = new JSONObject();
                            JSONObject cleanJson = new JSONObject();
                            for (DownloadFile file2 : record.files) {
                                if (file2.size > 0) {
                                    totalSize += file2.size;
                                    try {
                                        // Scene -1 and a null business id make buildCleanKey
                                        // return just name_version, e.g. "foo_1.2".
                                        sizeJson.put(CIPSStrategy.buildCleanKey(file2.fileName, file2.fileVersion, -1, null), file2.size);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        String result2 = BundleFileCleaner.cleanBundles(CIPSHost.context, framework, file2.fileName, file2.fileVersion);
                                        if (!TextUtils.isEmpty(result2)) {
                                            try {
                                                cleanJson.put(file2.fileName, result2);
                                            } catch (JSONException e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            // Always attached for multi-file records, as "{}" when nothing was
                            // cleaned or the device is below Android O.
                            tags.put("postDownloadClean", cleanJson.toString());
                        }
                        // sizeJson stays null for single-file records, so the extra payload is
                        // null there.
                        CIPSHost.reportEvent("cipsm.filedownload", "", totalSize, tags, false, "m2", sizeJson != null ? sizeJson.toString() : null);
                    }
                }
            });
        }
    }

    /**
     * Needs the switch on, a non-null result and isReportEnabled. It records the clean through the
     * recorder. On the executor, it reports removed files as "cipsm.lruclean" and adds their bytes
     * to the day's total, and it reports failed files as "cipsm.lruclean.failed". Each event is
     * sent only when its list is non-empty.
     */
    private static void reportCleanResult(final String framework, final CleanResult result, final boolean isCustom) {
        Object[] objArr = {framework, result, new Byte(isCustom ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8164184)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8164184);
        } else if (enabled && result != null && CIPSHost.configProvider.isReportEnabled()) {
            CIPSHost.executor.post(new Runnable() {
                @Override
                public void run() {
                    CIPSStrategy.getDownloadRecorder().recordClean(framework, result);
                }
            });
            CIPSHost.executor.execute(new Runnable() {
                @Override
                public void run() {
                    List<CleanedFile> list = result.removedFiles;
                    // Both events carry clean_strategy 4 whichever entry point was used.
                    Integer cleanStrategy = 4;
                    if (list != null && !list.isEmpty()) {
                        JSONObject sizeJson = new JSONObject();
                        long totalSize = 0;
                        // Only positive sizes count. Example: removed sizes 100, 0 and 50 give
                        // totalSize 150 and two keys in the size JSON.
                        for (CleanedFile file : result.removedFiles) {
                            if (file.size > 0) {
                                totalSize += file.size;
                                try {
                                    sizeJson.put(CIPSStrategy.buildCleanKey(file.fileName, file.fileVersion, -1, null), file.size);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        Map<String, Object> tags = new HashMap<>();
                        tags.put("framework", framework);
                        tags.put("clean_strategy", cleanStrategy);
                        tags.put("autoCleanABTestKey", CIPSStrategy.getAbTestKey(framework));
                        Map<String, String> extraInfo = result.extraInfo;
                        if (extraInfo != null) {
                            tags.put("extra", extraInfo);
                        }
                        CIPSHost.reportEvent("cipsm.lruclean", "", totalSize, tags, false, "m2", sizeJson.toString());
                        // Feeds the daily total that getLastCleanSizes reads; recordCleanSize
                        // ignores it unless auto clean is on.
                        CIPSStrategy.recordCleanSize(TimeUtil.currentSysDate(), totalSize);
                    }
                    List<CleanedFile> list2 = result.failedFiles;
                    if (list2 != null && !list2.isEmpty()) {
                        JSONObject filesJson = new JSONObject();
                        long failedTotalSize = 0;
                        for (CleanedFile file2 : result.failedFiles) {
                            if (file2.size > 0) {
                                failedTotalSize += file2.size;
                                try {
                                    // Failed files keep category and subCategory in the key, e.g.
                                    // "foo_1.2_3_x" for category 3 and subCategory "x". A category
                                    // of 0 or less is left out.
                                    filesJson.put(CIPSStrategy.buildCleanKey(file2.fileName, file2.fileVersion, file2.category, file2.subCategory), file2.size);
                                } catch (JSONException e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        Map<String, Object> tags2 = new HashMap<>();
                        tags2.put("framework", framework);
                        tags2.put("clean_strategy", cleanStrategy);
                        tags2.put("autoCleanABTestKey", CIPSStrategy.getAbTestKey(framework));
                        CIPSHost.reportEvent("cipsm.lruclean.failed", "", failedTotalSize, tags2, false, "m2", filesJson.toString());
                    }
                }
            });
            // This is set synchronously, before either posted task runs, and leaves a 999 from a
            // one-touch clean in place, so disablePredownload keeps blocking predownload.
            if (cleanMode != 999) {
                cleanMode = 4;
            }
        }
    }

    /**
     * The framework string is used unchanged for matching, recording and tags, so "1" and "mrn"
     * are treated as different frameworks.
     */
    public static void onFileDownloaded(String framework, DownloadRecord record) {
        Object[] objArr = {framework, record};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12297263)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12297263);
        } else {
            handleFileDownload(framework, record);
        }
    }

    public static void onFileDownloadedById(int frameworkId, DownloadRecord record) {
        Object[] objArr = {new Integer(frameworkId), record};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12149130)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12149130);
        } else {
            handleFileDownload(String.valueOf(frameworkId), record);
        }
    }

    /**
     * Both report entry points end in reportCleanResult; the id form converts the id to its
     * decimal string first.
     */
    public static void reportActiveClean(String framework, CleanResult result) {
        Object[] objArr = {framework, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7185379)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7185379);
        } else {
            reportCleanResult(framework, result, false);
        }
    }

    public static void reportCleanResultById(int frameworkId, CleanResult result) {
        Object[] objArr = {new Integer(frameworkId), result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3378153)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3378153);
        } else {
            reportCleanResult(String.valueOf(frameworkId), result, true);
        }
    }

    /**
     * Must run before one-touch handlers register or downloads are reported, since those paths
     * check the switch. Nothing in this class turns it off again.
     */
    public static void enable() {
        enabled = true;
    }

    /**
     * Starts the background cleaning, once the environment is installed: on the executor's
     * background thread, each cleaning task that is enabled runs when its period (seconds) has
     * passed since its last run, which is kept in the channel "cips_clean_tasks". Does nothing
     * while the strategy is off.
     */
    public static void l() {
        if (!enabled || CIPSHost.context == null) {
            return;
        }
        final TaskParams params = CIPSHost.config;
        // The tasks run in this order in one background pass, so a slow task delays the ones after
        // it.
        final HookInstaller.CacheTask[] tasks = {new CIPSCacheCleanTask(), new LruCleanTask(), new MapCleanTask()};
        CIPSHost.executor.execute(new Runnable() {
            @Override
            public void run() {
                CIPStorageCenter times = CIPStorageCenter.instance(CIPSHost.context, "cips_clean_tasks");
                // Run times are kept in seconds, and getPeriod is compared against them. A missing
                // entry reads as 0, so a task is due on its first pass.
                long now = System.currentTimeMillis() / 1000L;
                for (HookInstaller.CacheTask task : tasks) {
                    try {
                        if (!task.isEnable(params) || now - times.getLong(task.getTaskName(), 0L) < task.getPeriod(params)) {
                            continue;
                        }
                        task.execute(params);
                        // The time is stored only after execute returns normally, so a task that
                        // throws is tried again on the next call to l().
                        times.setLong(task.getTaskName(), now);
                    } catch (Throwable t) {
                        // Catching per task lets the remaining tasks run after one fails.
                        LogHub.getInstance().d("CIPSStrategy", "cleanTask", task.getTaskName(), "failed:", t);
                    }
                }
            }
        });
    }

    /**
     * All four public lookups end in getLruConfigFor. The id forms use the decimal string, so id 1
     * and "1" give the same result, while "mrn" is looked up separately.
     */
    public static LruConfig getLruConfig(String framework) {
        Object[] objArr = {framework};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4199766)) {
            return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4199766);
        }
        return getLruConfigForContext(framework, (Context) null);
    }

    public static LruConfig getLruConfigById(int frameworkId) {
        Object[] objArr = {new Integer(frameworkId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10039732)) {
            return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10039732);
        }
        return getLruConfigByIdForContext(frameworkId, null);
    }

    public static LruConfig getLruConfigForContext(String framework, Context context) {
        Object[] objArr = {framework, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6966554)) {
            return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6966554);
        }
        return getLruConfigFor(framework, context);
    }

    public static LruConfig getLruConfigByIdForContext(int frameworkId, Context context) {
        Object[] objArr = {new Integer(frameworkId), context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6126162)) {
            return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6126162);
        }
        return getLruConfigFor(String.valueOf(frameworkId), context);
    }

    /**
     * With the switch off, returns the default preset and logs only while lastLruConfigSource is
     * still empty. With it on, an enabled remote set for the exact framework string goes through
     * selectLruConfig; otherwise the preset fallback is used with the combined low-storage flag.
     */
    private static LruConfig getLruConfigFor(String framework, Context context) {
        Object[] objArr = {framework, context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15283370)) {
            return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15283370);
        } else if (!enabled) {
            if (TextUtils.isEmpty(lastLruConfigSource)) {
                LogHub.getInstance().d("CIPSStrategy", "getLRUConfig 存储治理总开关未开启，返回默认最大配置");
            }
            // Set even though logLruConfig is bypassed here, so the switch-off message appears
            // only on the first lookup.
            lastLruConfigSource = framework;
            return LruConfig.Presets.defaultConfig;
        } else {
            Map<String, LruConfigSource.LruConfigSet> configSets = CIPSHost.configProvider.getLruConfigSets();
            if (configSets != null) {
                // The lookup uses the exact string, so remote sets keyed by id and by name are
                // separate entries.
                LruConfigSource.LruConfigSet configSet = configSets.get(framework);
                if (configSet != null && configSet.enabled) {
                    return selectLruConfig(framework, configSet);
                }
            }
            boolean lowFreqOrLowStorage = isLowFreqUser() || isLowFreqAndStorageTrans() || isLowStorage() || isAutoCleanEnabled();
            return getFallbackLruConfig(framework, lowFreqOrLowStorage);
        }
    }

    private static LruConfig getFallbackLruConfig(String source, boolean lowFreqOrLowStorage) {
        Object[] objArr = {source, new Byte(lowFreqOrLowStorage ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7525583)) {
            return (LruConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7525583);
        }
        LruConfig lruConfig = LruConfig.Presets.getConfigForFramework(source, lowFreqOrLowStorage);
        logLruConfig(source, "命中兜底配置", lruConfig);
        return lruConfig;
    }

    /**
     * Logs only when the source changes. Example: lookups for "1", "1", "3" and "1" produce three
     * log lines.
     */
    private static void logLruConfig(String source, String reason, LruConfig lruConfig) {
        Object[] objArr = {source, reason, lruConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4977971)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4977971);
        } else if (!TextUtils.equals(source, lastLruConfigSource)) {
            lastLruConfigSource = source;
            LogHub.getInstance().d("CIPSStrategy", "getLRUConfig 业务:", source, reason, lruConfig);
        }
    }

    public static String buildCleanKey(String fileName, String fileVersion, int scene, String businessId) {
        return joinCleanKey(fileName, fileVersion, scene, businessId);
    }

    public static RepetitiveDownloadRecorder getDownloadRecorder() {
        return downloadRecorder;
    }

    public static AtomicLong getCurrentDownloadSize() {
        return currentDownloadSize;
    }

    public static ConcurrentHashMap getOneTouchCleanHandlers() {
        return oneTouchCleanHandlers;
    }

    /**
     * Returns clearAllCache's total, so asking for this size also deletes the two webview
     * databases when external storage is mounted.
     */
    public static long getCacheSize() {
        return clearAllCache();
    }

    /**
     * Runs on the executor only for framework "1". It adds the record's bytes to a running
     * counter. When the counter reaches the configured size and app data bytes reach a fixed
     * threshold, it resets the counter and starts an "overSize" active LRU clean. Nothing happens
     * when the remote "overSizeActiveLRUConfig" object is empty or its "enable" is not true.
     */
    private static void activeLruCleanIfOverSize(final String framework, final DownloadRecord record) {
        Object[] objArr = {framework, record};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6387128)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6387128);
        } else {
            CIPSHost.executor.execute(new Runnable() {
                @Override
                public void run() {
                    JSONObject config = CIPSHost.configProvider.getConfig("overSizeActiveLRUConfig", new JSONObject());
                    if (config != null && config.length() > 0) {
                        if (!config.optBoolean("enable", false)) {
                            return;
                        }
                        // The configured size is in mebibytes, with a floor of 50. Example:
                        // "size": 30 becomes 50, or 52,428,800 bytes; "size": 80 is 83,886,080
                        // bytes.
                        int defaultSize = Math.max(config.optInt("size", 50), 50);
                        List<String> whiteList = PathMatcher.toStringList(config.optJSONArray("whitelist"));
                        List<DownloadFile> list = record.files;
                        if (list != null && !list.isEmpty()) {
                            for (DownloadFile file : record.files) {
                                if (file.size > 0) {
                                    // Only positive sizes accumulate. The counter lives in memory,
                                    // so it starts from zero in each process.
                                    CIPSStrategy.getCurrentDownloadSize().addAndGet(file.size);
                                }
                            }
                            long currentDownloadSizeValue = CIPSStrategy.getCurrentDownloadSize().get();
                            if (currentDownloadSizeValue >= ((long) defaultSize) * 1048576) {
                                double totalSize = AppStorageHelper.getAppStorageStats(CIPSHost.context, false).dataBytes;
                                // compareAndSet succeeds only if no other task changed the counter
                                // since it was read, so concurrent downloads trigger one clean per
                                // observed total. When it fails, or when data bytes are below the
                                // threshold, the counter keeps growing and the check repeats on
                                // the next download.
                                if (totalSize >= 1.1811160064E9d && CIPSStrategy.getCurrentDownloadSize().compareAndSet(currentDownloadSizeValue, 0)) {
                                    CIPSStrategy.activeLruClean(framework, "overSize", whiteList);
                                    LogHub.getInstance().d("CIPSStrategy", "activeLRUCleanIfOverSize 触发主动清理，currentDownloadSize:", Long.valueOf(currentDownloadSizeValue), "，totalSize:", Double.valueOf(totalSize));
                                }
                            }
                            LogHub.getInstance().d("CIPSStrategy", "activeLRUCleanIfOverSize currentDownloadSize:", Long.valueOf(CIPSStrategy.getCurrentDownloadSize().get()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the active-LRU handler registered for the framework string and reports its result;
     * frameworks without a handler are ignored. It runs on the caller's thread, which on the
     * over-size path is an executor thread.
     */
    public static void activeLruClean(String framework, String scene, List<String> whiteList) {
        Object[] objArr = {framework, scene, whiteList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8612178)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8612178);
            return;
        }
        CleanHandler cleanHandler = activeLruCleanHandlers.get(framework);
        if (cleanHandler != null) {
            // For framework "1", the "idleTask" scene is skipped while app data bytes are below
            // the same threshold the over-size check uses.
            if (TextUtils.equals(scene, "idleTask") && TextUtils.equals(String.valueOf(1), framework) && AppStorageHelper.getAppStorageStats(CIPSHost.context, false).dataBytes < 1.1811160064E9d) {
                return;
            }
            LruConfig config = getLruConfigFor(framework, (Context) null);
            // Extra whitelist entries are merged only for framework "1" and only when both lists
            // exist. The set drops duplicates without keeping their order, and the merged list is
            // written back onto the config object that the lookup returned.
            if (!(whiteList == null || !TextUtils.equals(String.valueOf(1), framework) || config == null || config.whitelist == null)) {
                Set<String> whiteListSet = new HashSet<>(config.whitelist);
                whiteListSet.addAll(whiteList);
                config.whitelist = new ArrayList<>(whiteListSet);
            }
            CleanResult result = cleanHandler.onClean(config);
            if (result.extraInfo == null) {
                result.extraInfo = new HashMap<>();
            }
            // Tags the report with its trigger, e.g. "activeLRUClean_overSize" from the over-size
            // path.
            result.extraInfo.put("cips_source", "activeLRUClean_" + scene);
            reportActiveClean(framework, result);
        }
    }

    /**
     * Joins the non-empty parts with "_", skipping an empty name, an empty version, a scene of 0
     * or less and an empty business id. Example: ("a", "2", 3, "x") gives "a_2_3_x"; ("a", null,
     * -1, null) gives "a"; ("", "2", 0, null) gives "_2".
     */
    private static String joinCleanKey(String name, String version, int scene, String businessId) {
        Object[] objArr = {name, version, new Integer(scene), businessId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15062632)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15062632);
        }
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name);
        }
        if (!TextUtils.isEmpty(version)) {
            builder.append("_");
            builder.append(version);
        }
        if (scene > 0) {
            builder.append("_");
            builder.append(scene);
        }
        if (!TextUtils.isEmpty(businessId)) {
            builder.append("_");
            builder.append(businessId);
        }
        return builder.toString();
    }

    /**
     * Ids of 0 or less and null handlers are ignored, and a later registration for the same id
     * replaces the earlier one. Unlike one-touch handlers, this registration does not check the
     * switch.
     */
    public static void registerActiveLruHandler(int name, CleanHandler callable) {
        Object[] objArr = {new Integer(name), callable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2872239)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2872239);
        } else if (name > 0 && callable != null) {
            activeLruCleanHandlers.put(String.valueOf(name), callable);
        }
    }

    /**
     * Accepted only while the switch is on. The callable must be non-null, because
     * ConcurrentHashMap rejects null values.
     */
    public static void registerOneTouchCleanHandler(int name, Callable<CleanResult> callable) {
        Object[] objArr = {new Integer(name), callable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1580709)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1580709);
        } else if (enabled) {
            oneTouchCleanHandlers.put(name, callable);
            LogHub.getInstance().d("CIPSStrategy", "registerOneTouchCleanHandler:", name);
        }
    }

    /**
     * Selects onActiveCleanTriggered's path; when false, only clearAllCache runs.
     */
    public static boolean isOneTouchCleanEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 902519)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 902519);
        }
        return CIPSHost.configProvider.isOneTouchCleanConfigEnabled();
    }

    /**
     * True only for storage type 1, the low-frequency-and-low-storage class, in either
     * classification mode.
     */
    public static boolean isLowFreqUser() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12212106)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12212106);
        }
        return getCurrentStorageType() == 1;
    }

    public static int getCurrentStorageType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1968712)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1968712);
        }
        return getStorageType(null);
    }

    /**
     * When the remote flag "userTypeEnable" is off, the result is 1 or 0 from
     * isLowFreqAndLowStorage; the flag is read once and cached. When the flag is on,
     * getUserStorageType gives 0 to 4. A null context falls back to CIPSHost.context.
     */
    public static int getStorageType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9355292)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9355292);
        }
        Context currentContext = context == null ? CIPSHost.context : context.getApplicationContext();
        if (userTypeEnableCache == null) {
            userTypeEnableCache = CIPSHost.configProvider.getConfig("userTypeEnable", Boolean.FALSE);
        }
        if (!userTypeEnableCache) {
            return isLowFreqAndLowStorage(currentContext) ? 1 : 0;
        }
        return getUserStorageType(currentContext);
    }

    /**
     * Classifies once per process and reuses a value stored the same day. Otherwise: 1 for a
     * low-frequency, low-storage user; 0 when frequency data is missing or first use is under 30
     * days ago; then 2 for fewer than 5 active days, 3 for fewer than 15, else 4. Example: first
     * use 45 days ago and 10 active days gives 3. A null context returns 0 without caching.
     */
    private static int getUserStorageType(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12008142)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12008142)).intValue();
        } else if (userStorageTypeCache == null) {
            if (context == null) {
                return 0;
            }
            CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
            long currentTime = System.currentTimeMillis();
            // The same-day check uses the UTC day buckets of isSameDay, so the stored class is
            // recomputed by the first call after UTC midnight.
            if (isSameDay(currentTime, storage.getLong("userStorageType_timestamp", 0))) {
                userStorageTypeCache = Integer.valueOf(storage.getInteger("userStorageType", 0));
                return userStorageTypeCache.intValue();
            } else if (isLowFreqAndLowStorage(context)) {
                userStorageTypeCache = 1;
            } else if (storage.getLong("frequency_timestamp", -1) == -1 || storage.getLong("days_since_first_use", -1) < 30) {
                userStorageTypeCache = 0;
            } else {
                // A missing active_days reads as -1, which lands in class 2 once first use is 30
                // or more days back.
                int activeDays = storage.getInteger("active_days", -1);
                if (activeDays < 5) {
                    userStorageTypeCache = 2;
                } else if (activeDays < 15) {
                    userStorageTypeCache = 3;
                } else {
                    userStorageTypeCache = 4;
                }
            }
            // The class and its time are persisted, so a restart on the same day reuses it without
            // recomputing.
            saveStatusCache(storage, "userStorageType_timestamp", currentTime, "userStorageType", userStorageTypeCache);
            return userStorageTypeCache.intValue();
        } else {
            return userStorageTypeCache.intValue();
        }
    }

    /**
     * True when frequency data exists, active days are 0 to 4, first use was 30 or more days ago,
     * and free data space is under 12% of total. Example: 64 GB total and 7 GB free gives 7 <
     * 7.68, so true. A null context or missing frequency data returns false without caching or
     * persisting, so the check runs again next call.
     */
    private static boolean isLowFreqAndLowStorage(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11540176)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11540176)).booleanValue();
        } else if (lowFreqAndStorageCache == null) {
            if (context == null) {
                return false;
            }
            CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
            long currentTime = System.currentTimeMillis();
            if (isSameDay(currentTime, storage.getLong("isLowFreqAndStorage_timestamp", 0))) {
                lowFreqAndStorageCache = Boolean.valueOf(storage.getBoolean("isLowFreqAndStorage", false));
                return lowFreqAndStorageCache.booleanValue();
            }
            if (storage.getLong("frequency_timestamp", -1) == -1) {
                return false;
            }
            int days = storage.getInteger("active_days", -1);
            // Setting false here skips the disk-space probe below.
            if (days < 0 || days >= 5 || storage.getLong("days_since_first_use", -1) < 30) {
                lowFreqAndStorageCache = Boolean.FALSE;
            }
            if (lowFreqAndStorageCache == null) {
                lowFreqAndStorageCache = Boolean.valueOf(getDataAvailableSize() < getDataTotalSize() * 0.12d);
            }
            saveStatusCache(storage, "isLowFreqAndStorage_timestamp", currentTime, "isLowFreqAndStorage", lowFreqAndStorageCache);
            return lowFreqAndStorageCache.booleanValue();
        } else {
            return lowFreqAndStorageCache.booleanValue();
        }
    }

    /**
     * Stores the timestamp first, then the value by its runtime type. A value that is neither
     * Boolean nor Integer stores only the timestamp.
     */
    private static void saveStatusCache(CIPStorageCenter storage, String tsKey, long ts, String key, Object value) {
        Object[] objArr = {storage, tsKey, new Long(ts), key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 136138)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 136138);
            return;
        }
        storage.setLong(tsKey, ts);
        if (value instanceof Boolean) {
            storage.setBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            storage.setInteger(key, ((Integer) value).intValue());
        }
    }

    /**
     * Compares whole days since the epoch by integer division of milliseconds, so days change at
     * UTC midnight, not local midnight. Example: 86,399,999 and 86,400,000 fall on different days.
     */
    private static boolean isSameDay(long l, long r) {
        Object[] objArr = {new Long(l), new Long(r)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11312998)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11312998)).booleanValue();
        }
        return l / 86400000 == r / 86400000;
    }

    /**
     * Enabled only by a non-null, enabled LowStorageConfig; otherwise it returns false without
     * caching. The result is reused from the same day's stored value or computed and persisted.
     */
    public static boolean isLowFreqAndStorageTrans() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13463514)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13463514)).booleanValue();
        } else if (lowFreqAndStorageTransCache == null) {
            LowStorageConfig config = CIPSHost.configProvider.getLowStorageConfig();
            if (config == null || !config.enabled) {
                return false;
            }
            CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
            long currentTime = System.currentTimeMillis();
            if (isSameDay(currentTime, storage.getLong("isLowFreqAndStorageTrans_timestamp", 0))) {
                lowFreqAndStorageTransCache = Boolean.valueOf(storage.getBoolean("isLowFreqAndStorageTrans", false));
                return lowFreqAndStorageTransCache.booleanValue();
            }
            // Both parts must hold. Example: limit 7, ratio 0.2, 3 active days, 100 GB total and
            // 15 GB free gives true. A missing active_days reads as -1, which is below any
            // positive limit.
            lowFreqAndStorageTransCache = Boolean.valueOf(storage.getInteger("active_days", -1) < config.activeDayLimit && getDataAvailableSize() < getDataTotalSize() * config.ratio);
            saveStatusCache(storage, "isLowFreqAndStorageTrans_timestamp", currentTime, "isLowFreqAndStorageTrans", lowFreqAndStorageTransCache);
            return lowFreqAndStorageTransCache.booleanValue();
        } else {
            return lowFreqAndStorageTransCache.booleanValue();
        }
    }

    /**
     * lowStorageSize is in mebibytes; an absent, zero or negative value disables the check without
     * caching. Example: 500 is true when less than 524,288,000 bytes are free.
     */
    public static boolean isLowStorage() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 784557)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 784557)).booleanValue();
        } else if (lowStorageCache == null) {
            Integer lowStorageSize = CIPSHost.configProvider.getConfig("lowStorageSize", -1);
            if (lowStorageSize == null || lowStorageSize.intValue() <= 0) {
                return false;
            }
            CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
            long currentTime = System.currentTimeMillis();
            if (isSameDay(currentTime, storage.getLong("isLowStorage_timestamp", 0))) {
                lowStorageCache = Boolean.valueOf(storage.getBoolean("isLowStorage", false));
                return lowStorageCache.booleanValue();
            }
            lowStorageCache = Boolean.valueOf(getDataAvailableSize() < ((long) lowStorageSize.intValue()) * 1048576);
            saveStatusCache(storage, "isLowStorage_timestamp", currentTime, "isLowStorage", lowStorageCache);
            return lowStorageCache.booleanValue();
        } else {
            return lowStorageCache.booleanValue();
        }
    }

    /**
     * Both size probes build a fresh StatFs on the data directory on each call and return bytes
     * through StorageUtil2.
     */
    public static long getDataTotalSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15712057)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15712057)).longValue();
        }
        return StorageUtil2.getTotalBytes(new StatFs(Environment.getDataDirectory().getPath()));
    }

    public static long getDataAvailableSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12743621)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12743621)).longValue();
        }
        return StorageUtil2.getAvailableBytes(new StatFs(Environment.getDataDirectory().getPath()));
    }

    /**
     * Runs on the executor. It sums the container directory of each registered one-touch id and
     * adds the app cache bytes. Ids 1, 3, 4, 5 and 6 map to fixed paths under the app data
     * directory; id 2 and unknown ids pass a null directory to calculateSize. A null callback is
     * ignored.
     */
    public static void getOneTouchCleanSize(final CleanSizeCallback cleanSizeCallback) {
        Object[] objArr = {cleanSizeCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2752908)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2752908);
        } else if (cleanSizeCallback != null) {
            CIPSHost.executor.execute(new Runnable() {
                @Override
                public void run() {
                    File dataDirFile = AppStorageHelper.getDataDirectory(CIPSHost.context);
                    long containerTotalSize = 0;
                    // Without a data directory no container is measured, but the cache bytes are
                    // still added and the callback still runs.
                    if (dataDirFile != null) {
                        File containerDirFile = null;
                        for (Object frameworkId : CIPSStrategy.getOneTouchCleanHandlers().keySet()) {
                            switch ((Integer) frameworkId) {
                                case 1:
                                    containerDirFile = new File(dataDirFile.getAbsolutePath() + "/files/cips/common/mrn_default/assets/mrn_dio");
                                    break;
                                case 2:
                                default:
                                    containerDirFile = null;
                                    break;
                                case 3:
                                    containerDirFile = new File(dataDirFile.getAbsolutePath() + "/files/cips/common/ddload/assets/msc");
                                    break;
                                case 4:
                                    containerDirFile = new File(dataDirFile.getAbsolutePath() + "/files/cips/common/ddload/assets/titansx");
                                    break;
                                case 5:
                                    containerDirFile = new File(dataDirFile.getAbsolutePath() + "/files/cips/common/ddload/assets/game");
                                    break;
                                case 6:
                                    containerDirFile = new File(dataDirFile.getAbsolutePath() + "/files/cips/common/wm_mach/assets");
                                    break;
                            }
                            containerTotalSize += AppStorageHelper.calculateSize(containerDirFile, null);
                        }
                    }
                    LogHub.getInstance().d("CIPSStrategy", "getOneTouchCleanSize 容器可清理总大小:", Long.valueOf(containerTotalSize));
                    cleanSizeCallback.onSizeCalculated(containerTotalSize + CIPSStrategy.getMetricsTotalSize());
                }
            });
        }
    }

    /**
     * Cache bytes from the app storage stats; getOneTouchCleanSize adds them on top of the
     * container sizes.
     */
    public static long getMetricsTotalSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13139744)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13139744)).longValue();
        }
        return AppStorageHelper.getAppStorageStats(CIPSHost.context, false).cacheBytes;
    }

    public static long getMetricsUsedSize() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12213954)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12213954)).longValue();
        }
        return AppStorageHelper.getAppStorageStats(CIPSHost.context, false).appBytes;
    }

    /**
     * Measures the internal cache directory. When the external storage state is "mounted", it also
     * measures the external cache directory and the webview.db and webviewCache.db files, then
     * deletes those two databases. The cache directories are only measured here, and the returned
     * sizes are those taken before deletion.
     */
    private static long clearAllCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14624931)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14624931)).longValue();
        }
        long internalCacheSize = StorageUtil2.getFileSize(CIPSHost.context.getCacheDir());
        long externalCacheSize = 0;
        long webviewDBSize = 0;
        long webviewCacheDBSize = 0;
        if (Environment.getExternalStorageState().equals("mounted")) {
            externalCacheSize = StorageUtil2.getFileSize(CIPSHost.context.getExternalCacheDir());
            webviewDBSize = StorageUtil2.getFileSize(CIPSHost.context.getDatabasePath("webview.db"));
            webviewCacheDBSize = StorageUtil2.getFileSize(CIPSHost.context.getDatabasePath("webviewCache.db"));
            CIPSHost.context.deleteDatabase("webview.db");
            CIPSHost.context.deleteDatabase("webviewCache.db");
        }
        LogHub.getInstance().d("CIPSStrategy", "clearAllCache internalCacheSize:", Long.valueOf(internalCacheSize), "，externalCacheSize:", Long.valueOf(externalCacheSize), "，webviewDBSize:", Long.valueOf(webviewDBSize), "，webviewCacheDBSize:", Long.valueOf(webviewCacheDBSize));
        return internalCacheSize + externalCacheSize + webviewDBSize + webviewCacheDBSize;
    }

    /**
     * A null callback only logs. With one-touch cleaning off, clearAllCache runs on the caller's
     * thread and its total goes straight to the callback. Otherwise the one-touch path runs on the
     * executor.
     */
    public static void onActiveCleanTriggered(final CleanCallback cleanCallback) {
        Object[] objArr = {cleanCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14832299)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14832299);
        } else if (cleanCallback == null) {
            LogHub.getInstance().d("CIPSStrategy", "onActiveCleanTriggered cleanCallback为空直接返回");
        } else if (!isOneTouchCleanEnabled()) {
            long cleanTotalSize = clearAllCache();
            cleanCallback.onCleaned(cleanTotalSize);
            LogHub.getInstance().d("CIPSStrategy", "onActiveCleanTriggered cleanTotalSize:", Long.valueOf(cleanTotalSize));
        } else {
            // Set before the clean starts, so disablePredownload blocks predownload for the rest
            // of the process. The stored timestamp drives the cooling window in later processes.
            cleanMode = 999;
            CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
            long cleanTimeStamp = System.currentTimeMillis();
            storage.setLong("cips.user.clean.ts", cleanTimeStamp);
            reportOneTouchClean(cleanCallback, cleanMode);
        }
    }

    public static int getCleanMode() {
        return cleanMode;
    }

    /**
     * Calls every registered one-touch handler in turn on the executor, then the map clean and
     * clearAllCache, and sends one "cipsm.onetouchclean" event with the sum. Example: handler 1
     * frees 40 and fails 5, the map clean gives 10 and the cache gives 20, so the total is 70 and
     * extra holds "1_cleanSuccessSize" 40 and "1_cleanFailedSize" 5.
     */
    private static void reportOneTouchClean(final CleanCallback cleanCallback, final int cleanStrategy) {
        Object[] objArr = {cleanCallback, new Integer(cleanStrategy)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8318757)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8318757);
        } else {
            CIPSHost.executor.execute(new Runnable() {
                @Override
                public void run() {
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("clean_strategy", Integer.valueOf(cleanStrategy));
                    long totalSize = 0;
                    JSONObject extraJson = new JSONObject();
                    for (Object item : CIPSStrategy.getOneTouchCleanHandlers().entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        int key = (Integer) entry.getKey();
                        // The tag is overwritten for each entry, so the event carries the value
                        // for the last handler visited.
                        tags.put("autoCleanABTestKey", CIPSStrategy.getAbTestKeyById(key));
                        Callable value = (Callable) entry.getValue();
                        long tempSize = 0;
                        if (value == null) {
                            LogHub.getInstance().d("CIPSStrategy", "onCleanTriggered 业务:", Integer.valueOf(key), "清理失败: callable为空");
                        } else {
                            try {
                                CleanResult cleanResult = (CleanResult) value.call();
                                if (cleanResult == null || cleanResult.removedFiles == null) {
                                    LogHub.getInstance().d("CIPSStrategy", "onCleanTriggered 业务:", Integer.valueOf(key), "清理失败:", cleanResult == null ? "data为空" : "data.removedFiles为空");
                                } else {
                                    long cleanFailedSize = 0;
                                    // tempSize keeps the partial success size if a later step throws
                                    for (CleanedFile file : cleanResult.removedFiles) {
                                        tempSize += file.size;
                                    }
                                    if (cleanResult.failedFiles != null) {
                                        for (CleanedFile file2 : cleanResult.failedFiles) {
                                            cleanFailedSize += file2.size;
                                        }
                                    }
                                    extraJson.put(key + "_cleanSuccessSize", tempSize);
                                    extraJson.put(key + "_cleanFailedSize", cleanFailedSize);
                                }
                            } catch (Throwable t) {
                                LogHub.getInstance().d("CIPSStrategy", "onCleanTriggered 业务:", Integer.valueOf(key), "Error in callable call:", t);
                            }
                        }
                        totalSize += tempSize;
                        LogHub.getInstance().d("CIPSStrategy", "onCleanTriggered 业务:", Integer.valueOf(key), "totalSize:", Long.valueOf(tempSize));
                    }
                    long mapTotal = MapCleanTask.oneTouchClean();
                    long cacheSize = CIPSStrategy.getCacheSize();
                    try {
                        extraJson.put("map_cleanSuccessSize", mapTotal);
                        extraJson.put("cache", cacheSize);
                        LogHub.getInstance().d("CIPSStrategy", "onCleanTriggered 业务: map totalSize:", Long.valueOf(mapTotal), "，cache totalSize:", Long.valueOf(cacheSize));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    long totalSize3 = totalSize + mapTotal + cacheSize;
                    CIPSHost.reportEvent("cipsm.onetouchclean", "", totalSize3, tags, false, "m2", extraJson.toString());
                    // The callback runs on the executor thread after reportEvent is called.
                    cleanCallback.onCleaned(totalSize3);
                }
            });
        }
    }

    public static String getAbTestKeyById(int frameworkId) {
        Object[] objArr = {new Integer(frameworkId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14525432)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14525432);
        }
        return getAbTestKey(String.valueOf(frameworkId));
    }

    /**
     * Returns "default" for every input unless a PatchProxy redirect supplies another value.
     */
    public static String getAbTestKey(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5167337)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5167337);
        }
        return "default";
    }

    /**
     * Returns an empty map when no clean date is stored, otherwise a single entry mapping the
     * stored date string to its byte total.
     */
    public static Map<String, Long> getLastCleanSizes() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2027728)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2027728);
        }
        CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
        String lastCleanDate = storage.getString("lastCleanDate", "");
        Map<String, Long> map = new HashMap<>();
        if (TextUtils.isEmpty(lastCleanDate)) {
            return map;
        }
        long lastCleanSize = storage.getLong("lastCleanSize", 0);
        map.put(lastCleanDate, Long.valueOf(lastCleanSize));
        return map;
    }

    /**
     * Synchronized so that concurrent reports do not lose additions. It counts only while auto
     * clean is on and only positive sizes, and a new date string restarts the total. Example: 10
     * MB then 5 MB on one date give 15 MB; 7 MB on the next date gives 7 MB.
     */
    public static synchronized void recordCleanSize(String today, long size) {
        Object[] objArr = {today, new Long(size)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6265845)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6265845);
            return;
        }
        boolean isUserCleanEnabled = isAutoCleanEnabled();
        if (isUserCleanEnabled && size > 0) {
            CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
            if (TextUtils.equals(storage.getString("lastCleanDate", ""), today)) {
                storage.setLong("lastCleanSize", size + storage.getLong("lastCleanSize", 0));
            } else {
                storage.setString("lastCleanDate", today);
                storage.setLong("lastCleanSize", size);
            }
        }
    }

    /**
     * Updates the in-memory cache and the persisted flag together, so isAutoCleanEnabled reflects
     * the change at once.
     */
    public static void setAutoCleanEnable(boolean enable) {
        Object[] objArr = {new Byte(enable ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15033445)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15033445);
            return;
        }
        autoCleanEnableCache = Boolean.valueOf(enable);
        CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
        storage.setBoolean("autoCleanEnable", enable);
    }

    /**
     * Loads the persisted flag on first use, defaulting to false, then returns the cached value.
     */
    public static boolean isAutoCleanEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8025285)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8025285)).booleanValue();
        }
        if (autoCleanEnableCache == null) {
            CIPStorageCenter storage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
            autoCleanEnableCache = Boolean.valueOf(storage.getBoolean("autoCleanEnable", false));
        }
        return autoCleanEnableCache.booleanValue();
    }

    /**
     * Checks in this order. First, the switch being off allows predownload, and so does a
     * whitelisted bid. Then auto clean, low-frequency, transitional and low-storage users each
     * block it. Next, a one-touch clean in this process or within the cooling window blocks it.
     * Finally, PreDownloadStrategy's rate limit decides.
     */
    public static boolean disablePredownload(int frameworkId, String bid) {
        Object[] objArr = {new Integer(frameworkId), bid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12583872)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12583872)).booleanValue();
        }
        if (!enabled) {
            LogHub.getInstance().d("CIPSStrategy", "disablePredownload 存储治理总开关关闭，不控制预下载");
            return false;
        }
        Map<String, LruConfigSource.LruConfigOverride> configOverrides = CIPSHost.configProvider.getOverrides();
        LruConfigSource.LruConfigOverride override = null;
        if (configOverrides != null && configOverrides.size() > 0) {
            override = configOverrides.get(String.valueOf(frameworkId));
            // A whitelisted bid under an enabled override for this framework id allows predownload
            // before any user-class check.
            if (override != null && override.isEnabled() && override.getWhitelist().contains(bid)) {
                return false;
            }
        }
        if (isAutoCleanEnabled()) {
            LogHub.getInstance().d("CIPSStrategy", "disablePredownload 用户开启自动清理不做预下载:", bid);
            return true;
        } else if (isLowFreqUser() || isLowFreqAndStorageTrans()) {
            LogHub.getInstance().d("CIPSStrategy", "disablePredownload 低频低存储用户不做预下载:", bid);
            return true;
        } else if (isLowStorage()) {
            LogHub.getInstance().d("CIPSStrategy", "disablePredownload 低存储用户不做预下载:", bid);
            return true;
        } else {
            if (inCoolingPeriod == null) {
                // Cooling window in days, default 30, read once per process.
                Integer cooling_timeinterval = CIPSHost.configProvider.getConfig("cooling_timeinterval_for_disble_predownload", 30);
                if (cooling_timeinterval == null) {
                    cooling_timeinterval = 30;
                }
                CIPStorageCenter iStorage = CIPStorageCenter.instance(CIPSHost.context, "mtplatform_cipsMetrics");
                long lastCleanTs = iStorage.getLong("cips.user.clean.ts", 0);
                // The product starts from a long, so large day counts do not overflow int.
                // Example: 30 days is 2,592,000,000 ms. With no stored clean time, lastCleanTs is
                // 0, the difference exceeds the window and the result is false.
                inCoolingPeriod = Boolean.valueOf(System.currentTimeMillis() - lastCleanTs < ((long) cooling_timeinterval.intValue()) * 24 * 60 * 60 * 1000);
                if (inCoolingPeriod.booleanValue()) {
                    LogHub.getInstance().d("CIPSStrategy", "disablePredownload 用户主动一键清理时间：", Long.valueOf(lastCleanTs));
                }
            }
            // inCoolingPeriod is fixed once computed, so a one-touch clean later in the same
            // process is caught only through cleanMode 999.
            if (cleanMode == 999 || inCoolingPeriod.booleanValue()) {
                LogHub.getInstance().d("CIPSStrategy", "disablePredownload 用户主动一键清理不做预下载:", bid, inCoolingPeriod);
                return true;
            }
            // override is null when there is no entry for this id and can also be a disabled
            // entry; PreDownloadStrategy receives it either way.
            boolean disable = PreDownloadStrategy.getInstance().shouldRun(override, bid);
            if (disable) {
                LogHub.getInstance().d("CIPSStrategy", "disablePredownload 命中预下载限频策略，不做预下载:", bid);
            }
            return disable;
        }
    }
}
