/*
 * Keeps string entries in a local storage channel named "pre_network_cache" and reads, writes and
 * removes them in the DEFAULT scope. The channel is opened with the app's version code as its data
 * version. An upgrade callback sets the ready flag, and a downgrade callback clears the channel.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.config.AppProvider;

public class CloudPrintCache {

    public CIPStorageCenter storage;
    public StorageConstants storeScope;
    public boolean ready;

    public CloudPrintCache(Context context) {
        ready = false;
        // The version passed is the app version code, clamped to 0 when it is negative or when no
        // AppProvider instance exists. For example, 57 stays 57 and -3 becomes 0.
        storage = CIPStorageCenter.instance(context, "pre_network_cache", 2, AppProvider.instance() != null ? (AppProvider.instance().getVersionCode() < 0 ? 0 : AppProvider.instance().getVersionCode()) : 0, new StorageUpgradeListener() {
            @Override
            public void onUpgrade(CIPStorageCenter cipStorageCenter, int i, int i2) {
                ready = true;
            }

            @Override
            public void onDowngrade(CIPStorageCenter cipStorageCenter, int i, int i2) {
                cipStorageCenter.removeChannelObject();
            }
        });
        storeScope = StorageConstants.DEFAULT;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean putString(String str, String str2) {
        return storage.setString(str, str2, storeScope);
    }

    public String getString(String str) {
        // Null is passed as the fallback value, so callers should expect null for a key that was
        // never stored.
        return storage.getString(str, null, storeScope);
    }

    public void remove(String str) {
        storage.remove(str, storeScope);
    }


}
