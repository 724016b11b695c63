/*
 * Static helpers for network code. They build and emit log lines, find ABI-specific native
 * libraries under the app's files directory, parse epoch-millisecond dates and ampersand-separated
 * error strings, and merge selected fields between two JSON strings. They also map protocol names,
 * TLS version codes and connection-type codes to readable names. Every method except getBuildAbi
 * first runs a PatchProxy check that can replace its body with a dispatched result. logWarn and
 * logDebug both format text through buildLogMessage, which uses the shared Gson instance;
 * mergeJsonStrings parses with a Gson passed in by the caller and hands the field copying to
 * mergeJsonFields.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.TlsVersion;

public class CronetUtils {
    /**
     * Patch hook read by each PatchProxy check in this class; every method copies it to a local
     * once, so its isSupport test and its accessDispatch call see the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single Gson instance, created in the static initializer and used only by buildLogMessage to
     * serialize non-Comparable arguments.
     */
    public static final Gson gson;

    static {
        com.meituan.android.paladin.a.c(-4810773130612759863L);
        gson = new Gson();
    }

    @NonNull
    public static StringBuilder buildLogMessage(Object... objArr) {
        // The varargs array is wrapped in another Object[] for the patch check; every method below
        // repeats this pattern with its own id.
        Object[] objArr2 = {objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 8230256)) {
            return (StringBuilder) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 8230256);
        }
        StringBuilder sb = new StringBuilder("Cronet>>> ");
        if (objArr == null) {
            return sb;
        }
        for (Object obj : objArr) {
            if (obj == null) {
                sb.append("null");
            } else {
                if (!(obj instanceof Comparable)) {
                    try {
                        obj = gson.toJson(obj);
                    } catch (Throwable unused) {
                        // fall back to the object's own string form
                    }
                }
                sb.append(obj);
            }
        }
        return sb;
    }

    /**
     * Returns the device's primary ABI as reported by Build.CPU_ABI; this is the only method with
     * no patch check.
     */
    private static String getBuildAbi() {
        return Build.CPU_ABI;
    }

    /**
     * Opens the storage named after the package plus "_net_cronet", so each app gets its own
     * store; for example, "com.example.app" uses "com.example.app_net_cronet".
     */
    public static CIPStorageCenter getCronetStorage(@NonNull Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7898173)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7898173);
        }
        return CIPStorageCenter.instance(context, context.getPackageName() + "_net_cronet", 2);
    }

    /**
     * Returns the second date minus the first in milliseconds, so a later second date gives a
     * positive value; for example, 1000 and 1500 give 500. If either date is null, the result is
     * -1.
     */
    public static long diffMillis(Date date, Date date2) {
        Object[] objArr = {date, date2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11711552)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11711552)).longValue();
        }
        if (date == null || date2 == null) {
            return -1L;
        }
        return date2.getTime() - date.getTime();
    }

    /**
     * Reads the string as epoch milliseconds; for example, "1500" gives a Date 1.5 seconds after
     * the epoch. Null or empty input returns null, and non-numeric text prints the stack trace and
     * also returns null.
     */
    public static Date parseDate(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11878376)) {
            return (Date) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11878376);
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new Date(Long.parseLong(str));
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Prints to standard output only when isInternalTestEnv() is true and the array is non-null;
     * because of the else-if, a patched call never prints.
     */
    public static void logDebug(Object... objArr) {
        Object[] objArr2 = {objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 5799620)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 5799620);
        } else if (CronetConfigManager.isInternalTestEnv() && objArr != null) {
            System.out.println(buildLogMessage(objArr));
        }
    }

    /**
     * Builds the message once, writes it to Logan with 3 as the second argument, then passes the
     * finished string to logDebug. There the string counts as a Comparable argument, so it appears
     * on the test console with a second "Cronet>>> " prefix.
     */
    public static void logWarn(Object... objArr) {
        Object[] objArr2 = {objArr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, 4694533)) {
            PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, 4694533);
            return;
        }
        if (objArr == null) {
            return;
        }
        String charSequence = buildLogMessage(objArr).toString();
        Logan.w(charSequence, 3);
        logDebug(charSequence);
    }

    /**
     * Returns a deep copy of the first object in which each listed key found in both objects takes
     * the second object's value. Keys present only in the second object are not added, and only
     * the copy is changed. Example: {a:1,b:2} and {b:9,c:7} with keys [b,c] give {a:1,b:9}.
     */
    private static JsonObject mergeJsonFields(JsonObject jsonObject, JsonObject jsonObject2, List<String> list) {
        Object[] objArr = {jsonObject, jsonObject2, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3699825)) {
            return (JsonObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3699825);
        }
        JsonObject deepCopy = jsonObject.deepCopy();
        for (String str : list) {
            if (jsonObject2.has(str) && jsonObject.has(str)) {
                deepCopy.add(str, jsonObject2.get(str));
            }
        }
        return deepCopy;
    }

    /**
     * Looks for filesDir/dynlib/<abi>/<name>, first using the ABI chosen from process bitness,
     * then using Build.CPU_ABI. The second path is tried only when its ABI differs from the first,
     * and null means no file was found. Example: a 64-bit process checks dynlib/arm64-v8a/<name>;
     * if that file is absent and CPU_ABI is "x86_64", it then checks dynlib/x86_64/<name>.
     */
    public static String findNativeLibPath(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4341059)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4341059);
        }
        String str2 = context.getFilesDir() + File.separator + "dynlib";
        String preferredAbi = getPreferredAbi();
        String buildAbi = getBuildAbi();
        String str3 = str2 + File.separator + preferredAbi + File.separator + str;
        String str4 = str2 + File.separator + buildAbi + File.separator + str;
        if (new File(str3).exists()) {
            return str3;
        }
        if (TextUtils.equals(preferredAbi, buildAbi) || !new File(str4).exists()) {
            return null;
        }
        return str4;
    }

    /**
     * Returns "arm64-v8a" when ProcessUtils reports a 64-bit process and "armeabi" otherwise,
     * whatever the actual CPU architecture.
     */
    private static String getPreferredAbi() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1338641)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1338641);
        }
        return ProcessUtils.is64Bit() ? "arm64-v8a" : "armeabi";
    }

    /**
     * Splits the input on "&": the first part becomes new_origin_err_code and the second
     * new_retry_count. Any remaining parts are collected in order into a list under
     * new_strategys_used. All values are strings. Example: "-101&2&a&b" gives
     * {new_origin_err_code:"-101", new_retry_count:"2", new_strategys_used:[a,b]}. Null or empty
     * input, or a thrown error, returns whatever the map holds at that point.
     */
    public static HashMap<String, Object> parseErrorInfo(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12459933)) {
            return (HashMap) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12459933);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            if (TextUtils.isEmpty(str)) {
                return hashMap;
            }
            String[] split = str.split("&");
            // String.split drops trailing empty strings, so input made only of separators, such as
            // "&&", gives a zero-length array and an empty map.
            if (split.length <= 0) {
                return hashMap;
            }
            hashMap.put("new_origin_err_code", split[0]);
            if (split.length > 1) {
                hashMap.put("new_retry_count", split[1]);
            }
            if (split.length > 2) {
                ArrayList arrayList = new ArrayList();
                for (int i = 2; i < split.length; i++) {
                    arrayList.add(split[i]);
                }
                hashMap.put("new_strategys_used", arrayList);
            }
            return hashMap;
        } catch (Throwable th) {
            th.printStackTrace();
            return hashMap;
        }
    }

    /**
     * Returns null unchanged. "unknown" becomes Protocol.HTTP_1_1's string ("http/1.1"), and any
     * name containing "h3" or "quic" becomes Protocol.QUIC's string ("quic"), so "h3-29" gives
     * "quic". Anything else passes through unchanged. The "unknown" test runs before the substring
     * tests.
     */
    public static String mapProtocolName(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9022000)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9022000);
        }
        return str != null ? "unknown".equals(str) ? Protocol.HTTP_1_1.toString() : (str.contains("h3") || str.contains("quic")) ? Protocol.QUIC.toString() : str : str;
    }

    /**
     * Copies the listed keys from str2 onto str and returns the result as JSON. Empty str returns
     * "". Empty str2, or a null or empty key list, returns str unchanged. If str parses to null
     * the result is "", and if str2 parses to null the result is str. Any error while parsing or
     * serializing also returns str. Example: {"a":1,"b":2}, {"b":9} and keys [b] give
     * {"a":1,"b":9}.
     */
    public static String mergeJsonStrings(Gson gson2, List<String> list, String str, String str2) {
        Object[] objArr = {gson2, list, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9871996)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9871996);
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (TextUtils.isEmpty(str2)) {
            return str;
        }
        if (list != null && !list.isEmpty()) {
            try {
                JsonObject jsonObject = gson2.fromJson(str, JsonObject.class);
                JsonObject jsonObject2 = gson2.fromJson(str2, JsonObject.class);
                if (jsonObject == null) {
                    return "";
                }
                return jsonObject2 == null ? str : gson2.toJson(mergeJsonFields(jsonObject, jsonObject2, list));
            } catch (Throwable unused) {
                return str;
            }
        }
        return str;
    }

    /**
     * Maps codes 2 to 6 to OkHttp's Java names for SSL 3.0 through TLS 1.3, for example 5 gives
     * "TLSv1.2". Code 7 gives "QUIC", and every other code, including 0 and 1, gives "unknown".
     */
    public static String getTlsVersionName(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5631065)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5631065);
        }
        switch (i) {
            case 2:
                return TlsVersion.SSL_3_0.javaName();
            case 3:
                return TlsVersion.TLS_1_0.javaName();
            case 4:
                return TlsVersion.TLS_1_1.javaName();
            case 5:
                return TlsVersion.TLS_1_2.javaName();
            case 6:
                return TlsVersion.TLS_1_3.javaName();
            case 7:
                return "QUIC";
            default:
                return "unknown";
        }
    }

    /**
     * Maps codes 0 to 8 to labels. Both 0 and any unmatched code read as unknown, but an unmatched
     * code keeps its number, for example 9 gives "Unknown connection type 9", so the two cases can
     * be told apart.
     */
    public static String getConnectionTypeName(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14359556)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14359556);
        }
        switch (i) {
            case 0:
                return "Unknown";
            case 1:
                return "Ethernet";
            case 2:
                return "WiFi";
            case 3:
                return "2G";
            case 4:
                return "3G";
            case 5:
                return "4G";
            case 6:
                return "NONE";
            case 7:
                return "Bluetooth";
            case 8:
                return "5G";
            default:
                return "Unknown connection type " + i;
        }
    }
}
