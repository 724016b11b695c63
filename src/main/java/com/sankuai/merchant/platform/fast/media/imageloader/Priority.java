/*
 * Wraps PriorityType, whose default CLASS retention keeps it in bytecode but out of reflection.
 */
package com.sankuai.merchant.platform.fast.media.imageloader;

import com.meituan.robust.ChangeQuickRedirect;

public class Priority {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Priority() {
    }

    public static @interface PriorityType {
    }

    static {
        com.meituan.android.paladin.b.a(-5846221867345696894L);
    }

}
