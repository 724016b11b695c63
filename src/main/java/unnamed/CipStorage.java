package unnamed;

import com.meituan.android.cipstorage.CIPStorageCenter;

/**
 * A named CIP storage channel of the application; subclasses read and write through storage.
 */
public class CipStorage {

    public CIPStorageCenter storage;

    public CipStorage(String name) {
        storage = CIPStorageCenter.instance(AppEnvironment2.getApplication(), name);
    }
}
