/*
 * Process-wide lookup from a bundle name to a CIP storage MessageSender, reached through the
 * eagerly created INSTANCE.
 */
package unnamed;

import com.meituan.android.cipstorage.MessageSender;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class StorageRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final StorageRegistry INSTANCE = new StorageRegistry();
    /**
     * A HashMap created in the constructor; nothing in this class adds entries to it.
     */
    public Map<String, MessageSender> storages;

    public StorageRegistry() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9988657)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9988657);
        } else {
            this.storages = new HashMap();
        }
    }

    public static StorageRegistry getInstance() {
        return INSTANCE;
    }

    public MessageSender getStorage(String bundleName) {
        Object[] objArr = {bundleName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1778816)) {
            return (MessageSender) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1778816);
        }
        // Returns null for any name that has no entry, and a null name is allowed because HashMap
        // accepts a null key.
        return this.storages.get(bundleName);
    }
}
