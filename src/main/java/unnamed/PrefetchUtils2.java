/*
 * Builds parameter maps for prefetch reporting and sends them to Babel. buildPrefetchParams puts
 * only the non-empty values under fixed keys, and reportToBabel wraps a map in a log entry and
 * reports it, catching any exception so reporting can't break the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.android.data.prefetch.PrefetchLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PrefetchUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3732604878539724860L);
    }

    public static Map<String, Object> buildPrefetchParams(String key, String requestUrl, String status) {
        Object[] params = {key, requestUrl, status};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 4238310)) {
            return (Map) PatchProxy.accessDispatch(params, null, redirect, 4238310);
        }
        // TextUtils.isEmpty is true for both null and "", so such arguments leave their key out;
        // with all three empty the map is empty.
        Map<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(key)) {
            hashMap.put("prefetch_key", key);
        }
        if (!TextUtils.isEmpty(requestUrl)) {
            hashMap.put("prefetch_requestUrl", requestUrl);
        }
        if (!TextUtils.isEmpty(status)) {
            hashMap.put("prefetch_status", status);
        }
        return hashMap;
    }

    /**
     * 上报到 Babel
     *
     * @param tag Babel tag
     * @param map 上报参数
     */
    public static void reportToBabel(String tag, Map<String, Object> map) {
        Object[] params = {tag, map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static method, so PatchProxy gets null as the target.
        if (PatchProxy.isSupport(params, null, redirect, 5585212)) {
            PatchProxy.accessDispatch(params, null, redirect, 5585212);
            return;
        }
        try {
            // The map travels as the entry's optional fields on a fixed report channel.
            Babel.logRT(new Log.Builder("").tag(tag).reportChannel("prism-knb-new").lv4LocalStatus(true).newLogStatus(true).optional(map).build());
        } catch (Exception e) {
            // Failures are only logged, never rethrown.
            PrefetchLog.b("prefetchSDK", "BabelUtils", "report exception", e);
        }
    }
}
