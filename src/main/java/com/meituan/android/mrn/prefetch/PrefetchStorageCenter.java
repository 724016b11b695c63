/*
 * Wraps the CIPStorageCenter channel "mrn_pre_network_cache" for reading, writing and removing
 * strings, all with StorageConfig.DEFAULT. The channel is opened with the app's version code; its
 * listener records an upgrade in isUpgrade and clears the whole channel on a downgrade, and
 * isUpgrade() exposes that flag to callers.
 */
package com.meituan.android.mrn.prefetch;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.config.AppProvider;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.StorageConfig;
import unnamed.StorageUpgradeListener;

public class PrefetchStorageCenter {
    /**
     * Storage key name made available to callers of setString, getString and remove.
     */
    public static final String PREFETCH_MODEL_URL_SET = "mrn_prefetch_model_url_set";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(910828761410171415L);
    }

    public CIPStorageCenter cipStorageCenter;
    public StorageConfig cipStorageConfig;
    /**
     * Becomes true only through the onUpgrade callback; it is never reset to false afterwards.
     */
    public boolean isUpgrade;

    public PrefetchStorageCenter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 13564887)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 13564887);
            return;
        }
        // Assigned before the channel is opened, so an onUpgrade call made while it opens is not
        // overwritten by this reset.
        isUpgrade = false;
        // A negative version code is clamped to 0, e.g. -1 becomes 0.
        int versionCode = AppProvider.instance().getVersionCode();
        cipStorageCenter =
                CIPStorageCenter.instance(context, "mrn_pre_network_cache", 2, versionCode >= 0 ? versionCode : 0,
                        new StorageUpgradeListener() {
                            @Override
                            public void onDowngrade(CIPStorageCenter cipStorageCenter, int oldVersion,
                                    int newVersion) {
                                // On a downgrade every entry stored in this channel is removed.
                                cipStorageCenter.removeChannelObject();
                            }

                            @Override
                            public void onUpgrade(CIPStorageCenter cipStorageCenter, int oldVersion,
                                    int newVersion) {
                                isUpgrade = true;
                            }
                        });
        // Every read, write and removal below passes this same config.
        cipStorageConfig = StorageConfig.DEFAULT;
    }

    public boolean setString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 3741156)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 3741156);
        }
        return cipStorageCenter.setString(key, value, cipStorageConfig);
    }

    public String getString(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 11818507)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 11818507);
        }
        // Returns null when the key has no stored value.
        return cipStorageCenter.getString(key, null, cipStorageConfig);
    }

    public void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 10195934)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 10195934);
        } else {
            cipStorageCenter.remove(key, cipStorageConfig);
        }
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }
}
