package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds two flags; both read false after construction unless a patch replaces the constructor.
 */
public class StateFlags {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3829364913711262383L);
    }

    public boolean enabled;
    public boolean ready;

    public StateFlags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StateFlags.changeQuickRedirect;
        // When patched, the dispatched code runs instead of setting ready.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12735411)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12735411);
        } else {
            this.ready = false;
        }
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getReady() {
        return ready;
    }
}
