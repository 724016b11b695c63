package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;

/**
 * Records what happened to a Mach bundle (by its name and version directory), as an event code
 * (1: deleted by the disk manager) and the time of it, in the CIP storage channel
 * "mach_bundle_usage".
 */
public class BundleUsageRecorder {
    private static volatile BundleUsageRecorder instance;

    private CIPStorageCenter storage;

    public static BundleUsageRecorder getInstance() {
        if (instance == null) {
            synchronized (BundleUsageRecorder.class) {
                if (instance == null) {
                    instance = new BundleUsageRecorder();
                }
            }
        }
        return instance;
    }

    public void recordUsage(String nameAndVersion, int event) {
        if (nameAndVersion == null) {
            return;
        }
        CIPStorageCenter storage = getStorage();
        if (storage == null) {
            return;
        }
        storage.setInteger(nameAndVersion, event);
        storage.setLong(nameAndVersion + "_time", System.currentTimeMillis());
    }

    private synchronized CIPStorageCenter getStorage() {
        if (storage == null && AppContextHolder6.getAppContext() != null) {
            storage = CIPStorageCenter.instance(AppContextHolder6.getAppContext(), "mach_bundle_usage", 2);
        }
        return storage;
    }
}
