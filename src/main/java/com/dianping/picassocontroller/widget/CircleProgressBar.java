/*
 * Shows a circular loading indicator as an image view, with a background drawable and a main image
 * stretched over it. While the user pulls, setProgressRotation turns the view by a fraction of a
 * full turn. startAnimation then spins it continuously with one animator that is created once and
 * reused, and stopAnimation ends that spin. Each constructor and method first offers its call to
 * PatchProxy and skips its own body when the call is dispatched there.
 */
package com.dianping.picassocontroller.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CircleProgressBar extends AppCompatImageView implements IPullable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first startAnimation and reused after that; it stays null until then, which
     * is why stopAnimation checks it before ending.
     */
    public ObjectAnimator circleAnimator;

    static {
        a.c(6164233853100130104L);
    }

    public CircleProgressBar(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support, the arguments go to accessDispatch and the return skips
        // init(), so the drawables are not set by this constructor.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14662901)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14662901);
            return;
        }
        init();
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7829019)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7829019);
            return;
        }
        // Each resource id passes through a.d before it is applied; FIT_XY below stretches the
        // main image to fill the view's bounds.
        setBackgroundResource(
                a.d(R.drawable.pcs_loading_small_bg));
        setScaleType(ImageView.ScaleType.FIT_XY);
        setImageResource(a.d(
                R.drawable.pcs_loading_small_main));
    }

    @Override
    public void setProgressRotation(float rotation) {
        Object[] objArr = {new Float(rotation)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9682349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9682349);
            return;
        }
        // The argument is a fraction of a full turn: 0.25 gives 90 degrees and 1.0 gives 360,
        // while values above 1 keep turning past a full circle.
        setRotation(rotation * 360);
    }

    @Override
    public void startAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8431609)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8431609);
            return;
        }
        // Built once: it animates the "rotation" property from 0 to 360 over 1000 ms, with linear
        // timing for a steady speed, and repeats without end.
        if (circleAnimator == null) {
            circleAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360).setDuration(1000);
            circleAnimator.setInterpolator(new LinearInterpolator());
            circleAnimator.setRepeatCount(Animation.INFINITE);
        }
        // Because the start value is fixed at 0, starting jumps the view back to 0 degrees,
        // replacing any angle set by setProgressRotation.
        circleAnimator.start();
    }

    @Override
    public void stopAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5277652)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5277652);
            return;
        }
        if (circleAnimator != null) {
            // Ending, rather than cancelling, leaves the rotation at the animator's end value.
            // Nothing happens if the spin was never started.
            circleAnimator.end();
        }
    }

    @Override
    public int successAnimation() {
        // No success animation is played, and the result is always 0.
        return 0;
    }

    /**
     * Same flow as the one-argument constructor, with XML attributes passed to the superclass.
     */
    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9327635)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9327635);
            return;
        }
        init();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The style attribute goes to the superclass before the same patch check and init().
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12566739)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12566739);
            return;
        }
        init();
    }

}
