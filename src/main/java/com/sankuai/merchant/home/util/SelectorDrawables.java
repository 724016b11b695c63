/*
 * Builds a StateListDrawable from two rounded rectangles that share one corner radius, one filled
 * with pressedColor for a single state and one filled with normalColor for every other state.
 */
package com.sankuai.merchant.home.util;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectorDrawables {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a45ff6d2a172ade1f7339b150a1c663d");
    }

    public static StateListDrawable createSelector(int normalColor, int pressedColor, int cornerRadius) {
        Object[] objArr = {Integer.valueOf(normalColor), Integer.valueOf(pressedColor), Integer.valueOf(cornerRadius)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d1f33ece52c8ee9091887e02e93f8972", 4611686018427387904L)) {
            return (StateListDrawable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d1f33ece52c8ee9091887e02e93f8972");
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        // The int radius is widened to a float and applied in pixels to both rectangles.
        float f = (float) cornerRadius;
        gradientDrawable.setCornerRadius(f);
        gradientDrawable.setColor(pressedColor);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(0);
        gradientDrawable2.setCornerRadius(f);
        gradientDrawable2.setColor(normalColor);
        // StateListDrawable uses the first entry whose state set matches, so the specific entry
        // must come first; the empty set after it matches every state and acts as the fallback.
        stateListDrawable.addState(new int[]{16842919}, gradientDrawable);
        stateListDrawable.addState(new int[0], gradientDrawable2);
        return stateListDrawable;
    }
}
