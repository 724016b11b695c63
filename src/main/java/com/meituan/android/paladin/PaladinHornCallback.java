/*
 * Applies Horn config pushes to Paladin. It logs the raw content when logging is on, reads the
 * "customer" object, and installs a new PaladinConfig built from it.
 */
package com.meituan.android.paladin;

import com.meituan.android.common.horn.HornCallback;

import org.json.JSONObject;

/**
 * 此类提供了HornCallback接口下的回调方法
 */
class PaladinHornCallback implements HornCallback {

    @Override
    public void onChanged(boolean firstLoad, String content) {
        // Logging runs before parsing, so malformed content is still recorded.
        if (PaladinManager.getInstance().isLogEnabled()) {
            PaladinLogger.log(content);
        }

        // Invalid JSON throws and is swallowed, so a bad push leaves the current config in place.
        try {
            // A null result means "customer" is missing or not an object; nothing is installed
            // then.
            JSONObject configObject = new JSONObject(content).optJSONObject("customer");
            if (configObject != null) {
                PaladinConfig paladinConfig = new PaladinConfig();
                // Absent keys give optBoolean's false and optDouble's NaN; taskLimit is never
                // read.
                paladinConfig.setEnable(configObject.optBoolean("enable"));
                paladinConfig.setShutDown(configObject.optBoolean("shutDown"));
                paladinConfig.setRatio(configObject.optDouble("ratio"));
                PaladinManager.getInstance().setConfig(paladinConfig);
            }
        } catch (Exception e) {
            // ignore
        }

    }
}
