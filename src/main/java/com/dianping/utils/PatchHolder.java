/*
 * Holds a static changeQuickRedirect slot and makes one call in its static initializer.
 */
package com.dianping.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class PatchHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("681501c80ed8cdfa6e9ff522b48e0cff");
    }
}
