/*
 * Base for a lazily built Retrofit service, where subclasses supply the interface class and base
 * URL. get creates the service once through RetrofitManager2 and then returns the cached object.
 */
package com.sankuai.merchant.platform.base.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public abstract class LazyService<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread skipping the lock in get sees a fully published instance.
     */
    protected volatile T instance;

    public abstract Class<T> getServiceClass();

    public abstract String getUrl();

    public T get() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c85a39b2476ebf64899b64cd47ebb260", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(params, this, redirect, false, "c85a39b2476ebf64899b64cd47ebb260");
        }
        // Double-checked locking: the outer check avoids locking once the instance exists, and the
        // inner check stops two racing threads from creating it twice.
        if (this.instance == null) {
            synchronized (this) {
                if (this.instance == null) {
                    this.instance = RetrofitManager2.getInstance().createService(getServiceClass(), getUrl());
                }
            }
        }
        return this.instance;
    }
}
