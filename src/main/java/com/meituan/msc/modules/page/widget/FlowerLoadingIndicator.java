/*
 * Shows a loading icon that spins in 45-degree steps while the view is visible. initView builds
 * the drawable and an endlessly repeating animator, and onVisibilityChanged sends each visibility
 * report to show, which starts the animator, or to hide, which pauses it. onDetachedFromWindow
 * cancels the animator. The visible flag is state shared by these methods, so show and hide act
 * only on a real change. Every method first asks PatchProxy whether to dispatch the call and, if
 * so, returns without running its own body.
 */
package com.meituan.msc.modules.page.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.LogUtil;
import unnamed.ScreenUtil;

public class FlowerLoadingIndicator extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Pixel size for 30 dp, computed once when the class loads.
     */
    public static int indicatorSize;
    public String tag;
    public ValueAnimator rotateAnimator;
    /**
     * Set by show once the animator has started, and cleared by hide and by detaching.
     */
    public boolean visible;

    static {
        com.meituan.android.paladin.a.c(4916169947750799384L);
        indicatorSize = ScreenUtil.dpToPx(30.0F);
    }

    /**
     * When z is true the icon is tinted white; otherwise the drawable keeps the colors it was
     * loaded with.
     */
    public FlowerLoadingIndicator(Context context, boolean z) {
        super(context);
        Object[] objArr = {context, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6162255)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6162255);
            return;
        }
        this.tag = "FlowerLoadingIndicator";
        initView(context, z);
    }

    private void hide() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 45002)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 45002);
        } else if (this.visible) {
            LogUtil.log("FlowerLoadingIndicator", "FlowerLoadingIndicator[" + hashCode() + "]: FlowerLoadingView hide");
            // The animator stays null if initView's body was skipped by dispatch, so each use
            // checks for null first.
            if (this.rotateAnimator != null) {
                // Pausing rather than cancelling leaves the icon at the angle it had reached.
                this.rotateAnimator.pause();
            }
            this.visible = false;
        }
    }

    private void initView(Context context, boolean z) {
        Object[] objArr = {context, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13546903)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13546903);
            return;
        }
        Drawable drawable = context.getResources().getDrawable(com.meituan.android.paladin.a.d(R.drawable.icon_loading_frame_0));
        if (z) {
            // mutate gives this view its own drawable state, so the tint does not reach other
            // users of the same resource; -1 is opaque white as an ARGB int.
            drawable = drawable.mutate();
            drawable.setTint(-1);
        }
        setImageDrawable(drawable);
        // Eight steps of 45 degrees make one full turn per cycle
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 8);
        this.rotateAnimator = ofInt;
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Turns the animated integer into a fixed angle, so the icon jumps between steps
                // instead of turning smoothly; for example, 248 ms into a 496 ms cycle the value
                // is 4 and the rotation 180 degrees, and the last value 8 gives 360, which looks
                // the same as 0.
                FlowerLoadingIndicator.this.setRotation(((Integer) valueAnimator.getAnimatedValue()).intValue() * 45);
            }
        });
        this.rotateAnimator.setInterpolator(new LinearInterpolator());
        // -1 is ValueAnimator.INFINITE, so the cycle repeats until the animator is paused or
        // cancelled.
        this.rotateAnimator.setRepeatCount(-1);
        this.rotateAnimator.setDuration(496L);
    }

    private void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15591117)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15591117);
        } else if (!this.visible) {
            LogUtil.log("FlowerLoadingIndicator", "FlowerLoadingIndicator[" + hashCode() + "]: FlowerLoadingView show");
            if (this.rotateAnimator != null) {
                this.rotateAnimator.start();
            }
            this.visible = true;
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6605689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6605689);
            return;
        }
        super.onDetachedFromWindow();
        if (this.rotateAnimator != null) {
            // Cancels the animator so it stops running while detached; attaching again reports
            // the visibility, and show() restarts it.
            this.rotateAnimator.cancel();
        }
        // Cleared so that the next visible report after reattaching gets past show's guard.
        this.visible = false;
    }

    @Override // android.view.View
    public void onVisibilityChanged(@NonNull View view, int i) {
        Object[] objArr = {view, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9013517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9013517);
            return;
        }
        // 0 is View.VISIBLE, and any other value, INVISIBLE or GONE, hides the icon; the report
        // may come from this view or from an ancestor passed in as view.
        if (i == 0) {
            show();
        } else {
            hide();
        }
    }
}
