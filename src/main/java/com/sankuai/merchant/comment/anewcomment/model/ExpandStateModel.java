/*
 * Holds two flags for an item: whether it is expanded and whether it can expand. Both fields are
 * Boolean objects that start null, and the setters take a primitive boolean, so a flag is never
 * null once set. Reading a flag before it is set returns null, and unboxing that null into a
 * boolean throws NullPointerException.
 */
package com.sankuai.merchant.comment.anewcomment.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ExpandStateModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Boolean isExpand;
    private Boolean canExpand;

    public ExpandStateModel(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e426d1fcffa8f6004bcb9fadde7c5d06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e426d1fcffa8f6004bcb9fadde7c5d06", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns null until setExpand has been called.
     */
    public Boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        // The boolean is passed to the dispatch as a Byte, 1 for true and 0 for false, inside the
        // argument array.
        if (PatchProxy.isSupport(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "be0994875a92d3be0935dd6f331b3a95", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "be0994875a92d3be0935dd6f331b3a95", new Class[]{Boolean.TYPE}, Void.TYPE);
        }else{
            isExpand = expand;
        }
    }

    /**
     * Returns null until setCanExpand has been called.
     */
    public Boolean isCanExpand() {
        return canExpand;
    }

    public void setCanExpand(boolean canExpand) {
        if (PatchProxy.isSupport(new Object[]{new Byte(canExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "273ed66154dc2fd9777056981043f767", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(canExpand ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "273ed66154dc2fd9777056981043f767", new Class[]{Boolean.TYPE}, Void.TYPE);
        }else{
            this.canExpand = canExpand;
        }
    }
}
