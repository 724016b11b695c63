/*
 * Helpers for reporting: merging parameter maps, turning a RaptorLog into a Babel log record, and
 * supplying a channel string. Each method first asks PatchProxy whether a patch replaces it. If
 * one does, the patch's result is returned and the method's own body is skipped. The methods share
 * no state other than the static changeQuickRedirect.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.raptor.linker.RaptorLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2337728884786619136L);
    }

    /**
     * Changes and returns the caller's map rather than a copy; later list entries overwrite
     * earlier keys and null entries are skipped. For example, {a=1} with [{a=2}, null, {b=3}]
     * becomes {a=2, b=3}. A null map or list yields a new empty HashMap instead.
     */
    public static Map<String, Object> mergeParams(Map<String, Object> map, List<Map<String, Object>> list) {
        Object[] objArr = {map, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14724451)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14724451);
        } else if (map == null || list == null) {
            return new HashMap<>();
        } else {
            for (Map<String, Object> next : list) {
                if (next != null) {
                    map.putAll(next);
                }
            }
            return map;
        }
    }

    /**
     * raptorLog must be non-null; a log with an empty tag or category is dropped without any
     * report.
     */
    public static void reportLog(RaptorLog raptorLog) {
        Object[] objArr = {raptorLog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9004864)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9004864);
        } else if (!TextUtils.isEmpty(raptorLog.getTag()) && !TextUtils.isEmpty(raptorLog.getCategory())) {
            Log.Builder builder = new Log.Builder("content").tag(raptorLog.getTag()).reportChannel(raptorLog.getCategory()).lv4LocalStatus(true).newLogStatus(true).value(raptorLog.getValue());
            if (raptorLog.getOptional() != null) {
                builder.optional(raptorLog.getOptional());
            }
            Babel.logRT(builder.build());
        }
    }

    /**
     * The argument is ignored: unless patched, the same constant is returned for every input.
     */
    public static String getChannel(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2481649) ? (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2481649) : "prism-knb-new";
    }
}
