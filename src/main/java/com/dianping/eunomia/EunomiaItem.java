/*
 * Plain mutable record pairing a string key and value with an integer count, with no behaviour of
 * its own.
 */
package com.dianping.eunomia;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class EunomiaItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("6fb16cc9f203f845418e7683ee225547");
    }
    
    public String key;
    public String value;
    public int count;
}
