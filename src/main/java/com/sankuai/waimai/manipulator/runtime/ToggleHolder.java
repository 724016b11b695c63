/*
 * Holds a single mutable on/off flag, with a factory for an instance that starts enabled.
 */
package com.sankuai.waimai.manipulator.runtime;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToggleHolder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6441b96878e38ab94f64a68d665fdc1e");
    }

    public boolean enabled;

    public ToggleHolder(boolean enabled) {
        // The boolean goes to PatchProxy as a byte, 1 for true and 0 for false. If the call is
        // dispatched, the assignment below is skipped, and enabled stays at Java's default false
        // unless the dispatched code sets it.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5524344)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5524344);
            return;
        }
        this.enabled = enabled;
    }

    public static <T> ToggleHolder<T> createEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4236103)) {
            return (ToggleHolder) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4236103);
        }
        return new ToggleHolder<>(true);
    }
}
