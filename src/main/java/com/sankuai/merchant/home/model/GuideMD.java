/*
 * Plain bean holding a name, a visibility flag and a stored integer, each read and written only
 * through its getter and setter. The constructor does nothing beyond the redirect check, so a new
 * instance starts as null, false and 0.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class GuideMD {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;
    private boolean visible;
    /**
     * A plain stored value set through setHashcode. It is unrelated to Object.hashCode, which this
     * class does not override.
     */
    private int hashcode;

    public GuideMD() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3dcfe3e0a8bc0a3fb81d4b2b4eaf3ed",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e3dcfe3e0a8bc0a3fb81d4b2b4eaf3ed", new Class[0], void.class);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getHashcode() {
        return hashcode;
    }

    public void setHashcode(int hashcode) {
        this.hashcode = hashcode;
    }
}
