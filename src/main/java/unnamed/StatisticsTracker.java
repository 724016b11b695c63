/*
 * Static helpers that record page starts, page ends, clicks and module views. Each event is first
 * logged when EPassportSdkManager reports a test tracker, then sent to the EPassportSdkManager
 * track adapter if one is set, otherwise to the Statistics channel if Statistics is initialized,
 * and otherwise dropped. The plain variants supply a fresh empty parameter map, and each method
 * defers to a registered PatchProxy patch when present.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class StatisticsTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8946926749175540874L);
    }

    public static void disableAutoPageTracking(@NonNull String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        // A null receiver is passed because the method is static; when a patch handles the call,
        // Statistics is not touched.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3318951)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3318951);
            return;
        }
        Statistics.disableAutoPVPD(str);
    }

    /**
     * A new HashMap per call, so parameters added to one event's map never leak into another.
     */
    private static Map<String, Object> newParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9589197)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9589197);
        }
        return new HashMap();
    }

    /**
     * Parameters are pageInfoKey, cid and bid in that order, as the log format below shows.
     */
    public static void trackClick(@NonNull String str, @NonNull String str2, @NonNull String str3) {
        Object[] objArr = {str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7317458)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7317458);
        } else {
            trackClickWithParams(str, str2, str3, newParams());
        }
    }

    public static void trackClickWithParams(@NonNull String str, @NonNull String str2, @NonNull String str3, Map<String, Object> map) {
        Object[] objArr = {str, str2, str3, map};
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3211897)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3211897);
            return;
        }
        // Logging happens before routing, so a test tracker logs the click even when neither sink
        // accepts it.
        if (EPassportSdkManager.isTestTracker()) {
            // The format lists bid (str3) before cid (str2), matching the argument order sent
            // below.
            LogHelper.logInfo("StatUtil", String.format("Click Tracker : pageInfoKey=[%s], bid=[%s], cid=[%s]", str, str3, str2));
        }
        if (EPassportSdkManager.getTrackAdapter() != null) {
            // The adapter receives no map, so extra parameters reach only the Statistics path.
            EPassportSdkManager.getTrackAdapter().d(str, str3, str2);
        } else if (Statistics.isInitialized()) {
            // Statistics is skipped before it is initialized, so a click tracked then, with no
            // adapter set, is lost.
            Statistics.getChannel().writeModelClick(str, str3, map, str2);
        }
    }

    /**
     * Page end for pageInfoKey str and cid str2.
     */
    public static void trackPageEnd(@NonNull String str, @NonNull String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15706180)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15706180);
            return;
        }
        if (EPassportSdkManager.isTestTracker()) {
            LogHelper.logInfo("StatUtil", String.format("PageEnd Tracker : pageInfoKey=[%s], cid=[%s]", str, str2));
        }
        if (EPassportSdkManager.getTrackAdapter() != null) {
            EPassportSdkManager.getTrackAdapter().a(str, str2);
        } else if (Statistics.isInitialized()) {
            // An empty map from newParams is the only parameter set a page end ever carries.
            Statistics.getChannel().writePageDisappear(str, str2, newParams());
        }
    }

    /**
     * Plain variant of trackPageStartWithParams with an empty map.
     */
    public static void trackPageStart(@NonNull String str, @NonNull String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2131366)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2131366);
        } else {
            trackPageStartWithParams(str, str2, newParams());
        }
    }

    public static void trackPageStartWithParams(@NonNull String str, @NonNull String str2, Map<String, Object> map) {
        Object[] objArr = {str, str2, map};
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1243702)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1243702);
            return;
        }
        if (EPassportSdkManager.isTestTracker()) {
            LogHelper.logInfo("StatUtil", String.format("PageStart Tracker : pageInfoKey=[%s], cid=[%s]", str, str2));
        }
        // Same routing as a click: the adapter, when set, takes precedence and receives only the
        // key and cid.
        if (EPassportSdkManager.getTrackAdapter() != null) {
            EPassportSdkManager.getTrackAdapter().c(str, str2);
        } else if (Statistics.isInitialized()) {
            Statistics.getChannel().writePageView(str, str2, map);
        }
    }

    /**
     * Same argument order as trackClick: pageInfoKey, cid, bid.
     */
    public static void trackView(@NonNull String str, @NonNull String str2, @NonNull String str3) {
        Object[] objArr = {str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4762288)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4762288);
        } else {
            trackViewWithParams(str, str2, str3, newParams());
        }
    }

    /**
     * map may be empty; it is forwarded unchanged to writeModelView and never to the adapter.
     */
    public static void trackViewWithParams(@NonNull String str, @NonNull String str2, @NonNull String str3, Map<String, Object> map) {
        Object[] objArr = {str, str2, str3, map};
        ChangeQuickRedirect changeQuickRedirect = StatisticsTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1036499)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1036499);
            return;
        }
        if (EPassportSdkManager.isTestTracker()) {
            LogHelper.logInfo("StatUtil", String.format("View Tracker : pageInfoKey=[%s], bid=[%s], cid=[%s]", str, str3, str2));
        }
        if (EPassportSdkManager.getTrackAdapter() != null) {
            // As with clicks, bid is passed before cid to both the adapter and writeModelView.
            EPassportSdkManager.getTrackAdapter().b(str, str3, str2);
        } else if (Statistics.isInitialized()) {
            Statistics.getChannel().writeModelView(str, str3, map, str2);
        }
    }
}
