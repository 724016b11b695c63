/*
 * Holder whose getInstance calls createInstance only while the shared BaseInstanceHolder.instance
 * is still null. The check and the creation both run under BaseInstanceHolder.lock, so they do not
 * interleave with other code holding that lock.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LazyInstanceHolder extends BaseInstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Creates an entry only while no shared instance has been set yet
    @Override
    public final InstanceRegistry.Entry getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10848010)) {
            return (InstanceRegistry.Entry) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10848010);
        }
        // Stays null once an instance exists; the created entry is returned to the caller but not
        // stored here.
        InstanceRegistry.Entry entry = null;
        synchronized (BaseInstanceHolder.lock) {
            if (BaseInstanceHolder.instance == null) {
                entry = createInstance();
            }
            return entry;
        }
    }

    @Override
    public InstanceRegistry.Entry createInstance() {
        return null;
    }
}
