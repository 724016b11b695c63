/*
 * Keeps one overlay view on top of the activity that is currently in the foreground. The
 * constructor builds the view once, hides it, and registers lifecycle callbacks. Each resumed
 * activity gets the view added to its content frame through attach, and each paused activity loses
 * it through detach. show and hide change the visible flag and the view's visibility. While the
 * view is detached, a show request is kept in pending and replayed on the next attach. Subclasses
 * supply the view and can refuse activities or set show and hide delays.
 */
package com.sankuai.merchant.home.view.xwindow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;

public abstract class ActivityOverlayWindow {

    public Application application;
    public Activity activity;
    public View overlayView;
    /**
     * Set by show once the view is made visible, and cleared by hide; show returns early while it
     * is set.
     */
    public boolean visible;
    /**
     * When set, attach shows the overlay even if no show request was waiting.
     */
    public boolean delayed;
    /**
     * Records a show that could not happen yet. show sets it while detached, and detach sets it
     * when the view was showing; show and every hide clear it.
     */
    public boolean pending;
    public boolean attached;

    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityOverlayWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14023906)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14023906);
            return;
        }
        application = MerchantEnv.getApplication();
        // createView runs inside the base constructor, before a subclass's own field initializers
        // and constructor body, so it must not depend on them. It must return a view, because the
        // result is dereferenced at once.
        overlayView = createView();
        overlayView.setVisibility(View.GONE);
        // These callbacks fire for every activity in the application, so the single view follows
        // whichever activity was resumed last.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityOverlayWindow.this.activity = activity;
                attach();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // detach runs before activity is cleared, so it can record whether the overlay
                // should return when the next activity resumes.
                detach();
                ActivityOverlayWindow.this.activity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public void setDelayed(boolean delay) {
        this.delayed = delay;
    }

    public void attach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13929461)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13929461);
            return;
        }
        if (activity == null) {
            return;
        }
        // canAttachTo is reached only after the null check, so it never receives null. A refusal
        // leaves attached false, and later show calls then only set pending.
        if (!canAttachTo(activity)) {
            return;
        }
        FrameLayout layout = activity.findViewById(android.R.id.content);
        // A view can have only one parent, so it is taken out of the previous activity's frame
        // before being added here.
        if (overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        layout.addView(overlayView);
        attached = true;
        // Restore the overlay if it was forced or still waiting to be shown
        if (delayed || pending) {
            show(false);
        } else {
            hide(false);
        }
    }

    public void detach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16648884)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16648884);
            return;
        }
        // Captured before hide, because hide clears both visible and pending. Example: the overlay
        // is showing, so the saved value is true. hide leaves both flags false, the saved true
        // then sets pending, and the next attach calls show(false) to bring the overlay back.
        boolean visible = this.visible || pending;
        if (overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
        attached = false;
        hide(false);
        if (visible) pending = true;
    }

    public void show(boolean animate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1234417)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1234417);
            return;
        }

        if (visible) {
            return;
        }

        if (!attached) {
            pending = true;
            return;
        }

        if (animate) {
            // A negative delay from the hook is clamped, so -50 becomes 0. The value is in
            // milliseconds, as postDelayed expects.
            int delay = Math.max(getShowDelay(), 0);
            overlayView.setVisibility(View.VISIBLE);
            overlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checks visible again because hide may have run during the delay.
                    if (visible) {
                        overlayView.setVisibility(View.VISIBLE);
                    }
                }
            }, delay);
        } else {
            overlayView.setVisibility(View.VISIBLE);
        }
        visible = true;
        pending = false;
    }

    public void hide(boolean animate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2240386)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 2240386);
            return;
        }

        // Cleared even when the view is already hidden, so hide also cancels a show still waiting
        // for attach.
        pending = false;
        if (!visible) {
            return;
        }

        visible = false;

        // The delay applies only while attached; a detached view is set GONE at once. visible
        // drops to false before the post, so a show during the delay makes the runnable skip its
        // GONE.
        if (animate && attached) {
            int delay = Math.max(getHideDelay(), 0);
            overlayView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!visible) {
                        overlayView.setVisibility(View.GONE);
                    }
                }
            }, delay);
        } else {
            overlayView.setVisibility(View.GONE);
        }
    }

    @NonNull
    public abstract View createView();

    /**
     * These three hooks default to accepting every activity and to zero delays for both show and
     * hide.
     */
    public boolean canAttachTo(Activity activity) {
        return true;
    }

    public int getShowDelay() {
        return 0;
    }

    public int getHideDelay() {
        return 0;
    }
}
