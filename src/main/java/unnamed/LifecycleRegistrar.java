/*
 * Registers and unregisters itself with the ReceiverRegistry singleton, keyed by its own hashCode,
 * and skips both calls while paused. register hands the registry the application Context saved by
 * the constructor.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LifecycleRegistrar {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8235774867140922922L);
    }
    /**
     * register and unregister both check this flag at the moment they are called, so pausing after
     * register also skips the matching unregister.
     */
    public boolean paused;
    public Context appContext;

    public LifecycleRegistrar(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = LifecycleRegistrar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14285314)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14285314);
        } else {
            // Only the application Context is kept, not the one the caller passed in; a null
            // context throws NullPointerException here.
            appContext = context.getApplicationContext();
        }
    }

    // Unregisters this instance from the registry unless paused
    public synchronized void unregister() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = LifecycleRegistrar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1750121)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1750121);
            return;
        }
        if (!paused) {
            // The key is this object's hashCode, so unregister must be called on the same instance
            // that registered.
            ReceiverRegistry.getInstance().unregister(this.hashCode());
        }
    }

    // Registers this instance with the registry unless paused
    public synchronized void register() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = LifecycleRegistrar.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9628147)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9628147);
            return;
        }
        if (!paused) {
            ReceiverRegistry.getInstance().register(appContext, this.hashCode());
        }
    }

    /**
     * Set paused.
     *
     * @param paused The value.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
