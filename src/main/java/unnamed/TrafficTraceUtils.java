/*
 * Static helpers for traffic tracing: starting and saving collections of TrafficTrace, summing and
 * scanning JSON arrays of per-record objects, reading and setting boolean flags in the storage
 * channel "new_metrics_trace_config" through TrafficChannelConfigStore, and small classifiers for
 * byte sizes, durations, business names and response codes. The methods keep no state of their own
 * beyond the changeQuickRedirect field, so they can be called in any order. Each first checks
 * PatchProxy.isSupport and, when it holds, returns the dispatched result instead of running its
 * own body.
 */
package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.trace.TrafficTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficTraceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3091409384095736485L);
    }

    /**
     * The loop walks the live values view of the concurrent map. Traces added or removed meanwhile
     * may or may not be visited, and no ConcurrentModificationException is thrown.
     */
    public static void finishTraces(ConcurrentHashMap<String, TrafficTrace> traces, boolean enabled) {
        Object[] args = {traces, new Byte(enabled ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 640632)) {
            PatchProxy.accessDispatch(args, null, redirect, 640632);
            return;
        }
        // Traces already enabled are skipped; the others are switched to enabled, then started.
        for (TrafficTrace trace : traces.values()) {
            if (!trace.isEnabled()) {
                // Each trace that is not yet enabled is passed the caller's enabled value before
                // startTrace runs.
                trace.enableTrace(enabled);
                trace.startTrace();
            }
        }
    }

    /**
     * Adds up a long field over every element of the array. An element that is not an object, or
     * lacks a numeric value for fieldName, is logged and adds 0. Example:
     * [{"a":3},{"b":1},{"a":4}] with "a" returns 7. A long sum wraps on overflow.
     */
    public static long calcFieldTotal(JSONArray array, String fieldName) {
        Object[] args = {array, fieldName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13718783)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 13718783)).longValue();
        }
        long total = 0;
        int i = 0;
        while (i < array.length()) {
            try {
                total += array.getJSONObject(i).getLong(fieldName);
            } catch (JSONException unused) {
                XLog.d("TrafficTraceUtil", "calFieldTotal error trace:", array, "on index", Integer.valueOf(i));
            }
            i++;
        }
        return total;
    }

    /**
     * Reads a flag for scope and key from the same storage channel that setBooleanConfig writes,
     * passing Boolean.FALSE as the default value.
     */
    public static boolean getBooleanConfig(String key, String scope) {
        Object[] args = {key, scope};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14584048)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 14584048)).booleanValue();
        }
        return ((Boolean) TrafficChannelConfigStore.getInstance().getValue(CIPStorageCenter.instance(Metrics.o().m(), "new_metrics_trace_config", 2), scope, key, Boolean.FALSE)).booleanValue();
    }

    /**
     * Uses integer division, so results are truncated, not rounded. Examples: 1023 gives "1023 B",
     * 1536 gives "1 KB", 5000000 gives "4 MB". Negative input falls into the first branch, so -5
     * gives "-5 B".
     */
    public static String formatBytes(long bytes) {
        Object[] args = {new Long(bytes)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 16389728)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 16389728);
        }
        StringBuilder sb = new StringBuilder();
        if (bytes < 1024) {
            sb.append(bytes);
            sb.append(" B");
        } else if (bytes < 1048576) {
            sb.append(bytes / 1024);
            sb.append(" KB");
        } else if (bytes < 1073741824) {
            sb.append(bytes / 1048576);
            sb.append(" MB");
        } else {
            sb.append(bytes / 1073741824);
            sb.append(" GB");
        }
        return sb.toString();
    }

    public static URI createURI(String url, String source) {
        Object[] args = {url, source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6090604)) {
            return (URI) PatchProxy.accessDispatch(args, null, redirect, 6090604);
        }
        try {
            return new URI(url);
        } catch (Throwable unused) {
            // Retry with the multi-argument constructor, which percent-encodes illegal characters
            try {
                URL parsed = new URL(url);
                return new URI(parsed.getProtocol(), parsed.getAuthority(), parsed.getPath(), parsed.getQuery(), parsed.getRef());
            } catch (Throwable th) {
                XLog.e("TrafficTraceUtil", source, "createURI 对URL中的参数进行百分比编码后，构造URI仍然出错:", th.getLocalizedMessage(), "。原始URL:", url);
                // Null is returned only when both attempts fail, including when url is null.
                return null;
            }
        }
    }

    /**
     * Cuts at the first occurrence of the marker. Example: "api_#traffic_time#_123" gives "api". A
     * key without the marker comes back unchanged.
     */
    public static String removeTrafficTimeSuffix(String key) {
        Object[] args = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15597035)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 15597035);
        }
        int indexOf = key.indexOf("_#traffic_time#_");
        if (indexOf != -1) {
            return key.substring(0, indexOf);
        }
        return key;
    }

    /**
     * True only when the map holds Boolean.TRUE under "enableBgPlay". A missing key or a null map
     * gives false. A value of another type, such as the string "true", makes the cast throw
     * ClassCastException.
     */
    public static boolean isEnableBgPlay(Map<String, Object> map) {
        Object[] args = {map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5217481)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 5217481)).booleanValue();
        }
        if (map != null) {
            Boolean bool = (Boolean) map.get("enableBgPlay");
            if (bool == null || !bool.booleanValue()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Matches four exact, case-sensitive names.
     */
    private static boolean isMediaBusiness(String business) {
        Object[] args = {business};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11622725)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 11622725)).booleanValue();
        }
        return "Live".equals(business) || "LiveH5".equals(business) || "vod".equals(business) || "novel".equals(business);
    }

    /**
     * The first element whose key field names a media business decides the result, and later
     * elements are ignored. If reading that element's "enableBgPlay" string throws, the exception
     * is caught and scanning moves on to later elements.
     */
    public static boolean isTopBusinessOrChannelEnableBgPlay(JSONArray array, String key) {
        Object[] args = {array, key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7913755)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 7913755)).booleanValue();
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject jsonObject = array.getJSONObject(i);
                if (isMediaBusiness(jsonObject.getString(key))) {
                    return "true".equals(jsonObject.getString("enableBgPlay"));
                }
            } catch (JSONException unused) {
                XLog.d("TrafficTraceUtil", "isTopBusinessOrChannelEnableBgPlay error trace:", array, "on index", Integer.valueOf(i));
            }
        }
        return false;
    }

    public static void setBooleanConfig(String key, String scope) {
        Object[] args = {key, scope};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 1819971)) {
            PatchProxy.accessDispatch(args, null, redirect, 1819971);
            return;
        }
        // Only Boolean.TRUE is ever written, so no method in this class can clear a flag once it
        // is set.
        TrafficChannelConfigStore.getInstance().putValue(CIPStorageCenter.instance(Metrics.o().m(), "new_metrics_trace_config", 2), scope, key, Boolean.TRUE);
    }

    public static void saveTraces(ConcurrentHashMap<String, TrafficTrace> traces) {
        Object[] args = {traces};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5336536)) {
            PatchProxy.accessDispatch(args, null, redirect, 5336536);
            return;
        }
        // Any Throwable from one trace is logged, and the remaining traces are still saved.
        for (TrafficTrace trace : traces.values()) {
            try {
                trace.saveTraceToStorage();
            } catch (Throwable th) {
                XLog.e("TrafficTraceUtil", "saveTrace 出错，trace:", trace.getName(), "，错误信息:", th.getLocalizedMessage());
            }
        }
    }

    public static long positiveDifference(long end, long start) {
        Object[] args = {new Long(end), new Long(start)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3511412)) {
            return ((Long) PatchProxy.accessDispatch(args, null, redirect, 3511412)).longValue();
        }
        // A zero or negative value on either side gives 0. Two positive longs cannot overflow when
        // subtracted. Examples: (1500, 1000) gives 500, (1000, 1500) gives 0.
        if (end <= 0 || start <= 0) {
            return 0;
        }
        long difference = end - start;
        if (difference > 0) {
            return difference;
        }
        return 0;
    }

    public static String getTimeBucket(long duration) {
        Object[] args = {new Long(duration)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 5875644)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 5875644);
        } else if (duration <= 30) {
            return "M_30";
        } else {
            if (duration <= 60) {
                return "M_60";
            }
            if (duration <= 120) {
                return "M_120";
            }
            return "M>120";
        }
    }

    public static boolean isLiveOrVodBusiness(String business, String channel) {
        Object[] args = {business, channel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11736258)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 11736258)).booleanValue();
        }
        // Unlike isMediaBusiness, "novel" is checked against channel, not business. So ("novel",
        // "x") gives false, while ("x", "novel") gives true.
        return "Live".equals(business) || "LiveH5".equals(business) || "vod".equals(business) || "novel".equals(channel);
    }

    public static boolean isSuccessOrRedirectCode(int code) {
        Object[] args = {new Integer(code)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 15482989)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 15482989)).booleanValue();
        }
        // True for 100–103, any 2xx (integer division maps 200–299 to 2), 300–307, 450–460, and
        // the three listed negative codes. Examples: 304 and 455 give true, 308 and 404 give
        // false.
        if ((code < 100 || code > 103) && code / 100 != 2 && ((code < 300 || code > 307) && ((code < 450 || code > 460) && code != -513 && code != -596 && code != -597))) {
            return false;
        }
        return true;
    }
}
