/*
 * Same forwarding behaviour as MCDebugActivity, as a separate class whose static block registers a
 * different id.
 */
package com.meituan.doraemon.debugpanel;

import com.meituan.android.paladin.PaladinRegistry;
import com.meituan.robust.ChangeQuickRedirect;

public class MCDebugActivity5 extends MCDebugActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinRegistry.register(-3828292026312200366L);
    }
}
