/*
 * Holds only PriorityType, an empty annotation type with no members, retention or target declared.
 */
package com.sankuai.meituan.merchant.dawn.basic.image;

import com.meituan.robust.ChangeQuickRedirect;

public class Priority {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("97ec15f5ffb139f173f9fdeae394697f");
    }

    public @interface PriorityType {
    }
}
