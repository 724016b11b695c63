/*
 * Plain holder for one configuration item: a key, a display label and a value, each a public
 * string with no checks.
 */
package com.sankuai.merchant.h5.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ConfigEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String label;
    public String value;

    static {
        com.meituan.android.paladin.b.a("f1657067d256f7ee0c11066235aaa55f");
    }
}
