/*
 * Holds a weak reference to a RefCountedResource under a string key, while keeping the resource's
 * inner object strongly in value. The collector can clear the resource and enqueue this reference
 * on the supplied queue, and value still survives. release drops both references.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class CacheReference<T extends RefCountedResource> extends WeakReference<T> {
    static {
        com.meituan.android.paladin.a.c(7887036306763223177L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public Object value;

    /**
     * The queue receives this reference once the collector clears the referent. Storing
     * referent.getReferent() in value keeps that inner object reachable after the resource itself
     * is gone.
     */
    public CacheReference(@NonNull String key, @NonNull T referent, @NonNull ReferenceQueue<T> queue) {
        super(referent, queue);
        Object[] args = {key, referent, queue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11208389)) {
            PatchProxy.accessDispatch(args, this, redirect, 11208389);
            return;
        }
        this.key = key;
        this.value = referent.getReferent();
        // The superclass constructor calls this hook, so an override runs before the subclass's
        // own field initializers have run.
        onReferentSet(referent);
    }

    public void onReferentSet(T referent) {
    }

    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6127525)) {
            PatchProxy.accessDispatch(args, this, redirect, 6127525);
            return;
        }
        // value is dropped before clear(), which removes the referent without enqueuing, so
        // nothing stays reachable through this reference.
        this.value = null;
        clear();
    }

    public Object getValue() {
        Object obj = this.value;
        if (obj != null) {
            return obj;
        }
        return null;
    }
}
