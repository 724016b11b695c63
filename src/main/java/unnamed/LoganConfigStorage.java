/*
 * Lazily opens a CIPStorageCenter channel for logan configuration and keeps it in a static field
 * for getStorageCenter. initStorage succeeds only with a context that has an application context.
 * After the first success, later calls return true at once without opening the channel again.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoganConfigStorage {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static CIPStorageCenter storageCenter;

    /**
     * Volatile, so a successful initialization on one thread is visible to others that check the
     * flag.
     */
    public static volatile boolean initialized;

    static {
        com.meituan.android.paladin.a.c(3494795257449602940L);
        initialized = false;
    }

    @Nullable
    public static synchronized CIPStorageCenter getStorageCenter() {
        return storageCenter;
    }

    public static boolean initStorage(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4054093)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4054093);
        }
        if (initialized) {
            return true;
        }
        if (context != null && context.getApplicationContext() != null) {
            Context applicationContext = context.getApplicationContext();
            // For example, a process named sync gets the channel bfe_logan.sync_config, while main
            // or an empty name gets bfe_logan_config.
            String processName = ProcessUtil.getProcessName(applicationContext);
            // non-main processes get their own storage channel
            storageCenter = CIPStorageCenter.instance(applicationContext,
                    (!TextUtils.isEmpty(processName) && !"main".equals(processName) ? "bfe_logan." + processName : "bfe_logan") + "_config", 1);
            initialized = true;
            return initialized;
        }
        // A null context, or one without an application context, leaves the class uninitialized so
        // that a later call can try again.
        initialized = false;
        return false;
    }
}
