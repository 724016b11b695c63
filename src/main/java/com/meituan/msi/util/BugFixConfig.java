/*
 * Holds a set of remote switches parsed from a JSON payload. listenBugFixConfig attaches one
 * callback to the Horn key, so both the cached value and later changes go through updateConfig
 * into parseConfig. parseConfig replaces the static config as a whole only when Gson yields a
 * non-null object. Readers use getConfig or the field directly. Until a payload arrives they see a
 * default Config2 with every switch off and a null referer list.
 */
package com.meituan.msi.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.List;

import unnamed.Logger;

@Deprecated
public class BugFixConfig {
    static {
        com.meituan.android.paladin.a.c(-390825606258706073L);
    }

    /**
     * Lenient so that loosely formed JSON in the payload can still be parsed.
     */
    public static final Gson gson = new GsonBuilder().setLenient().create();

    public static Config2 config = new Config2();

    public static class Config2 {
        @SerializedName("enabled_referer_list")
        public List<String> enabledRefererList;

        /**
         * Matching is exact and case-sensitive, and a null list (key absent from the payload)
         * disables every referer.
         */
        public boolean isRefererEnabled(String referer) {
            if (enabledRefererList == null) {
                return false;
            }
            return enabledRefererList.contains(referer);
        }

        /**
         * 自定义Context Display Metrics
         */
        @SerializedName("enable_use_display_metrics")
        public boolean enableUseDisplayMetrics = false;

        /**
         * Screen size from the activity's display metrics (the old way) for every page, not only the listed referers.
         */
        @SerializedName("window_visible_default_to_old")
        public boolean windowVisibleDefaultToOld = false;
    }


    /**
     * 监听对应开关
     */
    public static void listenBugFixConfig() {
        HornCallback bugfixConfigCallback = new HornCallback() {
            @Override
            public void onChanged(boolean b, String s) {
                Logger.i("msi_bug_fix_config: horn onChanged result = " + s);
                // The payload is applied only when the callback's flag is true, and the result
                // string is logged either way.
                if (b) {
                    updateConfig(s);
                }
            }
        };
        // accessCache replays the locally cached value first, and register then delivers later
        // updates through the same callback.
        Horn.accessCache("msi_bugfix_config_android", bugfixConfigCallback);
        Horn.register("msi_bugfix_config_android", bugfixConfigCallback);
    }

    private static void parseConfig(String v) {
        // A null or empty payload keeps the current config.
        if (TextUtils.isEmpty(v)) {
            return;
        }
        Config2 temp = null;
        try {
            temp = gson.fromJson(v, Config2.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed parse, or JSON that decodes to null, leaves the previous config in place;
        // otherwise the whole object is swapped, not merged, so keys missing from the new payload
        // fall back to Config2's defaults.
        if (temp != null) {
            synchronized (Config2.class) {
                config = temp;
            }
        }
    }

    public static void updateConfig(String v) {
        parseConfig(v);
    }

    public static Config2 getConfig() {
        return config;
    }
}
