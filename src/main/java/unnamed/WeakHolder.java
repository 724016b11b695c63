/*
 * Holds one value through a weak reference, so the holder does not keep that value reachable. get
 * returns null when nothing was set, after set(null), and once the value has been collected, so
 * callers must check every result.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakHolder<T> {
    static {
        com.meituan.android.paladin.a.c(50694362052452596L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public WeakReference<T> reference;

    public T get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WeakHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5179030)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5179030);
        }
        WeakReference<T> weakReference = this.reference;
        return weakReference != null ? weakReference.get() : null;
    }

    public void set(T t) {
        Object[] args = {t};
        ChangeQuickRedirect changeQuickRedirect = WeakHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3948098)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3948098);
        } else {
            // Each non-null value gets a new WeakReference, and the previous reference is dropped.
            this.reference = t == null ? null : new WeakReference<>(t);
        }
    }
}
