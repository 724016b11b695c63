package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;

/**
 * Told, when a versioned storage channel is opened, that the version it was last opened with is
 * older (onUpgrade) or newer (onDowngrade) than the given one.
 */
public interface StorageUpgradeListener {
    void onUpgrade(CIPStorageCenter cipStorageCenter, int oldVersion, int newVersion);

    void onDowngrade(CIPStorageCenter cipStorageCenter, int oldVersion, int newVersion);
}
