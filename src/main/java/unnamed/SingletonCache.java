/*
 * Holds one process-wide instance that keeps a SparseArray of ViewApiHolder entries keyed by int
 * and a list of ViewApiCall items, both created empty in the constructor.
 */
package unnamed;

import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SingletonCache {

    public static SingletonCache instance;

    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public SparseArray<ViewApiHolder> cache;

    public ArrayList<ViewApiCall> items;

    static {
        com.meituan.android.paladin.a.c(-5655656464859905562L);
    }

    public SingletonCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10159058)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10159058);
        } else {
            this.cache = new SparseArray<>();
            this.items = new ArrayList<>();
        }
    }

    /**
     * Creates the instance on first call. Both the synchronized method and the inner block lock
     * the class object, so concurrent first calls build only one instance.
     */
    public static synchronized SingletonCache getInstance() {
        synchronized (SingletonCache.class) {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4330737)) {
                return (SingletonCache) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4330737);
            }
            if (instance == null) {
                instance = new SingletonCache();
            }
            return instance;
        }
    }
}
