/*
 * Keeps one floating view, built once by createView, on top of whichever activity is in the
 * foreground. The constructor registers activity lifecycle callbacks: each resume stores the
 * activity and calls attach, which moves the view into that activity's content frame, and each
 * pause calls detach and clears the activity. showView and hideView switch visibility through two
 * shared flags. The animating flag means the view is meant to be shown, and the pending flag
 * remembers a show request made while detached so the next attach can honour it.
 */
package com.sankuai.merchant.home.view.xwindow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;

/**
 * 功能描述：主要用于悬浮窗口操作，生命周期和activity绑定
 */
public abstract class BaseXWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the foreground activity between its resume and pause, and is null otherwise; attach
     * does nothing while it is null.
     */
    public Activity activity;

    protected Application application;

    /**
     * Built once in the constructor and reused across activities; attach removes it from any old
     * parent before adding it.
     */
    protected View view;

    /**
     * True while the view is meant to be visible; showView sets it and hideView clears it, and the
     * delayed runnables check it so that a later call overrides an earlier one.
     */
    protected boolean animating;

    /**
     * True between attach adding the view and detach removing it; it decides whether showView acts
     * now or only sets pending.
     */
    protected boolean attached;

    /**
     * A show request waiting for the next attach; it is set when showView runs while detached, or
     * when detach removes a shown view.
     */
    public boolean pending;

    public boolean suppressed;

    public BaseXWindow() {
        // PatchProxy guard, repeated in each method below: when it reports support, the call goes
        // to accessDispatch and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "453c50c636609796aa74577bb209fb57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "453c50c636609796aa74577bb209fb57");
            return;
        }
        this.application = MerchantEnv.getApplication();
        // The view exists before any lifecycle callback can reach attach, and it starts GONE until
        // showView runs.
        this.view = createView();
        this.view.setVisibility(View.GONE);

        this.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityCreated(@NonNull Activity p0, @Nullable Bundle p1) {
                if (PatchProxy.isSupport(new Object[]{p0, p1}, this, changeQuickRedirect, false, "894c3c186aa557f9ab04d783b497f0fa", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{p0, p1}, this, changeQuickRedirect, false, "894c3c186aa557f9ab04d783b497f0fa");
                    return;
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity p0) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, "a3e7021910d32f3546b9530c625af475", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, "a3e7021910d32f3546b9530c625af475");
                    return;
                }
                // The activity is stored before attach, because attach reads it and returns early
                // while it is null.
                BaseXWindow.this.activity = p0;
                BaseXWindow.this.attach();
            }

            @Override
            public void onActivityPaused(@NonNull Activity p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, "3917a1f2e6517532927cbe024105b18e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, "3917a1f2e6517532927cbe024105b18e");
                    return;
                }
                // detach runs before the activity is cleared, so a shown view is remembered as
                // pending and restored on the next resume.
                BaseXWindow.this.detach();
                BaseXWindow.this.activity = null;
            }

            @Override
            public void onActivityStopped(@NonNull Activity p0) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity p0, @NonNull Bundle p1) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity p0) {

            }
        });
    }

    /**
     * Milliseconds of the show animation, which a subclass may start here; the view is shown at
     * once. Negative values count as 0.
     */
    public int getShowDelay() {
        return 0;
    }

    /**
     * Milliseconds before the view is set GONE when hideView animates; negative values count as 0.
     */
    public int getHideDelay() {
        return 0;
    }

    /**
     * Only stores the flag; attach reads it to choose between showing and hiding.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }


    public void attach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e4890be65918330ac64347baec1a8c8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e4890be65918330ac64347baec1a8c8c");
            return;
        }
        // canAttach lets a subclass skip some activities; returning false leaves the view out and
        // the flags unchanged.
        if (this.activity == null || !canAttach(this.activity)) {
            return;
        }
        final FrameLayout container = (FrameLayout) this.activity.findViewById(android.R.id.content);
        // The same view moves from activity to activity, so it must leave its old parent first, or
        // addView would throw.
        if (this.view.getParent() != null) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
        container.addView(this.view);
        this.attached = true;
        //如果是未显示的没有展示，现在可以展示出来了
        if (this.suppressed || this.pending) {
            // Example: a view that is shown, then paused and resumed, has pending true here, so
            // showView(false) makes it visible and resets pending.
            this.showView(false);
        } else {
            // hideView also clears pending; with animating false it returns right after that.
            this.hideView(false);
        }
    }


    public void detach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d6952105b1f720a8ce5949869b97322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d6952105b1f720a8ce5949869b97322");
            return;
        }
        //移除
        boolean animating = this.animating;
        // Both flags are read before hideView, which clears them.
        boolean pending = this.pending;
        if (this.view.getParent() != null) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
        this.attached = false;
        this.hideView(false);
        // Example: a shown view has animating true, so pending becomes true and the next attach
        // shows it again.
        if (animating || pending) {
            this.pending = true;
        }
    }


    public boolean canAttach(Activity activity) {
        return true;
    }


    /**
     * 子类重写这个方法创建自己的view
     */
    @NonNull
    public abstract View createView();

    public void showView(boolean animate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fa2ceccc0fd71282361ddcfa5069f041", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "fa2ceccc0fd71282361ddcfa5069f041");
            return;
        }
        // Already shown: a second call does nothing, so no extra runnable is posted.
        if (this.animating) {
            return;
        }
        if (this.attached) {
            if (animate) {
                int delay = getShowDelay();
                delay = Math.max(delay, 0);
                // The view becomes visible before the delay; the posted runnable only sets it
                // again if no hide came in between.
                this.view.setVisibility(View.VISIBLE);
                this.view.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "989870b769a9b2a41345d8bf454aaa1d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "989870b769a9b2a41345d8bf454aaa1d");
                            return;
                        }
                        if (BaseXWindow.this.animating) {
                            BaseXWindow.this.view.setVisibility(View.VISIBLE);
                        }
                    }
                }, delay);
            } else {
                this.view.setVisibility(View.VISIBLE);
            }
            // Set after posting, so the runnable, which runs later on the view's handler, sees
            // true unless hideView ran first.
            this.animating = true;
            this.pending = false;
        } else {
            // Detached: nothing is shown now, and attach will call showView when the view is next
            // added.
            this.pending = true;
        }
    }


    public void hideView(boolean animate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e74bb4a1de0fd6a3e81830c4b95fd068", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e74bb4a1de0fd6a3e81830c4b95fd068");
            return;
        }
        // Cleared before the early return, so a hide cancels a pending show even when nothing is
        // visible.
        this.pending = false;
        if (!this.animating) {
            return;
        }
        this.animating = false;
        if (animate && this.attached) {
            int delay = getHideDelay();
            delay = Math.max(delay, 0);
            // Example: a getHideDelay of 300 keeps the view visible for 300 ms; a showView during
            // that time sets animating again, and the runnable then leaves the view visible.
            this.view.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2e0331d8894ca6001a4b41b1d5cfe057", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2e0331d8894ca6001a4b41b1d5cfe057");
                        return;
                    }
                    if (!BaseXWindow.this.animating) {
                        BaseXWindow.this.view.setVisibility(View.GONE);
                    }
                }
            }, delay);
        } else {
            // When detached or not animating the hide, the view is made GONE at once.
            this.view.setVisibility(View.GONE);
        }
    }
}
