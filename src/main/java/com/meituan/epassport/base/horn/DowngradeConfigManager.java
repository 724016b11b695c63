/*
 * Keeps per-flag downgrade switches from a Horn config keyed epassport_common, with the raw JSON
 * cached in CIP storage under the same name. register first applies the cached JSON, so switches
 * hold values before any Horn callback, then registers with Horn. Each enabled callback parses the
 * JSON, replaces the static downgradeMap and writes the string back to storage. isAndroidOpen2
 * reads the in-memory map, or parses the stored copy if none has been applied, and answers false
 * for empty or unknown flags.
 */
package com.meituan.epassport.base.horn;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.q;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.b;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.RequiredParams;
import com.meituan.epassport.base.utils.LoginLogger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DowngradeConfigManager {

    private static final String EPASSPORT_FLAG_COMMON = "epassport_common";

    /**
     * Stays null until some config parses to a non-null map. It is shared by applyConfig, which
     * writes it, and isAndroidOpen2, which reads it.
     */
    public static Map<String, EpassportDowngradeBean> downgradeMap = null;

    static {
        b.a("a9a85aa2ea165f3cca6530645f2a41e9");
    }

    public static q getStorage (Context context) {
        return q.a(context, "epassport_common");
    }

    public static void saveValue (Context context, String key, String value) {
        // A null context or an empty key makes saving a no-op; getValue returns the default in the
        // same case.
        if (null == context || TextUtils.isEmpty(key)) {
            return;
        }
        getStorage(context).a(key, value);
    }

    public static String getValue (Context context, String key, String defaultValue) {
        if (null == context || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getStorage(context).b(key, defaultValue);
    }

    public static void register (final Context context) {
        // Exceptions here are swallowed, so the cached config may already be applied even if Horn
        // registration fails.
        try {
            loadLocalConfig(context);
            RequiredParams baseParams = ParamsManager.INSTANCE.getRequiredParams();
            Map<String, String> params = new HashMap<>();
            params.put("appKey", baseParams.getAppKey());
            params.put("sdkVersion", "7.6.0");
            // Callbacks pass isLocal false, so every remote config that parses is also persisted.
            Horn.register(EPASSPORT_FLAG_COMMON, (enabled, config) -> applyConfig(enabled, config, context, false), params);
        } catch (Exception e) {
        }
    }

    private static void loadLocalConfig (Context context) {
        // 初始化时加载
        String config = getValue(context, EPASSPORT_FLAG_COMMON, "");
        // Forced as enabled and local, so the cached string is applied without being written back
        // to storage.
        applyConfig(true, config, context, true);
    }

    private static void applyConfig (boolean enabled, String config, final Context context,
                                     boolean isLocal) {
        if (!enabled) {
            return;
        }

        Map<String, EpassportDowngradeBean> map = null;
        try {
            try {
                map = parseConfig(config);
            } catch (Exception e) {
                LoginLogger.logError("EpassportCommonHorn", e);
            }
            // Gson yields null for an empty string, and parse errors leave map null too, so an
            // empty cache or bad JSON keeps the previous downgradeMap.
            if (map == null)
                return;
            downgradeMap = map;
            // Only remote configs are saved, so storage holds the last remote string that parsed.
            if (!isLocal) {
                // 自定义配置，写到本地
                saveValue(context, EPASSPORT_FLAG_COMMON, config);
            }
        } catch (Exception e) {
        }
    }

    private static Map<String, EpassportDowngradeBean> parseConfig (String config) {
        Type stringFileBeanMap = new TypeToken<Map<String, EpassportDowngradeBean>>() {
        }.getType();
        return new GsonBuilder().serializeNulls().create().fromJson(config, stringFileBeanMap);
    }

    public static boolean isAndroidOpen2 (Context context, String flag) {
        if (TextUtils.isEmpty(flag)) {
            return false;
        }

        Map<String, EpassportDowngradeBean> downgradeBeanMap;
        // The fallback result is not stored in downgradeMap, so each call parses the stored string
        // again until a config is applied.
        if (downgradeMap != null) {
            downgradeBeanMap = downgradeMap;
        } else {
            downgradeBeanMap =
                    parseConfig(getValue(context, EPASSPORT_FLAG_COMMON, ""));
        }

        if (downgradeBeanMap == null) {
            return false;
        }
        // Only flags present in the map report the bean's Android switch.
        if (downgradeBeanMap.containsKey(flag)) {
            EpassportDowngradeBean downgradeBean = downgradeBeanMap.get(flag);
            return downgradeBean.isAndroidOpen();
        }
        return false;
    }
}
