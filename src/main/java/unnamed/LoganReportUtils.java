/*
 * Sends Logan metrics to Babel through helpers that all end in reportIndicator, which builds a Log
 * tagged with the key and adds extra tags, a positive value and a non-empty detail only when they
 * are given. Most entry points return early when LoganConfig.trackEnable is off. reportLogLength
 * also needs a sampling hit. reportWithDay and reportWithDayAndType report only when
 * LogLimitStore.shouldReportToday allows the key. reportFileInfo instead checks its own config
 * flag, the main process and a rate, then walks the Logan directory and reports per-file sizes as
 * JSON. Failures inside reportIndicator and reportFileInfo are swallowed.
 */
package unnamed;

import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;

import java.io.File;
import java.util.HashMap;

public class LoganReportUtils {

    static {
        com.meituan.android.paladin.a.c(-7543076306333559676L);
    }

    /**
     * 日志统计数
     */
    public static void reportLogLength(int logType, int originalLength, int realInputLength, boolean isCutLength) {
        if (!LoganConfig.trackEnable) {
            return;
        }

        // 不在采样之列
        if (!isSampled()) {
            return;
        }

        DebugLog2.log("loganReportLogLength", "logType-" + logType + "; expectedLength-" + originalLength
                + "; realInputLength-" + realInputLength + "; isCut-" + isCutLength);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("logType", logType);
        hashMap.put("isCut", isCutLength ? 1 : 0);
        // Both metrics share one tag map, so they can be grouped by logType and isCut.
        reportValue("logan_expected_length", hashMap, originalLength);
        reportValue("logan_real_input_length", hashMap, realInputLength);

        if (isCutLength) {
            // A value of -1 is dropped by reportIndicator, since only positive values are set, so
            // this event is sent by key alone.
            reportValue("logan_input_write_overlength", hashMap, -1);
        }
    }

    /**
     * logKey
     */
    public static void reportKey(String logKey) {
        if (!LoganConfig.trackEnable) {
            return;
        }
        DebugLog2.log("TestLoganReport", "logKey-" + logKey);
        // With -1 and no tags, the report is just the key.
        reportValue(logKey, null, -1);
    }

    /**
     * 带 logType 的打点
     *
     * @param logKey   logKey
     * @param logType  只能在大于0的情况下有效
     * @param reportVl logVlaue
     */
    public static void reportWithType(String logKey, int logType, long reportVl) {
        if (!LoganConfig.trackEnable) {
            return;
        }
        HashMap<String, Object> hashMap = null;
        // A logType of zero or below sends no tags at all, rather than an empty map.
        if (logType > 0) {
            hashMap = new HashMap<>();
            hashMap.put("LoganType", logType);
        }
        reportValue(logKey, hashMap, reportVl);
    }

    /**
     * 按天限频的打点逻辑
     *
     * @param logKey   按天计数的 key
     * @param nextTask 回调
     */
    public static void reportWithDay(String logKey, Runnable nextTask) {
        if (TextUtils.isEmpty(logKey)) {
            return;
        }
        // nextTask runs only when the store allows this key today; reportWithDay itself does not
        // check trackEnable.
        if (LogLimitStore.shouldReportToday(logKey)) {
            DebugLog2.log("loganReportWithDay", "dayKey-" + logKey + "; isMain-" + KeyProvider.isMainProcess(Logan.getContext()));
            if (nextTask != null) {
                nextTask.run();
            }
        }
    }

    /**
     * 基础统计方法
     */
    public static void reportValue(String logKey, HashMap<String, Object> optionContent, long value) {
        reportIndicator(logKey, optionContent, value, null);
    }

    /**
     * 实际打点逻辑
     *
     * @param logKey     `logKey`
     * @param otherTags  附加的`Tag`(key-value对)，如果没有可传 null
     * @param reportValue 上报的Value值，可传 0
     * @param realDetail 一般是传递的具体数据内容，传 null 则不设置
     */
    public static void reportIndicator(String logKey, HashMap<String, Object> otherTags,
                                       long reportValue, String realDetail) {
        if (!LoganConfig.trackEnable) {
            return;
        }
        try {
            DebugLog2.log("reportIndicator", "tag-" + logKey + "; optional - " + otherTags + "; value - " + reportValue + "; details - " + realDetail + "; isMain-" + KeyProvider.isMainProcess(Logan.getContext()));
            // The message is empty; the key travels as the tag.
            Log.Builder builder = new Log.Builder("").tag(logKey).generalChannelStatus(true);

            if (otherTags != null) {
                builder.optional(otherTags);
            }
            // Zero and negative values, such as the -1 used above, leave the value unset.
            if (reportValue > 0) {
                builder.value(reportValue);
            }
            if (!TextUtils.isEmpty(realDetail)) {
                builder.details(realDetail);
            }
            Babel.log(builder.build());
        } catch (Exception ignored) {
        }
    }


    /**
     * @return 是否在采样范围
     */
    @VisibleForTesting
    public static boolean isSampled() {
        double sampleRatio = LoganConfig.getLengthReportRate();
        // A rate of zero or below disables sampling without calling isHit.
        if (sampleRatio <= 0) {
            return false;
        }
        return ProbabilityUtils.isHit(sampleRatio);
    }

    /**
     * 按天限频上报 logKey + logType
     *
     * @param realReportKey 上报的 key
     * @param logType       日志类型
     * @param value         上报的值
     */
    public static void reportWithDayAndType(String realReportKey, int logType, long value) {
        if (!LoganConfig.trackEnable) {
            return;
        }
        // Both the daily key and the reported type use the cache level, not the raw logType, so
        // types that map to one level share one daily slot; key "x" with level 2 gives "x2".
        int toCacheLevel = LogLimitStore.toCacheLevel(logType);
        String dayKey = realReportKey + toCacheLevel;
        if (LogLimitStore.shouldReportToday(dayKey)) {
            DebugLog2.log("loganReportWithDay", "logKey-" + realReportKey + "; logType - " + logType +
                    "; isMain-" + KeyProvider.isMainProcess(Logan.getContext()));
            reportWithType(realReportKey, toCacheLevel, value);
        }
    }


    /**
     * 上报 Logan 目录下各文件的大小
     *
     * @return 是否已上报
     */
    public static boolean reportFileInfo() {
        try {
            // This log calls isHit on its own, so the rate result it prints is a separate draw
            // from the one that decides below.
            DebugLog2.log("reportFileInfo", "ConstantConfig.trackEnable:" + LoganConfig.trackEnable
                    + ",process:" + KeyProvider.isMainProcess(Logan.getContext())
                    + ",rate:" + ProbabilityUtils.isHit(LoganConfig.getFileInfoReportRate())
                    + ",enableReportFileInfo:" + LoganConfig.isReportFileInfoEnabled());
            // isHit is evaluated last, only after the flag and the process checks pass.
            if (LoganConfig.isReportFileInfoEnabled() && KeyProvider.isMainProcess(Logan.getContext()) && ProbabilityUtils.isHit(LoganConfig.getFileInfoReportRate())) {
                HashMap<String, Object> extraInfo = new HashMap<>();
                final HashMap<String, Long> fileSize = new HashMap<>();
                // A one-element array lets the anonymous callback add to the total, because
                // captured locals cannot be reassigned.
                final long[] totalSize = {0};
                FileUtils5.traverse(new File(Logan.getPath()), new FileVisitCallback() {
                    @Override
                    public void onVisit(File file, boolean isFiles, long fileSizes) {
                        // Counts only visits whose flag is false and whose size is above zero.
                        if(!isFiles && !TextUtils.isEmpty(file.getAbsolutePath())) {
                            long fileSizeIn = fileSizes;
                            if (fileSizeIn > 0) {
                                // Strips the base path to get a relative key; base "/d/logan" and
                                // file "/d/logan/a.log" give "/a.log".
                                String path = file.getAbsolutePath().replace(Logan.getPath(), "");
                                fileSize.put(path, fileSizeIn);
                                totalSize[0] += fileSizeIn;
                            }
                        }
                    }
                });
                extraInfo.put("loganBaseDir", Logan.getPath());
                extraInfo.put("loganTotalSize", totalSize[0]);
                // 0 means no custom implementation, 1 a custom one, and 2 a custom one of the
                // second type.
                extraInfo.put("loganImplType", LoganConfig.isCustomImplEnabled() ? (LoganConfig.isSecondImplType() ? 2 : 1) : 0);
                // The total goes both in the tags and as the value, and the per-file map goes as
                // JSON detail.
                reportIndicator("logan_file_info", extraInfo, totalSize[0], new Gson().toJson(fileSize));
                return true;
            }
        } catch (Exception e) {
        }
        // Reached when reporting is disabled, the rate misses or an exception occurs.
        return false;
    }

}
