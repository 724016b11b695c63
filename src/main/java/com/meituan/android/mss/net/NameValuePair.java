/*
 * Holds one header name and value as public mutable fields with getters; RequestInfo builds these
 * when listing headers.
 */
package com.meituan.android.mss.net;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NameValuePair {
    public String name;
    public String value;

    public NameValuePair(String name, String value) {
        // If PatchProxy reports a patch for this constructor, the patch runs instead and neither
        // field is assigned here.
        if (PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, 16207794)) {
            PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, 16207794);
        } else {
            this.name = name;
            this.value = value;
        }
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Static hook that PatchProxy checks at the start of each method in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d1868476774261a8112b177ff266f6cb");
    }

}
