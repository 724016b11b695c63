/*
 * Relays each frame of a ValueAnimator to AddMagicView, which reads the animator's current
 * progress itself. The listener holds only the view reference given at construction.
 */
package com.sankuai.meituan.merchant.dawn.image.magic;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MagicAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AddMagicView magicView;

    public MagicAnimatorListener(AddMagicView addMagicView) {
        this.magicView = addMagicView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object[] objArr = {valueAnimator};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // As in the other listeners, a registered redirect receives the animator through objArr
        // and runs in place of applyAnimatedProgress for this frame.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ee823a5685200c53ee7465c202ba76c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ee823a5685200c53ee7465c202ba76c");
        } else {
            this.magicView.applyAnimatedProgress(valueAnimator);
        }
    }
}
