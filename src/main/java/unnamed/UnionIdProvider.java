/*
 * Hands out one shared, lazily created instance whose getUnionId reads the union ID from
 * DpIdManager's own singleton on every call. Both methods first ask the Robust PatchProxy hook
 * whether a loaded patch handles them, and return the patched result if so.
 */
package unnamed;

import com.dianping.app.DpIdManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UnionIdProvider {

    public static UnionIdProvider instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7174159205497981825L);
    }

    public static UnionIdProvider getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UnionIdProvider.changeQuickRedirect;
        // Hot-patch hook: a loaded patch may replace this method's body
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9605344)) {
            return (UnionIdProvider) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9605344);
        }
        // The unlocked check skips locking once the instance exists; the second check under the
        // class lock stops a thread that waited on the lock from building another instance.
        if (instance == null) {
            synchronized (UnionIdProvider.class) {
                if (instance == null) {
                    instance = new UnionIdProvider();
                }
            }
        }
        return instance;
    }

    public String getUnionId() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UnionIdProvider.changeQuickRedirect;
        // Unlike getInstance, this passes this as the target because the method is not static.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11782393)) {
            return (String) PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11782393);
        }
        // No value is cached here, so each call fetches the current ID from DpIdManager.
        return DpIdManager.getInstance().getUnionId();
    }
}
