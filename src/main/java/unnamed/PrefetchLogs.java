/*
 * Static helpers that turn lists of PrefetchModel into log text: match counts, the largest reduce
 * time, how many use the UPDATE cache mode, and the first model's schema URL. Each method first
 * asks PatchProxy whether a patch is registered under its own numeric key. If one is, the call
 * goes to that patch and its result is returned. Otherwise the method walks the list directly.
 * None of these methods keeps any state between calls.
 */
package unnamed;

import com.meituan.android.mrn.prefetch.PrefetchCacheMode;
import com.dianping.prenetwork.PrefetchModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PrefetchLogs {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3634399405019568653L);
    }

    public PrefetchLogs() {
    }

    public static String formatTimestamp(long timestamp) {
        Object[] objArr = new Object[]{new Long(timestamp)};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogs.changeQuickRedirect;
        // A patched implementation, when present, replaces the whole body below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1369677)) {
            return (String)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1369677);
        } else {
            // Calendar.getInstance uses the default time zone and locale, so the same timestamp
            // can format differently on different devices.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            Date date = cal.getTime();
            // A new SimpleDateFormat is made on each call, so concurrent callers share no
            // formatter; the milliseconds follow a colon as three digits.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            return sdf.format(date);
        }
    }

    public static String describeMatchCounts(List<PrefetchModel> models) {
        Object[] objArr = new Object[]{models};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6911819)) {
            return (String)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6911819);
        } else {
            int successCount = 0;

            PrefetchModel model;
            // The loop body only fetches the next model; the update clause then adds 1 when that
            // model's statisticsValid is true.
            for(Iterator iterator = models.iterator(); iterator.hasNext(); successCount += model.statisticsValid ? 1 : 0) {
                model = (PrefetchModel)iterator.next();
            }

            // The forwarded count is size minus matched, e.g. 5 models with 3 valid give 5, 3 and
            // 2; an empty list gives 0 for all three.
            return "提前请求" + models.size() + "个，匹配" + successCount + "个，转发" + (models.size() - successCount) + "个";
        }
    }

    public static String describeMaxReduceTime(List<PrefetchModel> models) {
        Object[] objArr = new Object[]{models};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13695040)) {
            return (String)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13695040);
        } else {
            // Starting at 0 means an empty list, or one with only negative reduce times, reports
            // "0ms".
            long maxReduceTime = 0L;

            PrefetchModel model;
            // Keeps the running maximum, e.g. reduce times 30, 120, 80 give 120 and then "120ms".
            for(Iterator iterator = models.iterator(); iterator.hasNext(); maxReduceTime = model.getReduceTime() > maxReduceTime ? model.getReduceTime() : maxReduceTime) {
                model = (PrefetchModel)iterator.next();
            }

            return maxReduceTime + "ms";
        }
    }

    public static int countUpdates(List<PrefetchModel> models) {
        Object[] objArr = new Object[]{models};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 536148)) {
            // A patched result comes back boxed and is unboxed here.
            return (Integer)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 536148);
        } else {
            int count = 0;

            PrefetchModel model;
            // Cache modes are compared by reference against PrefetchCacheMode.UPDATE.
            for(Iterator iterator = models.iterator(); iterator.hasNext(); count += model.cacheMode == PrefetchCacheMode.UPDATE ? 1 : 0) {
                model = (PrefetchModel)iterator.next();
            }

            return count;
        }
    }

    public static String describeUpdates(List<PrefetchModel> models) {
        Object[] objArr = new Object[]{models};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogs.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8036171)) {
            return (String)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8036171);
        } else {
            int updateCount = 0;

            PrefetchModel model;
            // Counts the same way as countUpdates, but wraps the result in a log phrase.
            for(Iterator iterator = models.iterator(); iterator.hasNext(); updateCount += model.cacheMode == PrefetchCacheMode.UPDATE ? 1 : 0) {
                model = (PrefetchModel)iterator.next();
            }

            return "使用后更新" + updateCount + "个";
        }
    }

    public static String getSchemaUrl(List<PrefetchModel> models) {
        Object[] objArr = new Object[]{models};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogs.changeQuickRedirect;
        // Only the first model is read, so the list must be non-empty, or get(0) throws.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16115414) ? (String)PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16115414) : models.get(0).schemaUrl;
    }
}
