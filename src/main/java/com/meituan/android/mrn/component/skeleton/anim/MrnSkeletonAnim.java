/*
 * Base class for skeleton placeholder animations. The constructor stores the container view, gets
 * the ValueAnimator from the subclass, and routes every animation frame to onSkeletonAnimUpdate.
 * Subclasses turn that frame state into painting through onDrawRect, and start and stop drive the
 * shared animator.
 */
package com.meituan.android.mrn.component.skeleton.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class MrnSkeletonAnim {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View container;
    public ValueAnimator mAnimator;

    public MrnSkeletonAnim(View container) {
        Object[] objArr = {container};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16526627)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16526627);
            return;
        }
        this.container = container;
        // getAnimator is called from the superclass constructor, before any subclass field
        // initializers or constructor body run, so an override must not depend on its own fields
        // and must return non-null, because a listener is attached to the result right away.
        this.mAnimator = getAnimator();
        this.mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                MrnSkeletonAnim.this.onSkeletonAnimUpdate(valueAnimator);
            }
        });
    }

    public abstract ValueAnimator getAnimator();

    public abstract void onDrawRect(Canvas canvas, RectF rectF, Paint paint);

    public abstract void onSkeletonAnimUpdate(ValueAnimator valueAnimator);

    public void start(long startDelay) {
        Object[] objArr = {new Long(startDelay)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5737497)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5737497);
        } else if (this.mAnimator != null && !this.mAnimator.isRunning()) {
            this.mAnimator.setStartDelay(startDelay);
            this.mAnimator.start();
        }
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14768975)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14768975);
        } else if (this.mAnimator != null) {
            // cancel halts the animator at its current value. A later start call begins a new run,
            // because isRunning is then false.
            this.mAnimator.cancel();
        }
    }
}
