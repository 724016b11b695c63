/*
 * Holds only a patch hook field and a static block that calls a.c with a fixed constant when the
 * class loads.
 */
package com.sankuai.meituan.interfaces;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class PaladinInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(973935334380750317L);
    }
}
