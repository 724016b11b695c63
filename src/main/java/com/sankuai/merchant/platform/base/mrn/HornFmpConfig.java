/*
 * Keeps the backend switches that decide which MRN pages have their FMP timing sampled, and
 * answers that question for each page. init first applies the body cached in CIP storage, then
 * registers a Horn listener whose updates pass through apply into parseConfig. parseConfig stores
 * fresh bodies and rewrites the shared static flags and lists. shouldSample only reads those
 * statics, so its answer follows whichever config was parsed last.
 */
package com.sankuai.merchant.platform.base.mrn;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;
import com.meituan.android.mrn.monitor.MRNFsTimeLoggerImpl;
import com.meituan.android.mrn.monitor.MRNLogan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.d;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HornFmpConfig {
    private static List<String> pageBlacklist;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sampling decision for pages not named in specifySamplingList.
     */
    private static boolean defaultSamplingRate;
    /**
     * Sampling decision for pages that are named in specifySamplingList.
     */
    private static boolean specifySamplingRate;
    /**
     * Volatile and replaced whole by parseConfig, so readers get either the old list or the
     * complete new one.
     */
    private static volatile ArrayList<String> specifySamplingList;

    static {
        com.meituan.android.paladin.b.a("8b4b43383c028847ce6ccd8603b99959");
    }

    /**
     * Storage key that parseConfig writes fresh remote bodies to and loadCache reads back on the
     * next init.
     */
    private static String cipKey = "CIP_KEY_MRN_FMP_ANDROID_MERCHART";
    /**
     * Starts false, so shouldSample rejects every page that passes the debug checks until a config
     * enabling it is parsed.
     */
    private static boolean enableSDK = false;

    /**
     * isCache is false on the Horn path, which makes parseConfig persist the body.
     */
    public static void apply(boolean isEnableSDK, String body, Context ctx, boolean isCache) {
        parseConfig(isEnableSDK, body, ctx, isCache);
    }

    public static void init(final Context context) {
        // When a patch handles this method, the call is forwarded to it and the body below is
        // skipped; the same guard opens each method here.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "fc7324ab24ec27d459886a11bff93fa5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "fc7324ab24ec27d459886a11bff93fa5");
            return;
        }
        try {
            // The cache is applied before registering, so sampling follows the last stored config
            // until Horn delivers one.
            loadCache(context);
            Horn.register("kaidianbao_mrn_android_fmp",
                    new HornCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onChanged(boolean isExist, String result) {
                            if (PatchProxy.isSupport(new Object[]{new Byte(isExist ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, "9fd262cc63059f78ee1ec1bc5539d86a", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{new Byte(isExist ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, "9fd262cc63059f78ee1ec1bc5539d86a");
                                return;
                            }
                            // This result is never treated as cached, so an enabled, non-empty
                            // body is written back to storage.
                            HornFmpConfig.apply(isExist, result, context, false);
                        }
                    }
            );
        } catch (Exception e) {
            MRNLogan.babel("mrn.horn.kaidianbao_mrn_android_fmp OUT", e);
        }
    }

    private static void loadCache(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "c7b34e62d20150168e49d77cffb547e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "c7b34e62d20150168e49d77cffb547e8");
        } else {
            // isEnableSDK is forced to true so that the stored body alone decides; with nothing
            // stored, the default value makes parseConfig disable sampling.
            parseConfig(true, MRNCIPStorageCenter.getString(context, cipKey, ""), context, true);
        }
    }

    private static void parseConfig(boolean isEnableSDK, String body, Context ctx, boolean fromCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isEnableSDK ? (byte) 1 : (byte) 0), body, ctx, new Byte(fromCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a4d1ec3570e7781989b66779eff84ea8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isEnableSDK ? (byte) 1 : (byte) 0), body, ctx, new Byte(fromCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "a4d1ec3570e7781989b66779eff84ea8");
            return;
        }
        try {
            // Disabled or empty input clears the three flags, but pageBlacklist and
            // specifySamplingList keep their previous values.
            if (!isEnableSDK || TextUtils.isEmpty(body)) {
                enableSDK = false;
                defaultSamplingRate = false;
                specifySamplingRate = false;
                return;
            }
            if (!fromCache) {
                MRNCIPStorageCenter.setString(ctx, cipKey, body);
            }
            JSONObject json = new JSONObject(body);
            enableSDK = json.optBoolean("enableSDK");
            JSONArray pageBlacklistJson = json.optJSONArray("pageBlacklist");
            pageBlacklist = new ArrayList<>();
            if (pageBlacklistJson != null) {
                for (int i = 0; i < pageBlacklistJson.length(); i++) {
                    // A non-string entry makes this cast throw; the catch logs it, and fields
                    // already assigned in this pass keep their new values.
                    pageBlacklist.add((String) pageBlacklistJson.get(i));
                }
            }
            defaultSamplingRate = json.optBoolean("defaultSamplingRate");
            specifySamplingRate = json.optBoolean("specifySamplingRate");
            // Filled locally and published with a single assignment, so a concurrent shouldSample
            // never sees a half-built list.
            ArrayList<String> newSpecifyList = new ArrayList<>();
            JSONArray specifySamplingListJSON = json.optJSONArray("specifySamplingList");
            if (specifySamplingListJSON != null) {
                for (int i = 0; i < specifySamplingListJSON.length(); i++) {
                    newSpecifyList.add((String) specifySamplingListJSON.get(i));
                }
            }
            specifySamplingList = newSpecifyList;
        } catch (Exception e) {
            MRNLogan.babel("mrn.horn.kaidianbao_mrn_android_fmp", e);
        }
    }

    /**
     * Checks run in a fixed order, and the first one that applies decides the result.
     */
    public static boolean shouldSample(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, null, changeQuickRedirect, true, "08694e42a59ed8e9812f2dbbd9f5003a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pageName}, null, changeQuickRedirect, true, "08694e42a59ed8e9812f2dbbd9f5003a")).booleanValue();
        }
        if (MRNFsTimeLoggerImpl.isDebugPanelOpen) {   // 调试面板打开后均采样
            return true;
        }

        // When this returns true, every page is sampled, ahead of the backend switch.
        if (com.meituan.hotel.android.hplus.fmplog.a.a()) {
            return true;
        }
        if (!enableSDK) {   // 后台开关
            return false;
        }
        ArrayList<String> listSpecific = getSpecifySamplingList();
        if (!d.a(listSpecific) && listSpecific.contains(pageName)) {  // 是否属于指定采样的页面
            // With specifySamplingList ["home"], specifySamplingRate true and defaultSamplingRate
            // false, "home" is sampled and "order" is not.
            return isSpecifySamplingRate();
        }
        return isDefaultSamplingRate();
    }

    /**
     * Null until a config with a non-empty body is parsed; returns the field itself, not a copy.
     */
    public static List<String> getPageBlacklist() {
        return pageBlacklist;
    }

    private static boolean isDefaultSamplingRate() {
        return defaultSamplingRate;
    }

    private static boolean isSpecifySamplingRate() {
        return specifySamplingRate;
    }

    private static ArrayList<String> getSpecifySamplingList() {
        return specifySamplingList;
    }
}
