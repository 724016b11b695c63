/*
 * Describes a circular image shape by passing code 2 (CIRCLE) to the base class, and adds no
 * fields of its own.
 */
package com.sankuai.xm.integration.imageloader.shape;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundShape extends ImageShape {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2958884867146987240L);
    }

    public RoundShape() {
        super(2);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Nothing follows the patch check because the super call has already set the only state
        // this class has.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7146592)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7146592);
        }
    }
}
