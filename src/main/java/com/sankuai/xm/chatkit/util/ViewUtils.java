/*
 * Removes every child of a ViewGroup, calling removeAllViews only when it has at least one child.
 */
package com.sankuai.xm.chatkit.util;

import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ce2c2a5af78cb22301582ee1f0e426d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ce2c2a5af78cb22301582ee1f0e426d", new Class[0], Void.TYPE);
        }
    }

    /**
     * viewGroup must be non-null, because getChildCount is called on it directly; when PatchProxy
     * redirects the call, the else branch does not run.
     */
    public static void removeChildrenIfHave(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, null, changeQuickRedirect, true, "a7085e0b166e9bfe2ccc173b04b1f7d2", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, null, changeQuickRedirect, true, "a7085e0b166e9bfe2ccc173b04b1f7d2", new Class[]{ViewGroup.class}, Void.TYPE);
        } else if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
    }
}
