/*
 * Reads the device fingerprint and UUID from the KNBWebManager environment through one shared
 * instance, and keeps no state of its own between calls.
 */
package com.meituan.fin.living.manager;

import android.support.annotation.Keep;

import com.meituan.fin.living.utils.LivingLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBWebManager;

/**
 * Both getters return null when KNBWebManager.getEnvironment() returns null or any call throws.
 * The value, possibly null, is also written to the debug log.
 */
@Keep
public class RiskManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Class TAG = RiskManager.class;
    /**
     * Created when the class loads and returned by getInstance; since there are no instance
     * fields, any instance behaves the same.
     */
    private static RiskManager instance = new RiskManager();

    public static RiskManager getInstance() {
        return instance;
    }

    public String getFingerprint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2b748ff96ef3c9f57c0cc692bd8bd09", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2b748ff96ef3c9f57c0cc692bd8bd09");
        }
        String fingerprint = null;
        try {
            // The environment is looked up on every call, not cached, so a value that shows up
            // after an earlier null result is picked up on the next call.
            KNBWebManager.IEnvironment result = KNBWebManager.getEnvironment();
            if (result != null) {
                fingerprint = result.getFingerprint();
            }
            LivingLog.d(TAG, fingerprint);
        } catch (Exception e) {
            LivingLog.exception(TAG, e);
        }
        return fingerprint;
    }

    /**
     * Follows the same lookup, logging and failure handling as getFingerprint, but reads getUUID
     * instead.
     */
    public String getUUID() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c57bdf594252d9930fa6766727c9397", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c57bdf594252d9930fa6766727c9397");
        }
        String uuid = null;
        try {
            KNBWebManager.IEnvironment result = KNBWebManager.getEnvironment();
            if (result != null) {
                uuid = result.getUUID();
            }
            LivingLog.d(TAG, uuid);
        } catch (Exception e) {
            LivingLog.exception(TAG, e);
        }
        return uuid;
    }
}
