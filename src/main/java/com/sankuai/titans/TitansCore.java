/*
 * Holds only the PatchProxy redirect field and a static initializer that calls b.a once on class
 * load.
 */
package com.sankuai.titans;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class TitansCore {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("84f292f65e4257e9359db4f6ac4caa3b");
    }
}
