/*
 * Static helpers that decide whether FFP events belong to the same page trace. A trace id can come
 * from three sources: the tags of a page info, the extra map of a report event (both under the key
 * ffp_trace_id), or the startEvent of a log event. isSameTrace combines isTagEqual with
 * matchesPageName, and each helper first offers the call to PatchProxy. Every lookup returns null
 * when the object it needs, or that object's map, is null.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class FFPTraceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5427254226764807715L);
    }

    public static String getTraceIdFromPage(FFPPageInfo pageInfo) {
        Object[] objArr = {pageInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3207473)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3207473);
        }
        if (pageInfo != null && pageInfo.getTags() != null) {
            return extractTraceId(pageInfo.getTags());
        }
        return null;
    }

    public static String getTraceIdFromEvent(FFPReportListener.IReportEvent reportEvent) {
        Object[] objArr = {reportEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11259182)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11259182);
        }
        if (reportEvent != null && reportEvent.extraMap() != null) {
            return extractTraceId(reportEvent.extraMap());
        }
        return null;
    }

    /**
     * The stored value is turned into a string with toString, so an Integer 42 becomes "42".
     */
    private static String extractTraceId(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 263284)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 263284);
        }
        if (map == null) {
            return null;
        }
        Object obj = map.get("ffp_trace_id");
        if (obj == null) {
            return null;
        }
        return obj.toString();
    }

    /**
     * str must contain a slash, and only the part after the first slash is compared with str2. For
     * example, "app/pages/index" matches "pages/index". A null str, or one without a slash, gives
     * false.
     */
    public static boolean matchesPageName(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 990530)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 990530)).booleanValue();
        }
        if (str != null) {
            int indexOf = str.indexOf("/");
            if (indexOf >= 0) {
                String substring = str.substring(indexOf + 1);
                if (str2.equals(substring)) {
                    return true;
                }
                // If the exact comparison fails, both sides pass through PageKeys.stripQuery and
                // are compared again with TextUtils.equals.
                return TextUtils.equals(PageKeys.stripQuery(substring), PageKeys.stripQuery(str2));
            }
            return false;
        }
        return false;
    }

    public static boolean isTagEqual(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1023842)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1023842)).booleanValue();
        }
        // When MSCHornRollbackConfig.y() returns false, every pair of tags counts as equal.
        if (!MSCHornRollbackConfig.y()) {
            return true;
        }
        // Tags are compared only when both are non-empty. If either is null or empty the result is
        // true, so ("", "t1") matches.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            return TextUtils.equals(str, str2);
        }
        return true;
    }

    public static String getTraceIdFromLogEvent(FFPLogEvent logEvent) {
        Object[] objArr = {logEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13173501)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13173501);
        }
        if (logEvent == null) {
            return null;
        }
        // The log event's startEvent may itself be null, and getTraceIdFromStart then returns
        // null.
        return getTraceIdFromStart(logEvent.startEvent);
    }

    public static String getTraceIdFromStart(FFPStartEvent startEvent) {
        Object[] objArr = {startEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5187506)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5187506);
        }
        if (startEvent == null) {
            return null;
        }
        return startEvent.traceId;
    }

    public static boolean isSameTrace(String str, String str2, String str3, String str4) {
        Object[] objArr = {str, str2, str3, str4};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10649475)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10649475)).booleanValue();
        }
        // str and str2 are tags, str3 and str4 are page names. Page names are not checked once the
        // tags differ.
        return isTagEqual(str, str2) && matchesPageName(str3, str4);
    }
}
