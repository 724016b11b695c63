/*
 * Describes an animation tagged with the EMERGE type that carries one LatLng target, stored by the
 * constructor and read back through getTarget.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public class EmergeAnimation extends Animation {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LatLng mTarget;

    static {
        b.a("05242a19491cef007182d33bbe2cc9f1");
    }

    public EmergeAnimation(LatLng target) {
        Object[] args = {target};
        ChangeQuickRedirect redirect = EmergeAnimation.changeQuickRedirect;
        // Hands the call to a hot-fix patch when one is installed
        if (PatchProxy.isSupport(args, this, redirect, 2368698)) {
            PatchProxy.accessDispatch(args, this, redirect, 2368698);
            // Returning here skips the assignments below, so mType and mTarget are left to
            // whatever the patched code does.
            return;
        }
        mType = AnimationType.EMERGE;
        // The reference is kept as passed, with no null check, so a null target comes back from
        // getTarget.
        mTarget = target;
    }

    public LatLng getTarget() {
        return mTarget;
    }
}
