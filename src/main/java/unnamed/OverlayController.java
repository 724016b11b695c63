/*
 * Keeps one overlay view attached to whichever activity is currently resumed. A lifecycle callback
 * registered in the constructor sets activity and calls showOverlay on each resume, and calls
 * detachOverlay on each pause. showView and hideView change visibility, while the hidden flag
 * records a show requested while no activity holds the view, so that showOverlay can apply it
 * after the next resume; forceHidden overrides this on attach. Subclasses supply the view through
 * createView, can refuse an activity with canShow, and can set the animation delays.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class OverlayController {

    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean attached;
    public View view;
    /**
     * Whether the overlay is logically shown; the view's actual visibility can lag behind this
     * during a delayed hide.
     */
    public boolean visible;
    public boolean forceHidden;
    /**
     * Despite its name, true means a show is pending: showView sets it while detached, and
     * detachOverlay sets it when the overlay was showing.
     */
    public boolean hidden;
    public Activity activity;
    public Application application;

    public OverlayController() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 14023906)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 14023906);
            return;
        }
        this.application = AppEnvironment2.getApplication();
        // createView runs inside this superclass constructor, before subclass field initializers
        // have run, and the view stays GONE until showView is called.
        this.view = createView();
        this.view.setVisibility(View.GONE);
        this.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                OverlayController.this.activity = activity;
                OverlayController.this.showOverlay();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                OverlayController.this.detachOverlay();
                OverlayController.this.activity = null;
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

    @NonNull
    public abstract View createView();

    /**
     * Returning false leaves the view unattached for that activity, and a pending show stays
     * recorded in hidden.
     */
    public boolean canShow(Activity activity) {
        return true;
    }

    /**
     * Delays in milliseconds for the posted runnables; negative values are clamped to 0.
     */
    public int getHideDelay() {
        return 0;
    }

    public int getShowDelay() {
        return 0;
    }

    public void setForceHidden(boolean forceHidden) {
        this.forceHidden = forceHidden;
    }

    public void showOverlay() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 13929461)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 13929461);
        } else if (this.activity != null && canShow(this.activity)) {
            FrameLayout frameLayout = (FrameLayout) this.activity.findViewById(16908290);
            // A view can have only one parent, and addView throws if it already has one, so the
            // view is first removed from any earlier container.
            if (this.view.getParent() != null) {
                ((ViewGroup) this.view.getParent()).removeView(this.view);
            }
            frameLayout.addView(this.view);
            this.attached = true;
            // Example: a showView call while detached left hidden true, so this branch calls
            // showView(false) unless forceHidden is set; otherwise the overlay is hidden on
            // attach.
            if (this.forceHidden || !this.hidden) {
                hideView(false);
            } else {
                showView(false);
            }
        }
    }

    public void detachOverlay() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 16648884)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 16648884);
            return;
        }
        boolean wasVisible = this.visible || this.hidden;
        if (this.view.getParent() != null) {
            ((ViewGroup) this.view.getParent()).removeView(this.view);
        }
        this.attached = false;
        hideView(false);
        // Set after hideView because hideView resets hidden to false; it records that the overlay
        // was showing, or waiting to show, when it was detached.
        if (wasVisible) {
            this.hidden = true;
        }
    }

    public void hideView(boolean animated) {
        Object[] objArr = {new Byte(animated ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 2240386)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 2240386);
            return;
        }
        // A hide also cancels a show requested while detached.
        this.hidden = false;
        // Acts only when the overlay is logically visible; otherwise the only effect is cancelling
        // a pending show.
        if (this.visible) {
            this.visible = false;
            // Hides are immediate when not animated or when detached; otherwise GONE is applied
            // after getHideDelay ms, and is skipped if showView made the overlay visible again in
            // the meantime.
            if (!animated || !this.attached) {
                this.view.setVisibility(View.GONE);
            } else {
                this.view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!OverlayController.this.visible) {
                            OverlayController.this.view.setVisibility(View.GONE);
                        }
                    }
                }, (long) Math.max(getHideDelay(), 0));
            }
        }
    }

    public void showView(boolean animated) {
        Object[] objArr = {new Byte(animated ? (byte) 1 : 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 1234417)) {
            PatchProxy.accessDispatch(objArr, this, redirect, 1234417);
        } else if (!this.visible) {
            if (this.attached) {
                // VISIBLE is applied at once either way; the animated branch also posts a task
                // that sets it again after getShowDelay ms, but only if the overlay is still
                // visible then.
                if (animated) {
                    int max = Math.max(getShowDelay(), 0);
                    this.view.setVisibility(View.VISIBLE);
                    this.view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (OverlayController.this.visible) {
                                OverlayController.this.view.setVisibility(View.VISIBLE);
                            }
                        }
                    }, (long) max);
                } else {
                    this.view.setVisibility(View.VISIBLE);
                }
                this.visible = true;
                this.hidden = false;
                return;
            }
            // Not attached: only the request is recorded, and showOverlay applies it after the
            // next resume.
            this.hidden = true;
        }
    }
}
