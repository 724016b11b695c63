/*
 * A GradientDrawable built from an orientation and a color array, adding nothing beyond the patch
 * hook. Its shading comes entirely from GradientDrawable.
 */
package com.dianping.swipeback.widget;

import android.graphics.drawable.GradientDrawable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShadowDrawable extends GradientDrawable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-961684065105878914L);
    }

    public ShadowDrawable(Orientation orientation, int[] colors) {
        // Java requires the super call first, so the gradient is always set up before the patch
        // check. The dispatch needs no return because nothing follows it.
        super(orientation, colors);
        Object[] args = {orientation, colors};
        ChangeQuickRedirect redirect = ShadowDrawable.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1999263)) {
            PatchProxy.accessDispatch(args, this, redirect, 1999263);
        }
    }

}
