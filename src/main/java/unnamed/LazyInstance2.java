/*
 * Creates one instance of a given PermissionHolder implementation on first request and returns
 * that same object afterwards. The constructor stores only the class. getInstance builds the
 * object by reflection through its (Context, PermissionGuard) constructor under double-checked
 * locking, so the arguments of the first successful call are the ones kept.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.privacy.interfaces.PermissionGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LazyInstance2<T extends PermissionHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread skipping the lock sees the fully built object that another thread
     * published.
     */
    public volatile T instance;
    @NonNull
    public Class<? extends T> implClass;

    static {
        com.meituan.android.paladin.a.c(7896181292000006971L);
    }

    public LazyInstance2(@NonNull Class<? extends T> impl) {
        Object[] args = {impl};
        ChangeQuickRedirect redirect = LazyInstance2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9424111)) {
            PatchProxy.accessDispatch(args, this, redirect, 9424111);
            return;
        }
        implClass = impl;
    }

    public T getInstance(@NonNull Context context, @NonNull PermissionGuard permissionGuard) {
        Object[] args = {context, permissionGuard};
        ChangeQuickRedirect redirect = LazyInstance2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16215208)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, 16215208);
        }
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    try {
                        // Any failure, including a missing public constructor with this signature,
                        // is rethrown as IllegalStateException. It leaves instance null, so the
                        // next call tries again.
                        instance = implClass.getConstructor(Context.class, PermissionGuard.class).newInstance(context, permissionGuard);
                    } catch (Throwable e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return instance;
    }
}
