/*
 * Holds the process-wide component configuration: sHornConfig starts as the
 * DefaultComponentHornDelegate singleton, setComponentHornDelegate swaps in another
 * implementation, and getHornConfig returns whichever one is current.
 */
package com.meituan.android.mrn.horn;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ComponentHornDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(8816102695393847182L);
    }

    public static IComponentHornConfigInterface sHornConfig = DefaultComponentHornDelegate.getInstance();

    public static void setComponentHornDelegate(IComponentHornConfigInterface hornConfigNew) {
        if (PatchProxy.isSupport(new Object[]{hornConfigNew}, null, changeQuickRedirect, 13227551)) {
            PatchProxy.accessDispatch(new Object[]{hornConfigNew}, null, changeQuickRedirect, 13227551);
            return;
        }
        // A null replacement is rejected with IllegalArgumentException, so this setter never
        // stores null; the field itself is public and can still be assigned directly.
        if (hornConfigNew == null) {
            throw new IllegalArgumentException();
        }
        sHornConfig = hornConfigNew;
    }

    public static IComponentHornConfigInterface getHornConfig() {
        return sHornConfig;
    }
}
