/*
 * Process-wide on/off switch kept as a lazily created singleton. It starts enabled, and turning it
 * off also calls reset() on the OneByOneExecutor singleton. Callers reach it only through
 * getInstance and then read or change the flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeatureSwitch3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5873203425353978206L);
    }

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile FeatureSwitch3 instance;
    public boolean enabled;

    public FeatureSwitch3() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14001673)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14001673);
            return;
        }
        enabled = true;
    }

    public static FeatureSwitch3 getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15135488)) {
            return (FeatureSwitch3) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15135488);
        }
        // The outer null check skips locking once the instance exists; the inner check, under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FeatureSwitch3.class) {
                if (instance == null) {
                    instance = new FeatureSwitch3();
                }
            }
        }

        return instance;
    }

    public void setEnabled(boolean isEnabled) {
        // The boolean is packed for the PatchProxy argument array as byte 1 for true and 0 for
        // false.
        Object[] args = {Byte.valueOf(isEnabled ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8196564)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8196564);
            return;
        }
        enabled = isEnabled;
        // Only disabling triggers the reset. Enabling just sets the flag, and every repeated
        // disable resets the executor again.
        if (!isEnabled) {
            OneByOneExecutor.getInstance().reset();
        }

    }

    public boolean isEnabled() {
        return enabled;
    }
}
