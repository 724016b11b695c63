/*
 * Static helpers that read app and device facts (package name, version, OS release, user agent,
 * UUID, debuggable flag), join strings, compare string arrays, and decide A/B hits from JSON
 * config. An A/B decision compares TraceSampler's getBucket100 value with bucket bounds and checks
 * the user and device ids against black and white lists. isAbHit and isAbMatched are the entry
 * points, built on isBucketInRange, isVersionBelow and isInUserList. Most methods first ask
 * PatchProxy whether changeQuickRedirect handles them and, if so, return the dispatched result
 * instead of running their body. Several lookups catch failures and return an empty string or
 * false instead.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用类工具类
 */
public class AppUtils3 {
    /**
     * Shared redirect passed to each PatchProxy check below, together with a per-method numeric
     * id; when PatchProxy.isSupport is true, the method returns accessDispatch's value and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1123401389482524596L);
    }

    public static String getPackageName2() {
        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2438146)) {

            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2438146);

        }

        // Stays empty when the lookup through a.a() throws, so callers get "" rather than an
        // exception.
        String str = "";

        try {

            str = com.sankuai.eh.component.service.a.a().getPackageName();

        } catch (Throwable unused) {

        }

        return str;
    }

    /**
     * 获取 android app 版本
     */
    public static String getAppVersion() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7722342)) {

            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7722342);

        }

        // The empty string is the result if a.a(), getPackageManager or getPackageInfo throws, for
        // example when the package is not found.
        String str = "";

        try {

            str = com.sankuai.eh.component.service.a.a().getPackageManager()
                    .getPackageInfo(com.sankuai.eh.component.service.a.a().getPackageName(), 16384).versionName;

        } catch (Throwable unused) {

        }

        return str;
    }

    public static String getOsVersion() {
        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14471645)) {

            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14471645);

        }

        // String.valueOf turns a null RELEASE into the text "null" instead of throwing.
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getUserAgent() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15242679)) {

            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15242679);

        }

        // Reads the version from a.b().getAppVersion(), not from getAppVersion above; a version of
        // 5.2 yields "EHC/1.7.0 ExampleApp/5.2".
        return "EHC/1.7.0 ExampleApp/" + com.sankuai.eh.component.service.a.b().getAppVersion();

    }

    public static long elapsedSince(long j) {

        Object[] objArr = {new Long(j)};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        // A start of 0 yields 0 rather than the whole clock value; otherwise the result is now
        // minus j, so j = 1000 when the clock reads 5000 gives 4000.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16582776) ? ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16582776)).longValue() : j != 0 ? System.currentTimeMillis() - j : 0;

    }

    public static String getDeviceUuid() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3999371)) {

            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3999371);

        }

        // Any exception from GetUUID is passed to tools.a.c and replaced by an empty string, so
        // callers must treat "" as no UUID.
        try {

            return GetUUID.getInstance().getUUID(com.sankuai.eh.component.service.a.a());

        } catch (Exception e) {

            com.sankuai.eh.component.service.tools.a.c(e);

            return "";

        }
    }

    public static String joinWithDots(String str, String str2, String str3) {

        Object[] objArr = {str, str2, str3};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6004087)) {

            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6004087);

        }

        // Arguments are appended as given, so ("a", "b", "c") gives "a.b.c" and a null part
        // appears as the text "null".
        StringBuilder sb = new StringBuilder();

        sb.append(str);

        sb.append('.');

        sb.append(str2);

        sb.append('.');

        sb.append(str3);

        return sb.toString();

    }

    public static boolean isVersionBelow(int i) {

        Object[] objArr = {new Integer(i)};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        // True when TraceSampler's getBucket100 value is less than i; with bucket 30, i = 50 gives
        // true and i = 30 gives false.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9244925) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9244925)).booleanValue() : TraceSampler.getInstance().getBucket100() < i;

    }

    /**
     * 当前分桶是否落在 [首元素, 末元素] 区间内，空数组视为命中
     */
    public static boolean isBucketInRange(JsonArray jsonArray) {

        boolean z = true;

        Object[] objArr = {jsonArray};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16611949)) {

            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16611949)).booleanValue();

        }

        // Only the first and last elements are read as bounds, both inclusive, with 0 as the
        // fallback given to getInt; [10, 20, 30] accepts buckets 10 through 30, and [5] accepts
        // only bucket 5.
        if (jsonArray.size() >= 1) {

            int bucket = TraceSampler.getInstance().getBucket100();

            int lower = JsonUtils2.getInt(jsonArray.get(0), 0);

            int upper = JsonUtils2.getInt(jsonArray.get(jsonArray.size() - 1), 0);

            if (bucket < lower || bucket > upper) {

                z = false;

            }

        }

        return z;

    }

    public static boolean isAbMatched(JsonElement jsonElement) {

        Object[] objArr = {jsonElement};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15621163)) {

            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15621163)).booleanValue();

        }

        // The shape of "ab" picks the rule: a number means the bucket must be below it, an array
        // means the bucket must lie within its first and last values, and anything else, including
        // a missing key, counts as a match.
        JsonElement ab = JsonUtils2.getChild(jsonElement, "ab");

        if (ab instanceof JsonPrimitive) {

            // Integer.MAX_VALUE is the fallback handed to getInt; when it is used, any bucket
            // below Integer.MAX_VALUE matches.
            return isVersionBelow(JsonUtils2.getInt(ab, Integer.MAX_VALUE));

        }

        if (ab instanceof JsonArray) {

            return isBucketInRange(JsonUtils2.getJsonArray(ab));

        }

        return true;

    }

    /**
     * 两个数组长度相同且第一个数组的每个元素都出现在第二个数组中
     */
    public static boolean sameElements(String[] strArr, String[] strArr2) {

        Object[] objArr = {strArr, strArr2};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4139078)) {

            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4139078)).booleanValue();

        }

        // Two nulls count as equal; one null or different lengths give false.
        if (strArr == null && strArr2 == null) {

            return true;

        }

        if (strArr != null && strArr2 != null && strArr.length == strArr2.length) {

            // Only the presence of each first-array element in the second is checked, so order is
            // ignored and duplicates are not counted: ["a","a"] against ["a","b"] returns true.
            // Null or empty elements make arrayContains return false, so they fail the match.
            for (String str : strArr) {

                if (!arrayContains(strArr2, str)) {

                    return false;

                }

            }

            return true;

        }

        return false;

    }

    public static JSONObject getWebViewInfo(WebView webView) {

        Object[] objArr = {webView};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9529452)) {

            return (JSONObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9529452);

        }

        // With a null webView this empty object is returned.
        JSONObject jsonObject = new JSONObject();

        if (webView != null) {

            // Keys put before an exception stay in the result; a null title or URL leaves its key
            // out, since JSONObject.put with a null value removes the mapping.
            try {

                JSONArray size = new JSONArray();

                size.put(webView.getWidth());

                size.put(webView.getHeight());

                jsonObject.put("webview size", size);

                jsonObject.put("webview contentHeight", webView.getContentHeight());

                jsonObject.put("webview title", webView.getTitle());

                jsonObject.put("loadUrl", webView.getUrl());

            } catch (Exception e) {

                com.sankuai.eh.component.service.tools.a.c(e);

            }

        }

        return jsonObject;

    }

    public static FragmentManager getSupportFragmentManager(Activity activity) {

        Object[] objArr = {activity};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5753898)) {

            return (FragmentManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5753898);

        }

        // A null activity, or one that is not an AppCompatActivity, yields null, so callers must
        // check the result.
        if (activity instanceof AppCompatActivity) {

            return ((AppCompatActivity) activity).getSupportFragmentManager();

        }

        return null;

    }

    private static boolean isInUserList(JsonArray jsonArray) {

        boolean z = true;

        Object[] objArr = {jsonArray};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6689418)) {

            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6689418)).booleanValue();

        }

        // The result is true when either the user id or the device id from a.b() is found in the
        // list by JsonUtils2.contains, and false only when neither is.
        String str = com.sankuai.eh.component.service.a.b().getUserId();

        String str2 = com.sankuai.eh.component.service.a.b().getDeviceId();

        return !JsonUtils2.contains(jsonArray, str, false) && !JsonUtils2.contains(jsonArray, str2, false) ? false : z;

    }

    private static boolean isDebuggable() {

        // Defaults to false, which is also the result when a.a() is null or reading its
        // ApplicationInfo throws.
        boolean z = false;

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10433772)) {

            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10433772)).booleanValue();

        }

        try {

            // 2 = ApplicationInfo.FLAG_DEBUGGABLE
            if (com.sankuai.eh.component.service.a.a() != null
                    && (com.sankuai.eh.component.service.a.a().getApplicationInfo().flags & 2) != 0) {

                z = true;

            }

        } catch (Exception unused) {

        }

        return z;

    }

    public static boolean arrayContains(String[] strArr, String str) {

        Object[] objArr = {strArr, str};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8832129)) {

            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8832129)).booleanValue();

        }

        // A null array, or a null or empty value, gives false without scanning; unlike
        // containsString, an empty value is never found.
        if (strArr != null && !TextUtils.isEmpty(str)) {

            for (String item : strArr) {

                if (str.equals(item)) {

                    return true;

                }

            }

        }

        return false;

    }

    /**
     * 按 ab 配置判断是否命中：黑名单优先，其次白名单，再按分桶区间
     */
    public static boolean isAbHit(JsonElement jsonElement) {

        Object[] objArr = {jsonElement};

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6734441)) {

            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6734441)).booleanValue();

        }

        // With no element or no "ab" child, the method drops to the final true and counts as a
        // hit.
        if (jsonElement != null && JsonUtils2.getChild(jsonElement, "ab") != null) {

            JsonElement ab = JsonUtils2.getChild(jsonElement, "ab");

            // The blacklist runs first, so an id listed in both lists is rejected.
            if (isInUserList(JsonUtils2.getJsonArray(JsonUtils2.getChild(ab, "blackList")))) {

                return false;

            }

            if (isInUserList(JsonUtils2.getJsonArray(JsonUtils2.getChild(ab, "whiteList")))) {

                return true;

            }

            JsonArray ranges = JsonUtils2.getJsonArray(JsonUtils2.getChild(ab, "range"));

            // Each range entry is its own [lower, ..., upper] array, and one hit is enough: with
            // [[0,9],[50,59]], bucket 55 returns true and bucket 20 returns false. An empty range
            // list falls through to true.
            if (ranges.size() > 0) {

                for (JsonElement range : ranges) {

                    if (isBucketInRange(JsonUtils2.getJsonArray(range))) {

                        return true;

                    }

                }

                return false;

            }

        }

        return true;

    }

    public static boolean isDebug() {

        Object[] objArr = new Object[0];

        ChangeQuickRedirect changeQuickRedirect = AppUtils3.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6573395)) {

            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6573395)).booleanValue();

        }

        // The result comes from isDebuggable, so a.a() being null or throwing gives false here
        // too.
        return isDebuggable();

    }

    public static boolean isTestEnv() {

        // Hard-coded: every call returns false, and no PatchProxy check runs.
        return false;

    }

    /** Whether the array holds the value (compared with equals; false for a null array or value). */
    public static boolean containsString(String[] values, String value) {
        // Unlike arrayContains, an empty string is accepted and can be matched, and no PatchProxy
        // check runs.
        if (values == null || value == null) {
            return false;
        }
        for (String each : values) {
            if (value.equals(each)) {
                return true;
            }
        }
        return false;
    }
}
