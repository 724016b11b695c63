/*
 * Keeps an object through a weak reference so that holding it does not stop garbage collection.
 * get returns null once the object is collected or before anything is set.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakHolder2<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WeakReference<T> ref;

    static {
        com.meituan.android.paladin.a.c(5297867752583542697L);
    }

    public T get() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 15628596)) {
            return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 15628596);
        }
        WeakReference<T> weakReference = this.ref;
        // ref is null before the first set and after set(null).
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public void set(T object) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect2, 3106049)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect2, 3106049);
        } else {
            // Setting null drops the reference instead of wrapping null, so get then takes the
            // null-ref path.
            this.ref = object == null ? null : new WeakReference<>(object);
        }
    }
}
