/*
 * Describes an animation tagged with the FRAME type whose payload is an array of bitmap
 * descriptors, set once in the constructor and returned by getFrameIcons.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;

public class FrameAnimation extends Animation {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BitmapDescriptor[] mFrameIcons;

    static {
        b.a("04710f3a5586b33ecb2b3e244e87bea8");
    }

    public FrameAnimation(BitmapDescriptor[] frameIcons) {
        Object[] args = {frameIcons};
        ChangeQuickRedirect redirect = FrameAnimation.changeQuickRedirect;
        // Hands the call to a hot-fix patch when one is installed
        if (PatchProxy.isSupport(args, this, redirect, 886032)) {
            PatchProxy.accessDispatch(args, this, redirect, 886032);
            return;
        }
        mType = AnimationType.FRAME;
        // The array reference itself is stored, not a copy, so later changes to the caller's array
        // show through getFrameIcons; a null or empty array is kept unchanged.
        mFrameIcons = frameIcons;
    }

    public BitmapDescriptor[] getFrameIcons() {
        return mFrameIcons;
    }
}
