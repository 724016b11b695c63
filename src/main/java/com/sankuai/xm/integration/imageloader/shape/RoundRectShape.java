/*
 * Describes a rounded-rectangle image shape. It passes code 1 (ROUND_RECT) to the base class and
 * stores the corner radius it is given.
 */
package com.sankuai.xm.integration.imageloader.shape;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundRectShape extends ImageShape {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int mCornerRadius;

    static {
        a.c(3196522636147526316L);
    }

    public RoundRectShape(int cornerRadius) {
        // The super call runs before the patch check, so mShape is 1 even when a patch takes over
        // the rest of the constructor.
        super(1);
        Object[] objArr = {new Integer(cornerRadius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12405647)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12405647);
        } else {
            this.mCornerRadius = cornerRadius;
        }
    }
}
