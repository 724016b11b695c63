/*
 * Holds the process-wide logging configuration as static fields that the rest of the logger reads
 * through getters and query methods. applyConfig parses a JSON string and overwrites most fields
 * on each call. The sub-process size table and loop-sharding support are parsed only once, guarded
 * by the initialized flag. Type space limits are reparsed only when that map is empty or in beta,
 * privacy rules are swapped in as a whole new list, and the query methods resolve a process name
 * by exact entry before the "*" wildcard.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Pair;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoganConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bytes; 1048576 times 2 is 2 MiB, the same as applyConfig's default of 2 megabytes when the
     * key is absent.
     */
    public static volatile long shardSingleFileSize = 1048576L * 2;
    /**
     * Bytes; 30 MiB, matching applyConfig's default for logan_all_file_size.
     */
    public static volatile long allFileSize = 1048576L * 30;
    public static volatile boolean overSizeDelete = false;
    public static volatile boolean subProcessEnable = false;
    // 是否开启子进程日志的进程配置限制
    public static volatile boolean subProcessLimitEnabled = true;
    public static volatile int maxQueue = 512;
    /**
     * -1 holds only until a config is applied; applyConfig then falls back to 102400 when the key
     * is missing, so the value depends on whether any config has arrived.
     */
    public static volatile int contentMaxLength = -1;
    public static volatile int monitorContentLength = -1;
    // action日志打印调用堆栈的开关
    public static volatile boolean printActionCallStacktrace = false;
    /**
     * Starts true, but applyConfig defaults the key to false, so an applied config without it
     * turns this off.
     */
    public static volatile boolean threadNumUsePthreadId = true;
    /**
     * Bytes; 10 MiB, the same as applyConfig's default of 10 megabytes.
     */
    public static volatile long maxLogFileSize = 10 * 1048576L;
    /**
     * Milliseconds; 86400000 is one day, so the default is 604,800,000, seven days.
     */
    public static volatile long saveTime = 86400000L * 7;
    /**
     * -1 until a config is applied; after that the default becomes 50 times 1048576 bytes.
     */
    public static volatile long minFreeSpace = -1;
    /**
     * Milliseconds; applyConfig reads seconds and multiplies by 1000, so its default of 180 gives
     * this same 180000.
     */
    public static volatile int uploadTaskMinInterval = 180000;
    public static volatile boolean closeUploadRetry = false;
    @VisibleForTesting
    public static volatile boolean privacyFilterEnabled = false;
    @VisibleForTesting
    public static volatile double logTypeUploadRate = 0.0;
    @VisibleForTesting
    public static volatile boolean separateTypeSpaceEnabled = false;
    public static volatile boolean separateTypeSpaceCloganEnabled = false;
    public static volatile boolean loopShardingFilesEnabled = false;
    /**
     * Set from JSON only by the first applied config that reaches the initialized check; later
     * configs leave it unchanged.
     */
    public static volatile boolean supportLoopSharding = true;
    public static volatile boolean cloganStatusReportEnabled = false;
    public static volatile double reportFileInfoRate = 0.0d;
    public static volatile boolean reportFileInfoEnabled = false;
    public static volatile long reportFileInfoDelay = 500;

    public static volatile boolean innerLogRepeatEnabled = false;

    @VisibleForTesting
    public static volatile boolean babelSpEnabled = false;

    public static volatile double babelReportCacheDirRate = 0.0d;

    public static volatile boolean deleteSubProcessOldCacheDirsEnabled = false;

    /**
     * Milliseconds; applyConfig reads seconds and multiplies by 1000, so the default of 30 gives
     * 30000.
     */
    public static long babelSpTimeInterval = 30000L;
    public static boolean trackEnabled = false;
    /**
     * Keyed by each entry's type value and filled by parseTypeSpaceLimits.
     */
    @VisibleForTesting
    public static volatile ConcurrentHashMap<Integer, LogTypeInfo> typeSpaceConfigs = new ConcurrentHashMap<>();
    @VisibleForTesting
    public static volatile List<Pair<Pattern, String>> privacyFilterRules = new CopyOnWriteArrayList<>();
    /**
     * Filled only during the one-time initialized pass of applyConfig and never cleared in this
     * class, so later configs cannot change which processes have size entries.
     */
    public static ConcurrentHashMap<String, TimedRange> processConfigs = new ConcurrentHashMap<>();
    @VisibleForTesting
    public static CopyOnWriteArrayList<String> enabledProcesses = new CopyOnWriteArrayList<>();
    @VisibleForTesting
    public static volatile boolean shardEnabled = true;
    /**
     * Keeps the last raw config string, set only while Logan reports debug mode.
     */
    public static String debugConfig = "";

    static {
        com.meituan.android.paladin.a.c(6216094855256649414L);
    }

    /**
     * Flips to true once, at the first applied config that parses and reaches the check, and then
     * stays true; it gates the one-time block in applyConfig.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 获取文件分片开关
     *
     * @return
     */
    public static boolean getShardEnabled() {
        return shardEnabled;
    }

    /**
     * 获取全部文件的大小限制
     *
     * @return
     */
    public static long getAllFileSizeLimit() {
        return allFileSize;
    }

    /**
     * 获取文件队列限制长度
     *
     * @return
     */
    public static int getMaxQueue() {
        return maxQueue;
    }

    /**
     * 获取写入日志内容长度
     *
     * @return
     */
    public static int getContentMaxLength() {
        return contentMaxLength;
    }

    /**
     * 获取线程号是否使用pthread id
     *
     * @return
     */
    public static boolean getThreadNumUsePthreadId() {
        return threadNumUsePthreadId;
    }

    /**
     * 获取是否开启使用子进程
     *
     * @return
     */
    public static boolean getSubProcessEnable() {
        return subProcessEnable;
    }

    /**
     * 获取文件最大存储大小
     *
     * @return
     */
    public static long getMaxLogFileSize() {
        return maxLogFileSize;
    }

    /**
     * 获取存储空间剩余阈值大小
     *
     * @return
     */
    public static long getMinFreeSpace() {
        return minFreeSpace;
    }

    public static boolean getSeparateTypeSpaceEnabled() {
        return separateTypeSpaceEnabled;
    }


    /**
     * 隐私脱敏是否开启
     */
    public static boolean getPrivacyFilterEnabled() {
        return privacyFilterEnabled;
    }

    public static List<Pair<Pattern, String>> getPrivacyFilterRules() {
        return privacyFilterRules;
    }


    /**
     * 获取存储时间限制
     *
     * @return
     */
    public static long getSaveTime() {
        return saveTime;
    }

    /**
     * 获取是否突破文件总大小删除文件开关
     *
     * @return
     */
    public static boolean getOverSizeDelete() {
        return overSizeDelete;
    }

    /**
     * 获取文件总大小
     *
     * @return
     */
    public static long getAllFileSize() {
        return allFileSize;
    }

    /**
     * 获取分片文件大小限制
     *
     * @return
     */
    public static long getShardSingleFileSize() {
        return shardSingleFileSize;
    }

    /**
     * 获取是否关闭每次上传日志完成，继续递归上传开关
     *
     * @return
     */
    public static boolean getCloseUploadRetry() {
        return closeUploadRetry;
    }

    /**
     * 获取上传间隔
     *
     * @return
     */
    public static long getUploadTaskMinInterval() {
        return uploadTaskMinInterval;
    }

    /**
     * 获取type的配置
     *
     * @return
     */
    public static ConcurrentHashMap<Integer, LogTypeInfo> getTypeSpaceConfigs() {
        return typeSpaceConfigs;
    }

    /**
     * 获取子进程日志开关
     *
     * @return
     */
    public static boolean getSubProcessLimitEnabled() {
        return subProcessLimitEnabled;
    }

    /**
     * 执行强制拉去配置项
     */
    public static void loadConfig() {
        // When not redirected by PatchProxy, passes the string returned by UuidProvider.getUuid()
        // to applyConfig.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15740387)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15740387);

        } else {
            applyConfig(UuidProvider.getUuid());
        }
    }

    /**
     * 应用配置
     *
     * @param config
     */
    public static void applyConfig(String config) {
        if (PatchProxy.isSupport(new Object[]{config}, null, changeQuickRedirect, 4964014)) {
            PatchProxy.accessDispatch(new Object[]{config}, null, changeQuickRedirect, 4964014);
            return;
        }


        // Any exception, such as malformed JSON, ends parsing silently; fields assigned before the
        // failing statement keep their new values and the rest keep their old ones.
        try {
            // A null or empty string returns before any field changes, so the previous
            // configuration stays in effect.
            if (TextUtils.isEmpty(config)) {
                return;
            }
            if (Logan.getDebug()) {
                debugConfig = config;
            }
            JSONObject json = new JSONObject(config);
            shardEnabled = json.optBoolean("logan_shard_enable", true);
            // Sizes arrive as whole megabytes and are multiplied by 1048576L, so the product is
            // computed as a long; a value of 3 gives 3,145,728 bytes.
            shardSingleFileSize = json.optInt("logan_shard_single_file_size", 2) * 1048576L;
            overSizeDelete = json.optBoolean("logan_over_size_delete", false);
            subProcessEnable = json.optBoolean("logan_sub_process_enable", false);
            contentMaxLength = json.optInt("logan_content_max_length", 102400);
            threadNumUsePthreadId = json.optBoolean("logan_thread_num_use_pthread_id", false);
            maxLogFileSize = json.optInt("logan_maxLogFile", 10) * 1048576L;
            // Days to milliseconds: 7 gives 604,800,000.
            saveTime = json.optInt("logan_saveTime", 7) * 86400000L;
            minFreeSpace = json.optInt("logan_minFreeSpace", 50) * 1048576L;
            // Seconds to milliseconds: 180 gives 180000.
            uploadTaskMinInterval = json.optInt("upload_task_minimum_interval", 180) * 1000;
            logTypeUploadRate = json.optDouble("logan_logType_upload_rate", 0d);
            separateTypeSpaceEnabled = json.optBoolean("logan_separate_type_space_enabled", false);
            separateTypeSpaceCloganEnabled = json.optBoolean("logan_separate_type_space_clogan_enabled", false);
            loopShardingFilesEnabled = json.optBoolean("logan_loop_sharding_files_enabled", false);
            babelSpEnabled = json.optBoolean("logan_babel_sp_enable", false);
            babelSpTimeInterval = json.optLong("logan_babel_sp_enable_time_interval", 30L) * 1000L;
            trackEnabled = json.optBoolean("logan_track_enable", false);
            innerLogRepeatEnabled = json.optBoolean("enable_inner_log_repeat", false);
            cloganStatusReportEnabled = json.optBoolean("logan_clogan_status_report_enable", false);
            // These two helpers leave their fields untouched when their JSON object is absent,
            // unlike the fields above, which fall back to defaults.
            parseReportFileInfo(json);
            parseDeleteSubProcessConfig(json);

            // compareAndSet lets only the first applied config that gets this far run the block,
            // even with concurrent callers; a string that fails to parse earlier does not use up
            // this one-time pass.
            if (initialized.compareAndSet(false, true)) {
                // 首次启动Logan，解析如下配置
                supportLoopSharding = json.optBoolean("logan_support_loop_sharding_enabled", true);
                subProcessLimitEnabled = json.optBoolean("enable_sub_process_limit", true);
                // Per-process sizes are read only when sub-process logging is on and limit mode is
                // selected; otherwise processConfigs stays empty, since this block never runs
                // again.
                if (subProcessEnable && subProcessLimitEnabled) {
                    JSONArray processParam = json.optJSONArray("logan_sub_process_size");
                    if (processParam != null && processParam.length() > 0) {
                        for (int i = 0; i < processParam.length(); i++) {
                            // getJSONObject throws when an element is not an object; the outer
                            // catch then ends applyConfig with initialized already true.
                            JSONObject paramJson = processParam.getJSONObject(i);
                            String name = paramJson.optString("process_name", "");
                            long size = paramJson.optLong("process_size", 0);
                            // Shard size defaults to a fifth of the size, so 10485760 gives
                            // 2097152. Entries without a name or with a size of zero or less are
                            // skipped, and a later entry with the same name overwrites an earlier
                            // one.
                            long shardSize = paramJson.optLong("process_shard_size", size / 5);
                            boolean isEnabled = paramJson.optBoolean("process_enable_loop_shard", false);
                            if (!TextUtils.isEmpty(name) && size > 0) {
                                processConfigs.put(name, new TimedRange(name, size, shardSize, isEnabled));
                            }
                        }
                    }
                }
            }
            // This list is rebuilt from each applied config.
            enabledProcesses.clear();
            // Whitelist mode is the alternative to size limits. It applies only when sub-process
            // logging is on and limit mode is off, and because the list was just cleared, a config
            // without the whitelist leaves no process enabled.
            if (subProcessEnable && !subProcessLimitEnabled) {
                JSONArray whiteList = json.optJSONArray("logan_enabled_processes");
                if (whiteList != null && whiteList.length() > 0) {
                    for (int i = 0; i < whiteList.length(); i++) {
                        String name = whiteList.optString(i);
                        if (name != null) {
                            enabledProcesses.add(name);
                        }
                    }
                }
            }
            // While the map is non-empty, type limits are not reparsed, except in beta where every
            // config reparses them; a config with no limits leaves the map empty, so the next
            // config tries again.
            if (typeSpaceConfigs.isEmpty() || Logan.getBeta()) {
                // beta版本每次更新配置都进行logLevel的解析
                typeSpaceConfigs.clear();
                parseTypeSpaceLimits(json.optJSONArray("logan_separate_type_space_limits"));
            }
            maxQueue = json.optInt("logan_max_queue", 512);
            closeUploadRetry = json.optBoolean("logan_close_upload_retry", false);
            privacyFilterEnabled = json.optBoolean("logan_enable_privacy_filter", false);
            printActionCallStacktrace = json.optBoolean("print_action_logan_call_stacktrace", false);
            monitorContentLength = json.optInt("logan_monitor_content_length", -1);
            // Default of 30 megabytes is 31,457,280 bytes.
            allFileSize = json.optInt("logan_all_file_size", 30) * 1048576L;
            // 隐私脱敏配置
            parsePrivacyFilterRules(json.optJSONArray("logan_privacy_filter_rules"));

        } catch (Exception e) {
            // invalid config is ignored
        }
    }

    /**
     * Builds a new rule list and assigns it in one step, so a null or empty array clears all
     * rules. Each entry needs a non-empty regex, which is trimmed before compiling. An invalid
     * pattern is printed and skipped without affecting the others, and a missing replace takes
     * optString's default.
     */
    @VisibleForTesting
    public static void parsePrivacyFilterRules(JSONArray arrays) {
        if (PatchProxy.isSupport(new Object[]{arrays}, null, changeQuickRedirect, 8712152)) {
            PatchProxy.accessDispatch(new Object[]{arrays}, null, changeQuickRedirect, 8712152);
            return;
        }

        List<Pair<Pattern, String>> rules = new CopyOnWriteArrayList<>();
        if (arrays != null && arrays.length() > 0) {
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject object = arrays.optJSONObject(i);
                if (object != null) {
                    String regex = object.optString("regex");
                    String replace = object.optString("replace");
                    if (!TextUtils.isEmpty(regex)) {
                        try {
                            rules.add(new Pair<Pattern, String>(Pattern.compile(regex.trim()), replace));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        privacyFilterRules = rules;
    }

    /**
     * Reads three report settings from the report_file_info object. A null json or a missing
     * object returns without changing them, while a present object resets absent keys to 0, false
     * and 500.
     */
    @VisibleForTesting
    public static void parseReportFileInfo(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, 3655669)) {
            PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, 3655669);
            return;
        }

        if (json == null) {
            return;
        }
        JSONObject reportFileInfoJson = json.optJSONObject("report_file_info");
        if (reportFileInfoJson == null) {
            return;
        }
        reportFileInfoRate = reportFileInfoJson.optDouble("babel_report_file_info_rate", 0d);
        reportFileInfoEnabled = reportFileInfoJson.optBoolean("enable_report_file_info", false);
        reportFileInfoDelay = reportFileInfoJson.optInt("delay_time_report_file_info", 500);
    }

    /**
     * 判断clogan是否对该日志类型单独分配了空间
     *
     * @param logLevel 日志的类型
     * @return 是否单独分配空间
     */
    public static boolean isCloganTypeEnabled(final int logLevel) {
        if (PatchProxy.isSupport(new Object[]{logLevel}, null, changeQuickRedirect, 8268724)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{logLevel}, null, changeQuickRedirect, 8268724);

        }

        // Requires both the clogan flag and a configured limit for this exact type.
        return separateTypeSpaceCloganEnabled && typeSpaceConfigs.containsKey(logLevel);
    }

    /***
     * 判断当前进程是否开启了日志写入
     * @param processName 进程名
     * @return 是否支持日志写入
     */
    public static boolean isEnabledProcess(final String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, null, changeQuickRedirect, 1302563)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{processName}, null, changeQuickRedirect, 1302563);
        }

        // A "*" entry in the whitelist enables every process name.
        return enabledProcesses.contains("*") || enabledProcesses.contains(processName);
    }

    /**
     * 获取是否支持分片循环写入
     *
     * @return 是否支持分片循环写入
     */
    public static boolean getSupportLoopSharding() {
        return supportLoopSharding;
    }


    public static boolean getPrintActionCallStacktrace() {
        return printActionCallStacktrace;
    }


    /**
     * 解析配置信息
     *
     * @param array 数组
     */
    @VisibleForTesting
    public static void parseTypeSpaceLimits(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, 12394987)) {
            PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, 12394987);
            return;
        }

        // Each object adds or replaces the entry for its type; a missing type or size reads as 0
        // through optInt and optLong. Shard size defaults to a fifth of the size, so 5242880 gives
        // 1048576, and LogLimitStore.loadFlag is called for every stored type.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    int type = json.optInt("type");
                    long size = json.optLong("size");
                    long shardSingleFileSize = json.optLong("logan_shard_single_file_size", size / 5);
                    boolean isLoopShardSampled = json.optBoolean("logan_loop_sharding_files_enabled", false);
                    typeSpaceConfigs.put(type, new LogTypeInfo(type, size, shardSingleFileSize, isLoopShardSampled));
                    LogLimitStore.loadFlag(type);
                }
            }
        }
    }

    /**
     * 获取当前进程的配置大小
     *
     * @return 获取当前进程的配置大小
     */
    public static int getProcessSize(final String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, null, changeQuickRedirect, 14416626)) {
            return (int) PatchProxy.accessDispatch(new Object[]{processName}, null, changeQuickRedirect, 14416626);
        }

        // An empty name returns 0; otherwise the exact entry is used before the "*" entry, and
        // with neither the result is 0. The long from getStartTime is narrowed to int by the cast.
        if (TextUtils.isEmpty(processName))
            return 0;
        if (processConfigs.containsKey(processName))
            return (int) processConfigs.get(processName).getStartTime();
        else if (processConfigs.containsKey("*"))
            return (int) processConfigs.get("*").getStartTime();
        return 0;
    }

    public static void parseDeleteSubProcessConfig(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, 13061132)) {
            PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, 13061132);
            return;
        }

        if (json == null) {
            return;
        }
        // A missing deleteSubProcessOldCacheDirs object leaves both fields unchanged, while a
        // present one resets absent keys to 0 and false.
        JSONObject deleteSubProcessJson = json.optJSONObject("deleteSubProcessOldCacheDirs");
        if (deleteSubProcessJson == null) {
            return;
        }
        babelReportCacheDirRate = deleteSubProcessJson.optDouble("babelReportCacheDirInfoRate", 0d);
        deleteSubProcessOldCacheDirsEnabled = deleteSubProcessJson.optBoolean("enableDeleteSubProcessOldCacheDirs", false);
    }

    /**
     * 获取文件分片写入的循环写入控制
     *
     * @return 是否支持文件分片写入时循环写入
     */
    public static boolean getLoopShardingFilesEnabled() {
        return loopShardingFilesEnabled;
    }

    /**
     * 获取clogan状态上报开关
     *
     * @return 获取clogan状态上报开关
     */
    public static boolean getCloganStatusReportEnabled() {
        return cloganStatusReportEnabled;
    }

    /**
     * 获取发送文件信息开关
     *
     * @return 获取发送文件信息开关
     */
    public static boolean getReportFileInfoEnabled() {
        return reportFileInfoEnabled;
    }

    /**
     * 获取发送文件信息的上报比例
     *
     * @return 获取发送文件信息的上报比例
     */
    public static double getReportFileInfoRate() {
        return reportFileInfoRate;
    }

    /**
     * 获取发送文件信息延时毫秒数
     *
     * @return 获取发送文件信息延时毫秒数
     */
    public static long getReportFileInfoDelay() {
        return reportFileInfoDelay;
    }

    /**
     * 获取删除子进程缓存目录的开关状态
     * @return 是否开启
     */
    public static boolean getDeleteSubProcessOldCacheDirsEnabled() {
        return deleteSubProcessOldCacheDirsEnabled;
    }

    /**
     * 获取子进程缓存目录信息的上报比例
     * @return
     */
    public static double getBabelReportCacheDirRate() {
        return babelReportCacheDirRate;
    }

    /**
     * 获取内部日志重复开关状态
     * @return
     */
    public static boolean getInnerLogRepeatEnabled() {
        return innerLogRepeatEnabled;
    }

    /***
     * 判断进程是否能记录日志
     * @param processName 进程名
     * @return 是否能可以记录日志
     */
    public static boolean isProcessLoggable(final String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, null, changeQuickRedirect, 16251017)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{processName}, null, changeQuickRedirect, 16251017);
        }

        // Limit mode consults processConfigs and whitelist mode consults enabledProcesses. In both
        // modes "*" matches any name, and nothing is loggable while subProcessEnable is false.
        if (subProcessLimitEnabled)
            return subProcessEnable && (processConfigs.containsKey("*") || processConfigs.containsKey(processName));
        else
            return subProcessEnable && (enabledProcesses.contains("*") || enabledProcesses.contains(processName));
    }

    /**
     * 获取当前进程是否启动循环分片
     *
     * @return 当前进程是否启动循环分片
     */
    public static boolean isProcessLoopShardEnabled(final String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, null, changeQuickRedirect, 13062727)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{processName}, null, changeQuickRedirect, 13062727);
        }

        // Same lookup order as getProcessSize, returning the matched entry's isEnabled flag, or
        // false when none matches.
        if (TextUtils.isEmpty(processName))
            return false;
        if (processConfigs.containsKey(processName))
            return processConfigs.get(processName).isEnabled();
        else if (processConfigs.containsKey("*"))
            return processConfigs.get("*").isEnabled();
        return false;
    }

    /**
     * 获取当前进程的配置分片大小
     *
     * @return 获取当前进程的配置分片大小
     */
    public static int getProcessShardSize(final String processName) {
        if (PatchProxy.isSupport(new Object[]{processName}, null, changeQuickRedirect, 517719)) {
            return (int) PatchProxy.accessDispatch(new Object[]{processName}, null, changeQuickRedirect, 517719);
        }

        // Same lookup order as getProcessSize, but returns getEndTime narrowed to int.
        if (TextUtils.isEmpty(processName))
            return 0;
        if (processConfigs.containsKey(processName))
            return (int) processConfigs.get(processName).getEndTime();
        else if (processConfigs.containsKey("*"))
            return (int) processConfigs.get("*").getEndTime();
        return 0;
    }

    /**
     * Babel云端配置：获取sp开关
     *
     * @return
     */
    public static boolean getBabelSpEnabled() {
        return babelSpEnabled;
    }

    /**
     * Babel云端配置：获取扫描执行的频率
     *
     * @return
     */
    public static long getBabelSpTimeInterval() {
        return babelSpTimeInterval;
    }

    /**
     * Babel云端配置：获取日志的类型上传频率
     *
     * @return
     */
    public static double getLogTypeUploadRate() {
        return logTypeUploadRate;
    }

    /**
     * Delegates straight to applyConfig with no extra step.
     */
    public static void updateConfig(String config) {
        applyConfig(config);
    }

    public static boolean getSeparateTypeSpaceCloganEnabled() {
        return separateTypeSpaceCloganEnabled;
    }
}
