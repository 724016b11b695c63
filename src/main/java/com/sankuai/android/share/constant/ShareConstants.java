/*
 * Holds the share module's version number, which the static initializer sets to 1 and getVersion
 * returns.
 */
package com.sankuai.android.share.constant;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class ShareConstants {

    private static int version;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("13be432d6087e7e28f704cf573283d88");
        version = 1;
    }

    public static int getVersion() {
        return version;
    }

}
