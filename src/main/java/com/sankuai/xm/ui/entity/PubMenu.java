/*
 * Mutable holder for a menu item's type, name and untyped value; each setter returns this so calls
 * chain, e.g. new PubMenu().setType(t).setName(n).setValue(v).
 */
package com.sankuai.xm.ui.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PubMenu {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String type;
    private String name;
    /**
     * Held as Object, so callers must cast on read; nothing here ties its runtime class to type.
     */
    private Object value;

    public PubMenu() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcbcdae67e7f2bdd978e767772543177", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcbcdae67e7f2bdd978e767772543177", new Class[0], Void.TYPE);
            return;
        }
        // All three fields start as null, and each getter returns null until its setter has run.
        this.type = null;
        this.name = null;
        this.value = null;
    }

    public String getType() {
        return this.type;
    }

    public PubMenu setType(String type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public PubMenu setName(String name) {
        this.name = name;
        return this;
    }

    public Object getValue() {
        return this.value;
    }

    public PubMenu setValue(Object value) {
        this.value = value;
        return this;
    }
}
