/*
 * Gives ViewPager pages at or right of the centre a depth effect: each such page is held in place
 * against the normal slide while it fades and shrinks as its position grows, and pages to the left
 * keep the default slide. How fast pages shrink is fixed by the value given to the constructor.
 */
package com.sankuai.merchant.platform.fast.media.pictures.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在左右切换图片时进行透明度和缩放的变化
 */
public class CardTransformer implements ViewPager.PageTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("253a1a3758ddb88323ddb41ad1ee9b99");
    }

    private float depthFactor;

    public CardTransformer(float depthFactor) {
        Object[] os = {new Float(depthFactor)};
        ChangeQuickRedirect changeQuickRedirect = CardTransformer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "74515de4d89917345bc283ed54e29809",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "74515de4d89917345bc283ed54e29809");
            return;
        }
        // Stored inverted: passing 0.75 keeps 0.25, so a page at position 1 ends at scale 0.75.
        this.depthFactor = 1f - depthFactor;
    }

    @Override
    public void transformPage(View view, float position) {
        Object[] os = {view, new Float(position)};
        ChangeQuickRedirect changeQuickRedirect = CardTransformer.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "3a5cec693be78d8a609260f62b1d1ebe",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "3a5cec693be78d8a609260f62b1d1ebe");
            return;
        }

        // Negative positions, the pages moving off to the left, are left untouched.
        if (position >= 0) {
            int pageWidth = view.getWidth();

            // Counteract the default slide transition
            float translation = -position * pageWidth;

            // With a stored factor of 0.25 and position 0.5, this gives scale 0.875, alpha 0.5 and
            // a translation of minus half the page width.
            float scale = (1f - depthFactor * position);
            float alpha = (1f - position);

            view.setAlpha(alpha);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(translation);
        }
    }
}
