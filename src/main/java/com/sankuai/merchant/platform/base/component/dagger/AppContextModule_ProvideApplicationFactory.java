/*
 * Supplies the Application held by an AppContextModule through Dagger's Factory interface. create
 * wraps a module, and each get call asks that module's provideApplication again and rejects a null
 * result. DaggerApplicationComponent wraps this factory in DoubleCheck, so the value is fetched
 * once and reused. Every method, and the static initializer, first lets PatchProxy divert the call
 * through changeQuickRedirect.
 */
package com.sankuai.merchant.platform.base.component.dagger;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextModule_ProvideApplicationFactory implements Factory<Application> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True when assertions are disabled for this class, which turns off the constructor's null
     * check; if the static block is dispatched, the flag keeps its default false and the check
     * stays on.
     */
    private static boolean $assertionsOff;
    private AppContextModule module;

    static {
        boolean z = true;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4dfd13460eaf90b264e36f1a17f05701", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4dfd13460eaf90b264e36f1a17f05701", new Class[0], Void.TYPE);
        } else {
            if (AppContextModule_ProvideApplicationFactory.class.desiredAssertionStatus()) {
                z = false;
            }
            $assertionsOff = z;
        }
    }

    public AppContextModule_ProvideApplicationFactory(AppContextModule module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, changeQuickRedirect, false, "fd253edcdff37e26ca2f53e261b88ae7", 4611686018427387904L, new Class[]{AppContextModule.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{module}, this, changeQuickRedirect, false, "fd253edcdff37e26ca2f53e261b88ae7", new Class[]{AppContextModule.class}, Void.TYPE);
            // Returning here skips the assignment below, so a dispatched construction leaves
            // module null for get.
            return;
        }
        if (!$assertionsOff && module == null) {
            throw new AssertionError();
        }
        this.module = module;
    }

    public Application get() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8058064b385d21a96b92ed1d14f7395", 4611686018427387904L, new Class[0], Application.class)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8058064b385d21a96b92ed1d14f7395", new Class[0], Application.class);
        }
        // No caching happens here: each call invokes provideApplication again, and a null result
        // makes checkNotNull throw a NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Application> create(AppContextModule module) {
        if (PatchProxy.isSupport(new Object[]{module}, null, changeQuickRedirect, true, "7e3081681edf5ed8b2634e68c7d7caca", 4611686018427387904L, new Class[]{AppContextModule.class}, Factory.class)) {
            return (Factory) PatchProxy.accessDispatch(new Object[]{module}, null, changeQuickRedirect, true, "7e3081681edf5ed8b2634e68c7d7caca", new Class[]{AppContextModule.class}, Factory.class);
        }
        return new AppContextModule_ProvideApplicationFactory(module);
    }
}
