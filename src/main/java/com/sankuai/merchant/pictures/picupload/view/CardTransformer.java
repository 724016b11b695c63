/*
 * Page transformer that leaves pages at or left of the current position untouched. Pages to the
 * right are faded and shrunk with distance and moved back over the current page's spot, so they
 * appear stacked beneath it.
 */
package com.sankuai.merchant.pictures.picupload.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CardTransformer implements ViewPager.PageTransformer {
    public static ChangeQuickRedirect patchRedirect;
    private float scaleFactor;

    public CardTransformer(float f) {
        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, patchRedirect, false, "a9c0d919c034d721db03757be1ae66ec", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, patchRedirect, false, "a9c0d919c034d721db03757be1ae66ec", new Class[]{Float.TYPE}, Void.TYPE);
        } else {
            // Stores how much a page shrinks per page of distance; a constructor argument of 0.9
            // gives 0.1.
            this.scaleFactor = 1.0f - f;
        }
    }

    @Override
    public void transformPage(View view, float f) {
        if (PatchProxy.isSupport(new Object[]{view, new Float(f)}, this, patchRedirect, false, "30ea10cd18c634b656f57ab48ec268c9", 4611686018427387904L, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Float(f)}, this, patchRedirect, false, "30ea10cd18c634b656f57ab48ec268c9", new Class[]{View.class, Float.TYPE}, Void.TYPE);
        } else if (f >= 0.0f) {
            int width = view.getWidth();
            // At position 0.5 with scaleFactor 0.1, the scale is 0.95, alpha is 0.5 and
            // translation is minus half the width. That cancels the pager's own offset, so the
            // page sits under the current one.
            float f2 = 1.0f - (this.scaleFactor * f);
            view.setAlpha(1.0f - f);
            view.setScaleX(f2);
            view.setScaleY(f2);
            view.setTranslationX((width * (1.0f - f)) - width);
        }
    }
}
