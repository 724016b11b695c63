/*
 * Tilts vertically paged views about the X axis so that adjacent pages fold like the faces of a
 * cube.
 */
package com.dianping.picassomodule.widget.scroll.transformer;

import android.view.View;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalCubeTransformer extends VerticalPagerTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.register("dc0c4e92ab5c5ca0766d6f25081eb8db");
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void onTransform(View view, float f) {
        Object[] objArr = {view, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a50a9a7fc9c686ffcd8cc0ac621927a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a50a9a7fc9c686ffcd8cc0ac621927a4");
            return;
        }
        // The superclass transform runs first, so the pivot and rotation set below take effect
        // after it.
        super.onTransform(view, f);
        view.setPivotX(this.pageWidth * 0.5f);
        // Pages above the current one (negative f) hinge on their bottom edge and pages below on
        // their top edge. Example: f of -1 rotates 75 degrees about the bottom, f of 0.5 rotates
        // -37.5 degrees about the top, and f of 0 leaves the page flat.
        view.setPivotY(f < 0.0f ? (float) view.getHeight() : 0.0f);
        view.setRotationX(f * -75.0f);
    }
}
