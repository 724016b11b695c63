/*
 * AppBarLayout that adds no layout behaviour of its own: both constructors defer entirely to
 * AppBarLayout. cleanupLayoutState passes through a PatchProxy check and otherwise hands the view
 * to AppBarLayout's own implementation unchanged.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CleanStateAppBarLayout extends AppBarLayout {
    /**
     * Static hook that each PatchProxy check in this class reads.
     */
    public static ChangeQuickRedirect patchRedirect;

    public CleanStateAppBarLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "209f70c834deb369fbebd94b897c8582", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "209f70c834deb369fbebd94b897c8582", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CleanStateAppBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "0681f5cd768ba17268342a4da55b2ba4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "0681f5cd768ba17268342a4da55b2ba4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    @Override
    public void cleanupLayoutState(View view) {
        // When a replacement is registered, it runs in place of the superclass cleanup for this
        // call.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "2db8be2d61154b72864fea0e7f9fa155", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "2db8be2d61154b72864fea0e7f9fa155", new Class[]{View.class}, Void.TYPE);
        } else {
            // Default path: behaves exactly like AppBarLayout.
            super.cleanupLayoutState(view);
        }
    }
}
