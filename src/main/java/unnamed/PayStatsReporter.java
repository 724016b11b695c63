/*
 * Sends pay-related analytics events (model views, page views and system checks) to the statistics
 * channel named "pay", keying each event by a page-info key built from the caller's target object.
 * Every method first checks PatchProxy and hands the call to a registered patch if one is present.
 * Model-view and page-view extras are nested under a "custom" key, while system-check extras go
 * through as given.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.bizpaysdk.mtbizpaylogger.MTBizPayLogger;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class PayStatsReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-871529626973174428L);
    }

    /**
     * Reports a model-view event; when Statistics is not initialized it only logs, and any
     * exception is logged rather than thrown.
     */
    public static void reportModelView(Object target, String category, String bid, Map<String, Object> extraParams) {
        Object[] objArr = {target, category, bid, extraParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method id, the patch runs instead and the body below
        // is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4162610)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4162610);
            return;
        }
        try {
            if (!Statistics.isInitialized()) {
                MTBizPayLogger.f("{0}, 灵犀未初始化!!!", "MTBizPayLXStatistics");
                return;
            }
            // A null extraParams yields an empty map rather than a map holding a null "custom"
            // entry.
            Map<String, Object> hashMap = new HashMap<>();
            if (extraParams != null) {
                hashMap.put("custom", extraParams);
            }
            // The argument order differs from writePageView: bid comes before the map and category
            // comes last.
            getPayChannel().writeModelView(AppUtil.generatePageInfoKey(target), bid, hashMap, category);
        } catch (Exception e) {
            e.printStackTrace();
            MTBizPayLogger.f("{0}, lxReportMV exception:{1}", "MTBizPayLXStatistics", e);
        }
    }

    public static void reportPageView(Object target, String category, Map<String, Object> extraParams) {
        Object[] objArr = {target, category, extraParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10148720)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10148720);
            return;
        }
        // Unlike the other reporters, this one rejects a null target or empty category up front,
        // does not check Statistics initialization and has no catch, so exceptions from the
        // channel reach the caller.
        if (target == null || TextUtils.isEmpty(category)) {
            MTBizPayLogger.f("{0}, lxReportPV, invalid param", "MTBizPayLXStatistics");
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        if (extraParams != null) {
            hashMap.put("custom", extraParams);
        }
        getPayChannel().writePageView(AppUtil.generatePageInfoKey(target), category, hashMap);
    }

    public static void reportSystemCheck(Object target, String category, String bid, Map<String, Object> extraParams) {
        Object[] objArr = {target, category, bid, extraParams};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12915940)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12915940);
            return;
        }
        try {
            if (!Statistics.isInitialized()) {
                MTBizPayLogger.f("{0}, 灵犀未初始化!!!", "MTBizPayLXStatistics");
            } else {
                // extraParams is passed straight through, not wrapped under "custom", and may be
                // null.
                getPayChannel().writeSystemCheck(AppUtil.generatePageInfoKey(target), bid, extraParams, category);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MTBizPayLogger.f("{0}, lxReportSC exception:{1}", "MTBizPayLXStatistics", e);
        }
    }

    /**
     * Looks up the "pay" channel on every call rather than caching it.
     */
    private static Channel getPayChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2228391)) {
            return (Channel) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2228391);
        }
        return Statistics.getChannel("pay");
    }
}
