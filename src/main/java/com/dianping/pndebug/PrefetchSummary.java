/*
 * Turns a list of PrefetchModel records into short summary values: the first record's schema URL,
 * matched versus forwarded counts, how many records use the UPDATE cache mode, the largest reduce
 * time, and a readable timestamp. Every method is static and stateless apart from the shared
 * changeQuickRedirect field, so callers can use them in any order. Each method first offers its
 * call to PatchProxy and runs its own body only when no replacement is reported.
 */
package com.dianping.pndebug;

import com.meituan.android.mrn.prefetch.PrefetchCacheMode;
import com.dianping.prenetwork.PrefetchModel;
import com.meituan.android.paladin.Tracer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 数据展示工具类
 */
public class PrefetchSummary {
    /**
     * Shared by every method below as the argument to PatchProxy.isSupport and accessDispatch; it
     * stays null unless something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        // Runs once, when the class is first loaded.
        Tracer.trace("74f954905eee5e17b969506f6504bbe4");
    }

    public static String getFirstSchemaUrl(List<PrefetchModel> logs) {
        Object[] params = new Object[]{logs};
        ChangeQuickRedirect changeQuickRedirect = PrefetchSummary.changeQuickRedirect;
        // When isSupport returns true, the value from accessDispatch is returned and the body
        // below is skipped.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "2ce1b8827d9abbddd9076e0e8e8d6112", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "2ce1b8827d9abbddd9076e0e8e8d6112");
        }
        // Reads only index 0, so an empty list throws IndexOutOfBoundsException and a null list
        // throws NullPointerException.
        return logs.get(0).schemaUrl;
    }

    public static String describeMatchStats(List<PrefetchModel> logs) {
        Object[] params = new Object[]{logs};
        ChangeQuickRedirect changeQuickRedirect = PrefetchSummary.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "5b3e31be89a5d06432497a5d892ce3e6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "5b3e31be89a5d06432497a5d892ce3e6");
        }
        int correctCount = 0;
        // A record counts as matched only when its statisticsValid flag is set.
        for (PrefetchModel log : logs) {
            if (log.statisticsValid) {
                correctCount += 1;
            }
        }
        // For 5 records with 3 valid ones, this builds 提前请求5个，匹配3个，转发2个.
        StringBuilder builder = new StringBuilder();
        builder.append("提前请求");
        builder.append(logs.size());
        builder.append("个，匹配");
        builder.append(correctCount);
        builder.append("个，转发");
        // The forwarded count is not stored anywhere; it is every record that was not counted as
        // matched.
        builder.append(logs.size() - correctCount);
        builder.append("个");
        return builder.toString();
    }

    public static String describeUpdateCount(List<PrefetchModel> logs) {
        Object[] params = new Object[]{logs};
        ChangeQuickRedirect changeQuickRedirect = PrefetchSummary.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "fa3a3a84af221d5080a571ce0a45acc1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "fa3a3a84af221d5080a571ce0a45acc1");
        }
        int updateCount = 0;
        for (PrefetchModel log : logs) {
            // Uses the same UPDATE test as countUpdates, so a change here must be made there too,
            // or the text and the number will disagree.
            if (log.cacheMode == PrefetchCacheMode.UPDATE) {
                updateCount += 1;
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append("使用后更新");
        builder.append(updateCount);
        builder.append("个");
        return builder.toString();
    }

    /**
     * Returns the bare count that describeUpdateCount embeds in its text.
     */
    public static int countUpdates(List<PrefetchModel> logs) {
        Object[] params = new Object[]{logs};
        ChangeQuickRedirect changeQuickRedirect = PrefetchSummary.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "6c27a9bc97f93f156409fdb09b2eaf31", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "6c27a9bc97f93f156409fdb09b2eaf31");
        }
        int updateCount = 0;
        for (PrefetchModel log : logs) {
            if (log.cacheMode == PrefetchCacheMode.UPDATE) {
                updateCount += 1;
            }
        }
        return updateCount;
    }

    public static String describeMaxReduceTime(List<PrefetchModel> logs) {
        Object[] params = new Object[]{logs};
        ChangeQuickRedirect changeQuickRedirect = PrefetchSummary.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "f45b78e633f1e3ee24a338db1891cb69", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "f45b78e633f1e3ee24a338db1891cb69");
        }
        // Because the maximum starts at 0, an empty list or all non-positive reduce times gives
        // 0ms.
        long maxReduceTime = 0;
        for (PrefetchModel log : logs) {
            // getReduceTime is called again when a new maximum is found, so it must return the
            // same value on repeated calls.
            if (log.getReduceTime() > maxReduceTime) {
                maxReduceTime = log.getReduceTime();
            }
        }
        return (maxReduceTime + "ms");
    }

    public static String formatTime(long timeInMs) {
        // The primitive is boxed here because the params array holds Objects.
        Object[] params = new Object[]{new Long(timeInMs)};
        ChangeQuickRedirect changeQuickRedirect = PrefetchSummary.changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "bad7476f3ce2c803ae310acb2bb145af", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "bad7476f3ce2c803ae310acb2bb145af");
        }
        // Calendar.getInstance uses the device's default time zone, so the same millisecond value
        // can print differently on another device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMs);
        Date date = calendar.getTime();
        // Milliseconds follow a colon rather than a dot, giving text such as 14:03:07:045, and a
        // new formatter is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(date);
    }
}
