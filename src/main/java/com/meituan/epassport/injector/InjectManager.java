/*
 * Holds the process-wide AccountComponent and an injector built from it, both created lazily on
 * the first getInstance call. Callers get the singleton, then call inject on their presenters or
 * dialogs, which ComponentReflectionInjector routes to the matching AccountComponent method.
 */
package com.meituan.epassport.injector;

import android.content.Context;

import com.meituan.epassport.network.RestfulApiModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InjectManager implements Injector {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the double-checked creation in getInstance publishes sAccComponent and
     * sInjector, both written before this field, to other threads.
     */
    private static volatile InjectManager sInjectManager;

    private static AccountComponent sAccComponent;

    private static ComponentReflectionInjector<AccountComponent> sInjector;

    public InjectManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3f3109dc698c43a211199ff0a98ce36f", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3f3109dc698c43a211199ff0a98ce36f", new Class[0], void.class);
        }
    }

    /**
     * The context is used only on the first call that creates the graph; later calls ignore it and
     * return the existing instance.
     */
    public static InjectManager getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "49e39b9f054be1e0db76d4d154395cde", 4611686018427387904L, new Class[]{Context.class}, InjectManager.class)) {
            return (InjectManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "49e39b9f054be1e0db76d4d154395cde", new Class[]{Context.class}, InjectManager.class);
        }
        if (sInjectManager == null) {
            synchronized (InjectManager.class) {
                if (sInjectManager == null) {
                    sAccComponent = DaggerAccountComponent.builder()
                            .contextModule(new ContextModule(context))
                            .restfulApiModule(new RestfulApiModule())
                            .build();
                    sInjector = new ComponentReflectionInjector<AccountComponent>(AccountComponent.class, sAccComponent);
                    sInjectManager = new InjectManager();
                }
            }
        }
        return sInjectManager;
    }

    /**
     * Returns the shared static component; null if this instance came from the public constructor
     * before any getInstance call.
     */
    public AccountComponent getAccountComponent() {
        return sAccComponent;
    }

    @Override
    public void inject(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "cad99248857ba7277b73410577f18cfd", 4611686018427387904L, new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "cad99248857ba7277b73410577f18cfd", new Class[]{Object.class}, void.class);
        } else if (sInjector != null) {
            sInjector.inject(object);
        }
    }
}
