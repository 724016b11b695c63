/*
 * Keeps one shared LazySingleton, with an AtomicBoolean flag starting false and a volatile counter
 * starting 0. getInstance reads a static field of the nested holder class. The JVM initializes
 * that class once, on its first use, so the instance is built on the first getInstance call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class LazySingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AtomicBoolean initialized;
    public volatile int count;

    static {
        com.meituan.android.paladin.a.c(-9187465571894833934L);
    }

    public static LazySingleton getInstance() {
        return InstanceHolder.instance;
    }

    public LazySingleton() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LazySingleton.changeQuickRedirect;
        // If a patch is registered for this id, it replaces the body, and the early return leaves
        // initialized null while count keeps its default 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 423761)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 423761);
            return;
        }
        initialized = new AtomicBoolean(false);
        count = 0;
    }

    public int getCount() {
        return count;
    }

    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static LazySingleton instance = new LazySingleton();

        public InstanceHolder() {}
    }
}
