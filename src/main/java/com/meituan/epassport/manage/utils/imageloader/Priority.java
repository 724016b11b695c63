/*
 * Holds a priority annotation type and a static redirect hook, and passes a constant to b.a at
 * class load.
 */
package com.meituan.epassport.manage.utils.imageloader;

import com.meituan.robust.ChangeQuickRedirect;

public class Priority {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a(6152434814438031768L);
    }

    /**
     * No retention is declared, so the Java default of class retention applies.
     */
    public @interface PriorityType {
    }
}
