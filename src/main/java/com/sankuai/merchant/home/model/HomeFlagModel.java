/*
 * Read-only holder for an enabled flag and a text label, exposed only through getters; the class
 * itself declares no setter or constructor.
 */
package com.sankuai.merchant.home.model;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class HomeFlagModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts as false, since no code in this class assigns it.
     */
    private boolean enabled;
    private String label;

    static {
        b.a("e4b5c5ee4b3614d574bde65a66ba3ae7");
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
