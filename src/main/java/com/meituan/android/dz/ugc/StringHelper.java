/*
 * Returns its first argument unchanged; pickFirst ignores the second argument, so a null first
 * string comes back as null.
 */
package com.meituan.android.dz.ugc;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class StringHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("0387a92fa6d25db5e6f669e048594dd2");
    }

    public static String pickFirst(String first, String second) {
        return first;
    }
}
