/*
 * A lazily created singleton reached through getInstance, with a nested holder class that builds
 * it on first use; isEnabled always returns true.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingletonProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2316310613129507342L);
    }

    public SingletonProvider() {}

    /**
     * The JVM initialises this holder, and so INSTANCE, only when get is first called, and class
     * initialisation is thread-safe, so no explicit locking is needed.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final SingletonProvider INSTANCE = new SingletonProvider();

        public static SingletonProvider get() {
            return INSTANCE;
        }
    }

    public static SingletonProvider getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11029941)) {
            return (SingletonProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11029941);
        }
        return InstanceHolder.get();
    }

    public boolean isEnabled() {
        return true;
    }

}
