package com.meituan.android.common.babel.config;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONObject;

/**
 * Reads BabelReporter's settings from the Horn config "babel_config": the main process's config
 * at the top, the other processes' under "subProcess" (the top one when that is missing).
 */
public class ConfigManager {

    public static final String HORN_TYPE = "babel_config";

    private final Context context;

    public ConfigManager(Context context) {
        this.context = context;
    }

    public Config getMainProcessConfig() {
        return Config.fromJson(read());
    }

    public Config getSubProcessConfig() {
        JSONObject json = read();
        if (json == null) {
            return null;
        }
        JSONObject sub = json.optJSONObject("subProcess");
        return Config.fromJson(sub != null ? sub : json);
    }

    private JSONObject read() {
        if (Horn.sContext == null && context != null) {
            Horn.init(context);
        }
        String text = Horn.accessCache(HORN_TYPE);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
