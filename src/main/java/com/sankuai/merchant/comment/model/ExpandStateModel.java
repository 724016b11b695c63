/*
 * Holds two optional flags for a piece of expandable content: whether it is currently expanded and
 * whether it can be expanded at all.
 */
package com.sankuai.merchant.comment.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ExpandStateModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("ee7ee4b07b0e53016c0c272dd6e75d00");
    }

    /**
     * Both flags are boxed and stay null until their setter runs, even though the setters only
     * accept primitives.
     */
    private Boolean isExpand;
    private Boolean canExpand;

    /**
     * Returns null when setExpand was never called, so unboxing the result into a boolean would
     * throw a NullPointerException.
     */
    public Boolean isExpand() {
        return this.isExpand;
    }

    public void setExpand(boolean expand) {
        // If PatchProxy reports a replacement, the flag is passed to it as a Byte of 1 or 0 and
        // the field here is left untouched.
        if (PatchProxy.isSupport(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9230dc0c6dbaf3dcca432059892f16ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9230dc0c6dbaf3dcca432059892f16ad");
            return;
        }
        this.isExpand = expand;
    }

    public Boolean isCanExpand() {
        return this.canExpand;
    }

    public void setCanExpand(boolean canExpand) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0d9b2941b87d7997869a287afdd8c4ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0d9b2941b87d7997869a287afdd8c4ef");
            return;
        }
        this.canExpand = canExpand;
    }
}
