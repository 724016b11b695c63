/*
 * Moves pages that enter from the right so that, as a page goes from position 1 to 0, it grows
 * from minScale to full size and fades in. Pages at negative positions are left untouched.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScaleFadePageTransformer implements ViewPager.PageTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private float scaleFactor;

    static {
        com.meituan.android.paladin.b.a("253a1a3758ddb88323ddb41ad1ee9b99");
    }

    public ScaleFadePageTransformer(float minScale) {
        Object[] objArr = {Float.valueOf(minScale)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "74515de4d89917345bc283ed54e29809", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "74515de4d89917345bc283ed54e29809");
        } else {
            // Stores how much size is lost over one page width, so a minScale of 0.8 gives 0.2.
            this.scaleFactor = 1.0f - minScale;
        }
    }

    @Override
    public void transformPage(View view, float position) {
        Object[] objArr = {view, Float.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3a5cec693be78d8a609260f62b1d1ebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3a5cec693be78d8a609260f62b1d1ebe");
        } else if (position < 0.0f) {
        } else {
            // Pages to the right fade out, shrink and stay stacked under the current page
            int width = view.getWidth();
            // Example: with minScale 0.8 and position 0.5, scale is 0.9 and alpha is 0.5.
            float scale = 1.0f - (this.scaleFactor * position);
            float alpha = 1.0f - position;
            view.setAlpha(alpha);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // This equals minus position times width, which undoes the pager's own slide so the
            // page stays in place.
            view.setTranslationX((alpha * width) - width);
        }
    }
}
