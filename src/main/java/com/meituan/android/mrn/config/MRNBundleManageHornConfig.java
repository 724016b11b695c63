/*
 * Loads bundle management settings from the Horn key mrn_bundle_manage_config_android_common. init
 * registers a callback and passes any cached string through it, and each callback parses the JSON
 * and overwrites the fields whose keys are present. The getters apply defaults, so when nothing
 * usable was configured, callers get an empty block list, an interval of 7, a threshold of at
 * least 120 and false flags.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.utils.BabelUtil;
import com.meituan.android.mrn.utils.LoganUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class MRNBundleManageHornConfig {
    private static final String HORN_KEY_MRN_BRIDGE_REPORT_CONFIG = "mrn_bundle_manage_config_android_common";
    private static final String KEY_BUNDLE_BLOCK_LIST = "block_list";
    private static final String KEY_BUNDLE_TIME_INTERVAL = "time_interval";
    private static final String KEY_SHOULD_MANAGE_STORAGE = "should_manage_storage";
    private static final String KEY_SHOULD_REPORT_MANAGEMENT = "should_report_manage";
    private static final String KEY_STORAGE_THRESHOLD = "storage_threshold";
    /**
     * Floor for getStorageThreshold; configured values at or below it are raised to it.
     */
    private static final long MIN_DEFAULT_THRESHOLD = 120;
    /**
     * Returned by getTimeInterval whenever the stored interval is zero or negative.
     */
    private static final long M_DEFAULT_INTERVAL = 7;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a config carries block_list; getBlockList replaces null with an empty list.
     */
    private static volatile List<String> mBlockList;
    private static volatile long mStorageThreshold;
    private static volatile long mTimeInterval;
    /**
     * Both flags stay false until a config with their keys arrives.
     */
    private static volatile boolean mShouldManageStorage = false;
    private static volatile boolean mShouldReportManagement = false;

    static {
        b.a("");
    }

    public static void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "");
            return;
        }
        HornCallback hornCallback = new HornCallback() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(boolean available, String str) {
                Object[] callbackArgs = {new Byte(available ? (byte) 1 : 0), str};
                ChangeQuickRedirect callbackRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(callbackArgs, this, callbackRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(callbackArgs, this, callbackRedirect, false, "");
                } else if (available && !TextUtils.isEmpty(str)) {
                    try {
                        LoganUtil.i("", str);
                        // There is no JSON null check here: a payload of null, or of any other
                        // non-object, makes getAsJsonObject throw into the catch below.
                        JsonElement element = new JsonParser().parse(str);
                        if (element.getAsJsonObject().has("block_list")) {
                            JsonElement jsonElement = element.getAsJsonObject().get("block_list");
                            // The anonymous TypeToken subclass keeps the List<String> element type
                            // for Gson; a block_list that is not an array throws and skips every
                            // key after it.
                            MRNBundleManageHornConfig.mBlockList = (List) new Gson().fromJson(jsonElement, new TypeToken<List<String>>() {
                                public ChangeQuickRedirect changeQuickRedirect;
                            }.getType());
                        }
                        // Keys are read in a fixed order, so a bad value such as a non-numeric
                        // time_interval leaves the keys read earlier updated and the later ones
                        // untouched.
                        if (element.getAsJsonObject().has("time_interval")) {
                            MRNBundleManageHornConfig.mTimeInterval = element.getAsJsonObject().get("time_interval").getAsLong();
                        }
                        if (element.getAsJsonObject().has("storage_threshold")) {
                            MRNBundleManageHornConfig.mStorageThreshold = element.getAsJsonObject().get("storage_threshold").getAsLong();
                        }
                        if (element.getAsJsonObject().has("should_manage_storage")) {
                            MRNBundleManageHornConfig.mShouldManageStorage = element.getAsJsonObject().get("should_manage_storage").getAsBoolean();
                        }
                        if (element.getAsJsonObject().has("should_report_manage")) {
                            MRNBundleManageHornConfig.mShouldReportManagement = element.getAsJsonObject().get("should_report_manage").getAsBoolean();
                        }
                    } catch (Throwable e) {
                        // Failures are only reported through BabelUtil; unlike the bridge config,
                        // they are not printed.
                        BabelUtil.babel("", e);
                    }
                }
            }
        };
        Horn.register("mrn_bundle_manage_config_android_common", hornCallback);
        String accessCache = Horn.accessCache("mrn_bundle_manage_config_android_common");
        if (!TextUtils.isEmpty(accessCache)) {
            LoganUtil.i("", accessCache);
            // Passing the cache through the callback sets the fields before init returns.
            hornCallback.onChanged(true, accessCache);
            return;
        }
        LoganUtil.i("", "local config is null");
    }

    public static List<String> getBlockList() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, null, redirect, true, "");
        }
        // The empty list is stored back, and the live list is returned rather than a copy, so a
        // caller that changes it changes what later callers see until a new config replaces it.
        if (mBlockList == null) {
            mBlockList = new ArrayList<>();
        }
        return mBlockList;
    }

    public static long getTimeInterval() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, true, "");
        }
        // For example, a stored 0 or -3 gives 7, while 14 is returned unchanged.
        if (mTimeInterval <= 0) {
            return 7;
        }
        return mTimeInterval;
    }

    public static long getStorageThreshold() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "", 4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, true, "");
        }
        // For example, 100 or 120 gives 120, while 500 is returned unchanged.
        if (mStorageThreshold <= 120) {
            return 120;
        }
        return mStorageThreshold;
    }

    public static boolean shouldManageStorage() {
        return mShouldManageStorage;
    }

    public static boolean shouldReportManagement() {
        return mShouldReportManagement;
    }
}
