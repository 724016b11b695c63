/*
 * Behaves exactly like MCDebugActivity, because it adds no members beyond the patch field and its
 * static registration.
 */
package com.meituan.doraemon.debugpanel;

import com.meituan.android.paladin.PaladinRegistry;
import com.meituan.robust.ChangeQuickRedirect;

public class MCDebugActivity4 extends MCDebugActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinRegistry.register(-6217800997670512979L);
    }
}
