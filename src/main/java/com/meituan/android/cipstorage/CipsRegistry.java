package com.meituan.android.cipstorage;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the storage settings (the JSON text the config service hands down) in the
 * "mtplatform_cipsConfig" channel and builds TaskParams from them.
 */
public class CipsRegistry {

    static final String CHANNEL = "mtplatform_cipsConfig";
    static final String KEY_CONFIG = "config";

    private static final CipsRegistry INSTANCE = new CipsRegistry();

    public static CipsRegistry getInstance() {
        return INSTANCE;
    }

    public TaskParams buildParams(Context context) {
        String text = CIPStorageCenter.instance(context, CHANNEL).getString(KEY_CONFIG, null);
        JSONObject json = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                json = null;
            }
        }
        return new TaskParams(json);
    }
}
