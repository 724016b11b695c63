/*
 * Mutable holder for a single String in its public value field, with no logic apart from a static
 * initializer.
 */
package com.meituan.android.mss.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ModelHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("ff79274a980b4f2b948410cb0a1271f8");
    }

    public String value;
}
