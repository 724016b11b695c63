/*
 * Reads a remotely delivered Horn config once, from its local cache, and exposes its "switchToMSI"
 * flag through a lazily created singleton. The constructor does the parse, stores the result in a
 * static field and registers a change callback. isMSILogicEnable just returns that stored value,
 * so callers need getInstance to have run first.
 */
package com.meituan.doraemon.sdk.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MCOfflineConfig {

    public static final String TAG = "MCOfflineConfig";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared static flag that starts false and is set only by the constructor's parse, so it never
     * changes after the first instance is built.
     */
    public static boolean switch2MSIConfigCache;
    public static volatile MCOfflineConfig sInstance;

    static {
        b.a(-6223260233182767377L);
        switch2MSIConfigCache = false;
    }

    public MCOfflineConfig() {
        initMCOfflineHornConfig();
    }

    private void initMCOfflineHornConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14746537)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14746537);
        } else {
            String json = Horn.accessCache("kdb_mc_offline_switch_to_msi");
            // Any parse failure, such as a non-JSON cache value, is caught and logged, and the
            // flag keeps its previous value (false on first load).
            try {
                JSONObject object = new JSONObject(json);
                // A missing "switchToMSI" key yields the default false.
                switch2MSIConfigCache = object.optBoolean("switchToMSI", false);
            } catch (Exception e) {
                MCLog.logan(TAG, "initMCOfflineHornConfig Exception:" + e);
            }

            MCLog.logan(TAG, "switch2MSIConfigCache:" + switch2MSIConfigCache);
            // Changes are only logged; the cached value is read once at startup
            Horn.register("kdb_mc_offline_switch_to_msi", new HornCallback() {
                @Override
                public void onChanged(boolean success, String s) {
                    // Only successful, non-empty updates are logged; the flag above is not touched
                    // here.
                    if (success && !TextUtils.isEmpty(s)) {
                        MCLog.i(TAG, "initMCOfflineHornConfig onConfigChanged:" + s);
                    }
                }
            });
        }
    }

    public static MCOfflineConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13467987)) {
            return (MCOfflineConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13467987);
        }
        // Double-checked locking: the volatile field makes the finished instance visible to other
        // threads, and the inner check stops two racing threads from each constructing, and so
        // each registering, a callback.
        if (sInstance == null) {
            synchronized (MCOfflineConfig.class) {
                if (sInstance == null) {
                    sInstance = new MCOfflineConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the value captured at construction, not a live reading of the config.
     */
    public boolean isMSILogicEnable() {
        return switch2MSIConfigCache;
    }
}
