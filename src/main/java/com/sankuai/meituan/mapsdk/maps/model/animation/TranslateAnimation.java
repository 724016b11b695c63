/*
 * Describes an animation tagged with the TRANSLATE type that holds one LatLng target; the
 * constructor fills both fields and getTarget returns the stored target.
 */
package com.sankuai.meituan.mapsdk.maps.model.animation;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LatLng mTarget;

    static {
        b.a("d1923da908b5055965d69073f805a56b");
    }

    public TranslateAnimation(LatLng target) {
        Object[] args = {target};
        ChangeQuickRedirect redirect = TranslateAnimation.changeQuickRedirect;
        // Hands the call to a hot-fix patch when one is installed
        if (PatchProxy.isSupport(args, this, redirect, 9605292)) {
            PatchProxy.accessDispatch(args, this, redirect, 9605292);
            // Returning early means this constructor assigns neither the type tag nor the target
            // when a patch takes over.
            return;
        }
        this.mType = AnimationType.TRANSLATE;
        // The target is kept as passed, without a null check.
        mTarget = target;
    }

    public LatLng getTarget() {
        return mTarget;
    }

}
