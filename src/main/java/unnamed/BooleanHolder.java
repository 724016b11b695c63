/*
 * Holds one mutable boolean flag, set by the constructor and read through isEnabled.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BooleanHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enabled;

    static {
        com.meituan.android.paladin.a.c(-5782984862923004728L);
    }

    public BooleanHolder(boolean enabled) {
        // When PatchProxy reports a patch, the flag is boxed as a Byte (1 or 0) and dispatched,
        // and the assignment below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, 12209168)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, 12209168);
            return;
        }
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
