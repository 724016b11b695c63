/*
 * Loads two bridge report rate values from the Horn key mrn_bridge_report_config_android_common
 * into volatile statics. init registers a callback with Horn and, if a cached string exists,
 * passes it straight to that callback. Each callback parses the JSON and overwrites only the
 * fields whose keys are present. The getters return the stored values unchanged, so before any
 * config arrives they give null and 0.
 */
package com.meituan.android.mrn.config;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.mrn.utils.BabelUtil;
import com.meituan.android.mrn.utils.LoganUtil;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNBridgeHornConfig {
    private static final String HORN_KEY_MRN_BRIDGE_REPORT_CONFIG = "mrn_bridge_report_config_android_common";
    private static final String KEY_BRIDGE_COMMON_RATE = "commonBridgeRate";
    private static final String KEY_BRIDGE_SINGLE_RATE = "singleBridgeRate";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a write made in the callback is seen by later reads from any thread.
     */
    private static volatile float mCommonBridgeRate;
    private static volatile JsonObject mSingleBridgeRate;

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
                        JsonElement element = new JsonParser().parse(str);
                        // A JSON null payload is skipped; any other non-object payload makes
                        // getAsJsonObject throw, and the catch below takes the exception.
                        if (!element.isJsonNull()) {
                            if (element.getAsJsonObject().has("singleBridgeRate")) {
                                // singleBridgeRate is parsed first, so if its value is not an
                                // object, the exception skips commonBridgeRate as well; a
                                // non-numeric commonBridgeRate also throws.
                                MRNBridgeHornConfig.mSingleBridgeRate = element.getAsJsonObject().get("singleBridgeRate").getAsJsonObject();
                            }
                            if (element.getAsJsonObject().has("commonBridgeRate")) {
                                MRNBridgeHornConfig.mCommonBridgeRate = element.getAsJsonObject().get("commonBridgeRate").getAsFloat();
                            }
                        }
                    } catch (Throwable e) {
                        // Parse failures are reported through BabelUtil and printed, and stored
                        // rates keep whatever was set before the failure.
                        BabelUtil.babel("", e);
                        e.printStackTrace();
                    }
                }
            }
        };
        Horn.register("mrn_bridge_report_config_android_common", hornCallback);
        String accessCache = Horn.accessCache("mrn_bridge_report_config_android_common");
        if (!TextUtils.isEmpty(accessCache)) {
            LoganUtil.i("", accessCache);
            // The cached string goes through the same callback as a live update, so when a cache
            // exists the values are set before init returns.
            hornCallback.onChanged(true, accessCache);
            return;
        }
        LoganUtil.i("", "local config is null");
    }

    public static JsonObject singleBridgeRate() {
        return mSingleBridgeRate;
    }

    public static float commonBridgeRate() {
        return mCommonBridgeRate;
    }
}
