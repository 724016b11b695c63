/*
 * Lazily builds one value per provider on the first get call via the subclass's createInstance and
 * returns that same value afterwards.
 */
package com.meituan.android.mrn.component.map.location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LazySingletonProvider<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a thread reading a non-null value here also sees the object fully built under
     * the lock.
     */
    private volatile T instance;

    public abstract T createInstance();

    public T get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, false, "");
        }
        // Double-checked locking: the outer check skips locking once built, and the inner one
        // keeps racing threads from both calling createInstance; a null result gets rebuilt next
        // call.
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = createInstance();
                }
            }
        }
        return this.instance;
    }
}
