/*
 * Holds the switches that decide whether a page is reported. The values come from a remote config
 * string delivered through Horn and mirrored in CIP storage. registerHorn first replays the cached
 * string through parseConfig with fromCache true, so the static fields hold the last known values
 * before any push arrives. Each push then goes through onConfigChanged into parseConfig with
 * fromCache false, which also writes the string back to the cache. shouldReport reads those static
 * fields on every call, so its answer follows the most recent parse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.logging.FLog;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.monitor.MRNFsTimeLoggerImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MrnFmpConfig {
    /**
     * When PatchProxy.isSupport returns true for a method, accessDispatch runs in its place and
     * the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(4983108460472897822L);
    }

    /**
     * Master switch: while false, shouldReport returns false unless one of its debug checks passes
     * first.
     */
    public static boolean enableSDK;
    public static List<String> pageBlacklist;
    /**
     * A boolean, not a ratio: this is the answer given for pages that are not named in
     * specifySamplingList.
     */
    public static  boolean defaultSamplingRate;
    /**
     * The answer given for pages that are named in specifySamplingList.
     */
    public static boolean specifySamplingRate;
    /**
     * Replaced whole by parseConfig rather than edited in place, so a reader in shouldReport sees
     * either the old list or the fully built new one.
     */
    public static volatile ArrayList<String>specifySamplingList;
    /**
     * Key under which the last pushed config string is kept in the mrn_default CIP store.
     */
    public static String cipKey = "CIP_KEY_MRN_FMP_ANDROID_MERCHART";


    public static void registerHorn(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 10877774)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 10877774);
            return;
        }
        try {
            // The cached config is applied before registering, so the fields have values even if
            // the first push is late or never comes.
            loadCachedConfig(context);
            Horn.register("kaidianbao_mrn_android_fmp", new HornCallback() {
                @Override
                public void onChanged(boolean isEnabled, String config) {
                    MrnFmpConfig.onConfigChanged(isEnabled, config, context, false);
                }
            });
        } catch (Exception e) {
            // A failure while reading the cache or registering is logged and swallowed, and the
            // fields keep whatever was set so far.
            FLog.e("mrn.horn.kaidianbao_mrn_android_fmp OUT", "", e);
        }

    }


    private static void loadCachedConfig(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4848281)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4848281);
            return;
        }
        // An absent entry yields an empty string, which parseConfig treats as disabled, turning
        // all three switches off.
        final String cipStorageValue = CIPStorageCenter.instance(context, "mrn_default").getString(cipKey, "");
        // isEnabled is passed as true so that only the emptiness of the cached string decides.
        // fromCache is true so the value is not written straight back.
        parseConfig(true, cipStorageValue, context, true);
    }

    public static boolean shouldReport(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, null, changeQuickRedirect, 8996451)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{pageName}, null, changeQuickRedirect, 8996451);
        }
        // The debug panel and debug build checks come before enableSDK, so either one forces true
        // even when the config turns reporting off.
        if (MRNFsTimeLoggerImpl.isDebugPanelOpen) {
            return true;
        }
        if(TrackingUtils.isDebug()){
            return true;
        }
        if (!enableSDK) {
            return false;
        }
        ArrayList<String> specifyList = getSpecifySamplingList();
        // Example: with specifySamplingList ["home"], specifySamplingRate true and
        // defaultSamplingRate false, "home" returns true and "order" returns false. When
        // CollectionUtils3.isEmptyList reports the list empty, every page takes the default.
        if (CollectionUtils3.isEmptyList(specifyList) || !specifyList.contains(pageName)) {
            return getDefaultSamplingRate();
        } else {
            return getSpecifySamplingRate();
        }
    }

    private static void parseConfig(boolean isEnabled, String config, Context context, boolean fromCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0), config, context, new Byte(fromCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2975627)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0), config, context, new Byte(fromCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2975627);
        } else {
            try {
                // A disabled push or an empty string resets the three switches and returns before
                // touching the cache. The stored string and both lists therefore keep their
                // previous contents.
                if (!isEnabled || TextUtils.isEmpty(config)) {
                    enableSDK = false;
                    defaultSamplingRate = false;
                    specifySamplingRate = false;
                    return;
                }
                //将得到的配置缓存到本地
                if (!fromCache) {
                    // This write happens before JSON parsing, so a pushed string that later fails
                    // to parse is still stored and replayed at the next start.
                    CIPStorageCenter.instance(context, "mrn_default").setString(cipKey, config);
                }
                JSONObject json = new JSONObject(config);
                // optBoolean gives false for a missing key, so a switch left out of the config
                // reads as off.
                enableSDK = json.optBoolean("enableSDK");
                JSONArray pageBlackArray = json.optJSONArray("pageBlacklist");
                pageBlacklist = new ArrayList<String>();
                if (pageBlackArray != null) {
                    for (int i = 0; i < pageBlackArray.length(); i++) {
                        // A non-string element makes this cast throw. The catch below logs it, and
                        // every field assigned after this point keeps its earlier value.
                        String pageName = (String) pageBlackArray.get(i);
                        pageBlacklist.add(pageName);
                    }
                }
                defaultSamplingRate = json.optBoolean("defaultSamplingRate");
                specifySamplingRate = json.optBoolean("specifySamplingRate");
                ArrayList<String> newSpecifyList = new ArrayList<String>();
                JSONArray specifySamplingArray = json.optJSONArray("specifySamplingList");
                if (specifySamplingArray != null) {
                    for (int i = 0; i < specifySamplingArray.length(); i++) {
                        String pageName = (String) specifySamplingArray.get(i);
                        newSpecifyList.add(pageName);
                    }
                }
                specifySamplingList = newSpecifyList;
            } catch (Exception e) {
                FLog.e("mrn.horn.kaidianbao_mrn_android_fmp", "", e);
            }
        }
    }


    /**
     * Entry point used by the Horn callback; it only forwards to parseConfig.
     */
    public static void onConfigChanged(boolean isEnabled, String config, Context context, boolean fromCache) {
        parseConfig(isEnabled, config, context, fromCache);
    }

    /**
     * Returns the shared list itself, which the next parse replaces. It is null until an enabled,
     * non-empty config has been parsed.
     */
    public static List<String> getPageBlacklist() {
        return pageBlacklist;
    }

    private static ArrayList<String> getSpecifySamplingList() {
        return specifySamplingList;
    }

    private static boolean getSpecifySamplingRate() {
        return specifySamplingRate;
    }

    private static boolean getDefaultSamplingRate() {
        return defaultSamplingRate;
    }


}
