/*
 * Abstract LinearLayout base whose subclasses supply loading display, pull progress and release,
 * refresh start and the frame image, while its text, color and drawable setters are empty defaults
 * to override. It also offers a frame-animation helper: startAnimation lazily builds one
 * non-looping FrameAnimator, attaches a new task to the given ImageView and reports its end to an
 * optional listener, and stopAnimation stops the latest task. The ScrollCallback onAttach hook
 * stops that task and clears the animator and refresh listener, so the next startAnimation builds
 * a fresh animator.
 */
package com.dianping.shield.component.widgets.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.FrameAnimator;
import unnamed.ScrollCallback;

public abstract class GCLoadingView extends LinearLayout implements ScrollCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built on the first startAnimation and then reused, so the int argument of later calls has no
     * effect until onAttach sets this back to null.
     */
    public FrameAnimator animator;
    /**
     * Task from the latest attachTo, and the only one stopAnimation can reach.
     */
    public FrameAnimator.FrameTask animation;
    /**
     * Only stored and handed back here; onAttach clears it.
     */
    public RefreshCompleteListener refreshCompleteListener;

    public interface AnimationEndListener {
        void onEnd();
    }

    public abstract void hideLoading();

    public abstract void onPullRelease();

    /**
     * Empty default; subclasses override the setters for the parts they show.
     */
    public void setLoadingDrawable(Drawable drawable) {
    }

    public void setLoadingVisibility(int i) {
    }

    public void setPullImageDrawable(Drawable drawable) {
    }

    public void setPullImageVisibility(int i) {
    }

    public void setPullLabel(String str) {
    }

    public abstract void setPullProgress(float f);

    public void setRefreshingLabel(String str) {
    }

    public void setReleaseLabel(String str) {
    }

    public abstract void showLoading();

    public abstract void startRefreshing();

    public abstract void setFrameImageBackground(Drawable drawable);

    public abstract void setFrameImageVisibility(int i);

    public GCLoadingView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // No return follows the dispatch, since the constructor has nothing else to do.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11166740)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11166740);
        }
    }

    public GCLoadingView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1596548)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1596548);
        }
    }

    public void setTextColor(int i) {
    }

    public void setSubTextColor(int i) {
    }

    public void setSubHeaderText(CharSequence charSequence) {
    }

    public void setTextColor(ColorStateList colorStateList) {
    }

    public void setSubTextColor(ColorStateList colorStateList) {
    }

    public void setHeaderTextVisibility(int i) {
    }

    public void setAutoStart(boolean z) {
    }

    public void startAnimation(ImageView imageView, int i, AnimationEndListener animationEndListener) {
        Object[] objArr = {imageView, Integer.valueOf(i), animationEndListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11005310)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11005310);
            return;
        }
        // Created once, with looping turned off so the frame sequence plays through a single time.
        if (this.animator == null) {
            FrameAnimator frameAnimator = new FrameAnimator(getContext(), i, 58);
            this.animator = frameAnimator;
            frameAnimator.setLooping(false);
        }
        // Each call attaches a new task and overwrites the stored one without stopping it.
        FrameAnimator.FrameTask attachTo = this.animator.attachTo(imageView);
        this.animation = attachTo;
        attachTo.setListener(new FrameAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                AnimationEndListener endListener = animationEndListener;
                // A null listener is allowed; the end is then ignored.
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });
        this.animation.start();
    }

    public void stopAnimation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1892300)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1892300);
            return;
        }
        FrameAnimator.FrameTask frameTask = this.animation;
        // Null before any startAnimation; the animator itself is kept for reuse.
        if (frameTask != null) {
            frameTask.stop();
        }
    }

    public RefreshCompleteListener getRefreshCompleteListener() {
        return this.refreshCompleteListener;
    }

    public void setRefreshCompleteListener(RefreshCompleteListener refreshCompleteListener2) {
        this.refreshCompleteListener = refreshCompleteListener2;
    }

    public interface RefreshCompleteListener {
        void onRefreshComplete();
    }

    @Override
    public void onAttach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7972795)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7972795);
            return;
        }
        // Stops the running task, then drops the animator so a later startAnimation builds a new
        // one from its own int argument.
        stopAnimation();
        this.refreshCompleteListener = null;
        this.animator = null;
    }

    @Override
    public void onDetach() {
    }
}
