/*
 * Mutable rule record holding a priority, name, version, description and an array of extra
 * properties.
 */
package com.dianping.eunomia;

import com.dianping.eunomia.model.models.ExtraProp;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class EunomiaRule {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("bf0352555d1e5499590006d5a96e1599");
    }
    
    public int priority;
    public String name;
    public int version;
    public String description;
    public ExtraProp[] extraProps;

    public EunomiaRule() {
        // An unassigned priority starts at the largest int, so it is never below any priority set
        // explicitly.
        this.priority = Integer.MAX_VALUE;
    }
}
