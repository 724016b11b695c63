/*
 * Reads values out of a JSON configuration string that may hold a "customInfo" object and an
 * "output" object. Dimensions prefer customInfo's compose values and fall back to output's width
 * and height. Duration comes from customInfo when that object is present and from the native
 * VideoJNI call on output's out_path otherwise. Every method parses the string again on each call.
 * Parse errors and missing objects are caught and turned into fixed defaults rather than passed to
 * the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.elsa.video.jni.VideoJNI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ComposeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8117666829264265160L);
    }

    /**
     * For {"output":{"height":"720"}} there is no customInfo, so the first lookup gives "", the
     * fallback gives "720", and the result is 720. If both lookups give "", parseInt throws, and
     * the catch returns 1280.
     */
    public static int getComposeHeight(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 666154)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 666154)).intValue();
        }
        String customInfoString = getCustomInfoString(str, "composeHeight");
        // optString yields "" when customInfo exists but has no composeHeight, so that case also
        // falls back to output.height.
        if (TextUtils.isEmpty(customInfoString)) {
            customInfoString = getOutputString(str, "height");
        }
        try {
            return Integer.parseInt(customInfoString);
        } catch (Throwable th) {
            Logger20.error("ElsaClipper_", "ComposeUtils", th);
            // The same default 1280 is used for height here and for width below.
            return 1280;
        }
    }

    public static int getComposeWidth(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6637760)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6637760)).intValue();
        }
        String customInfoString = getCustomInfoString(str, "composeWidth");
        if (TextUtils.isEmpty(customInfoString)) {
            customInfoString = getOutputString(str, "width");
        }
        try {
            return Integer.parseInt(customInfoString);
        } catch (Throwable th) {
            Logger20.error("ElsaClipper_", "ComposeUtils", th);
            return 1280;
        }
    }

    /**
     * A missing customInfo key returns "" at once. If customInfo is present but is not an object,
     * optJSONObject yields null, the following call throws, and the catch also returns "".
     */
    public static String getCustomInfoString(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1358180)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1358180);
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.has("customInfo")) {
                return "";
            }
            return jSONObject.optJSONObject("customInfo").optString(str2);
        } catch (Throwable th) {
            Logger20.error("ElsaClipper_", "ComposeUtils", th);
            return "";
        }
    }

    public static long getVideoDuration(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6483767)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6483767)).longValue();
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            // With customInfo present, duration comes only from it, and optLong gives 0 if the key
            // is absent; the native call is made only when customInfo is missing. Any throwable,
            // including one from the native call, returns 0 without logging.
            return jSONObject.has("customInfo") ? jSONObject.optJSONObject("customInfo").optLong("duration") : VideoJNI.getVideoDuration(getOutputPath(str));
        } catch (Throwable unused) {
            return 0L;
        }
    }

    /**
     * Defaults to true both when customInfo is absent and when parsing fails. With customInfo
     * present but no needCompose key, optBoolean gives false.
     */
    public static boolean needCompose(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5655905)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5655905)).booleanValue();
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (!jSONObject.has("customInfo")) {
                return true;
            }
            return jSONObject.optJSONObject("customInfo").optBoolean("needCompose");
        } catch (Throwable th) {
            Logger20.error("ElsaClipper_", "ComposeUtils", th);
            return true;
        }
    }

    public static int getOutputFormat(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5957127)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5957127)).intValue();
        }
        try {
            // A missing "output" object makes optJSONObject return null, the call on it throws,
            // and the catch returns 0, the same value optInt gives for a missing key.
            return new JSONObject(str).optJSONObject("output").optInt("output_format");
        } catch (Throwable th) {
            Logger20.error("ElsaClipper_", "ComposeUtils", th);
            return 0;
        }
    }

    public static String getResolution(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2571155)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2571155);
        }
        // Joins the raw output strings, so width 720 and height 1280 give "720*1280", and missing
        // values give "*". Compose overrides from customInfo are not used here.
        return getOutputString(str, "width") + "*" + getOutputString(str, "height");
    }

    public static String getOutputString(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9669498)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9669498);
        }
        try {
            // optString turns a numeric value such as 720 into "720", which is why the dimension
            // getters can parse its result.
            return new JSONObject(str).optJSONObject("output").optString(str2);
        } catch (Throwable th) {
            Logger20.error("ElsaClipper_", "ComposeUtils", th);
            return "";
        }
    }

    public static String getOutputPath(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11160616)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11160616);
        }
        return getOutputString(str, "out_path");
    }

    public static String getResourceFrom(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16313263)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16313263);
        }
        return getCustomInfoString(str, "resourceFrom");
    }
}
