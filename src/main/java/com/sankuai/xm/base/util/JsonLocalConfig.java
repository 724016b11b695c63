/*
 * Holds the parsed JSON object or array for one online config key and keeps it current. loadConfig
 * stores the key, the mode and the callback under the instance lock. When asked to listen, it also
 * registers a listener on the IOnlineConfig service so that each update event runs loadData, and
 * then it loads once right away. loadData reads the raw string, reparses it when needed and ends
 * in onLoadFinish, which runs the callback while the lock is still held.
 */
package com.sankuai.xm.base.util;

import com.sankuai.xm.base.callback.OnUpdateListener;
import com.sankuai.xm.base.entity.Event;
import com.sankuai.xm.base.service.IOnlineConfig;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.log.BaseLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the last parsed value of one online config key. mConfigVersion holds the raw string that
 * was parsed, and reparsing happens when that string changes or loadConfig is called.
 */
public class JsonLocalConfig {

    public static interface ILocalConfigCallback {
        public void onLoadFinish(String configVersion, JSONObject jsonObject, JSONArray jsonArray);
    }

    public String mConfigKey;
    public boolean mUseJsonArray;
    public String mConfigVersion;
    public volatile JSONArray mJSONArray;
    public volatile JSONObject mJSONObject;
    public OnUpdateListener<String> mConfigChangeListener;
    public ILocalConfigCallback mILocalConfigCallback;
    /**
     * Set by loadConfig so that the next loadData reparses and calls back even when the raw value
     * equals mConfigVersion, for example after switching to a key that holds the same string.
     */
    private boolean mReloadPending;

    public JsonLocalConfig() {
        mConfigKey = "";
        mConfigVersion = "";
        mJSONArray = new JSONArray();
        mJSONObject = new JSONObject();
    }

    public void loadConfig(String configKey, boolean useJsonArray, boolean listen) {
        this.loadConfig(configKey, useJsonArray, listen, null);
    }

    public void loadConfig(String configKey, boolean useJsonArray, boolean listen, ILocalConfigCallback configCallback) {
        if (listen) {
            IOnlineConfig provider = ServiceManager.getService(IOnlineConfig.class);
            // Drops the listener from an earlier listening call before adding a new one, so that
            // listener no longer triggers loads.
            if (mConfigChangeListener != null) {
                provider.unregisterListener(mConfigChangeListener);
            }
            mConfigChangeListener = new OnUpdateListener<String>() {
                @Override
                public void onUpdate(Event<String> event) {
                    loadData();
                }
            };
            provider.registerListener(mConfigChangeListener);
        }

        // The key, mode, callback and pending flag are written together under the same lock that
        // loadData holds, so a load never sees a mix of old and new settings.
        synchronized (this) {
            mConfigKey = configKey;
            mUseJsonArray = useJsonArray;
            mILocalConfigCallback = configCallback;
            mReloadPending = true;
        }

        loadData();
    }

    /**
     * Exceptions thrown by the callback propagate to loadData, which logs them.
     */
    public void onLoadFinish() throws Exception {
        if (mILocalConfigCallback != null) {
            mILocalConfigCallback.onLoadFinish(mConfigVersion, mJSONObject, mJSONArray);
        }
    }

    private synchronized void loadData() {
        try {
            String ev = ServiceManager.onlineConfigService().getConfigStringValue(mConfigKey);
            // Skip reparsing when the raw config value has not changed
            if (!mReloadPending && TextUtils.equals(ev, mConfigVersion)) return;
            try {
                if (mUseJsonArray) {
                    mJSONArray = new JSONArray(ev);
                } else {
                    mJSONObject = new JSONObject(ev);
                }
            } catch (Exception e) {
                mJSONArray = new JSONArray();
                mJSONObject = new JSONObject();
            }
            mConfigVersion = ev;
            mReloadPending = false;
            // mConfigVersion is stored even after a parse failure, so the same bad string is not
            // reparsed until a reload is pending.
            onLoadFinish();
        } catch (Exception e) {
            BaseLog.e(e, "LocalConfigBase::load");
        }
    }

}
