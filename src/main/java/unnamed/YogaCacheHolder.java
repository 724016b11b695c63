/*
 * Owns two lazily created SynchronizedPool instances of a, each built with the argument 1024, plus
 * a pending YogaConfigBase reference. clearCaches resets all three together. A pool that does not
 * exist yet is created through its getter just before it is cleared.
 */
package unnamed;

import com.meituan.android.msc.yoga.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YogaCacheHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2865307559972792853L);
    }

    public static SynchronizedPool<a> nodeCache;
    public static SynchronizedPool<a> measureCache;
    public static YogaConfigBase pending;
    /**
     * Shared by both getters, so creating one pool is serialised with creating the other.
     */
    public static final Object LOCK = new Object();

    private static SynchronizedPool<a> getNodeCache() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14107700)) {
            return (SynchronizedPool) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14107700);
        } else if (nodeCache != null) {
            return nodeCache;
        } else {
            synchronized (LOCK) {
                if (nodeCache == null) {
                    nodeCache = new SynchronizedPool<>(1024);
                }
                return nodeCache;
            }
        }
    }

    private static SynchronizedPool<a> getMeasureCache() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14900710)) {
            return (SynchronizedPool) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14900710);
        } else if (measureCache != null) {
            return measureCache;
        } else {
            synchronized (LOCK) {
                if (measureCache == null) {
                    measureCache = new SynchronizedPool<>(1024);
                }
                return measureCache;
            }
        }
    }

    public static void clearCaches() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15270337)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15270337);
            return;
        }
        // Dropped before the pools are cleared.
        pending = null;
        getNodeCache().clear();
        getMeasureCache().clear();
    }
}
