/*
 * Keeps one floating network-debug panel on top of whichever activity is in the foreground,
 * through a singleton reached by the static show and dismissPanel methods. show records the
 * activity, starts NetworkDebugManager listening, registers activity lifecycle callbacks once, and
 * adds the panel to that activity's WindowManager. The callbacks move the panel to each different
 * activity that resumes, and take it off when the held activity stops. panelShowing, activityRef,
 * panelRef and layoutParams are the state these paths share. Dismissing, from the panel or through
 * dismissPanel, clears that state and stops listening.
 */
package com.dianping.nvnetwork.debug;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dianping.nvnetwork.NVGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import unnamed.ConfigStore2;

public class DebugPanelController {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-7143323222999048252L);
    }

    /**
     * Both the activity and the panel are held weakly; while attached, the panel is kept reachable
     * by the WindowManager, so each use checks get() for null first.
     */
    public WeakReference<Activity> activityRef = null;
    public WeakReference<NVNetworkDebugPanelView> panelRef;
    /**
     * Set once the lifecycle callbacks are registered and never reset, so they are registered at
     * most once per controller.
     */
    public boolean attached = false;
    /**
     * Holds the last window position: addPanelView reuses its x and y when the panel is rebuilt
     * for another activity, and hidePanel nulls it so the next show starts from the default
     * position.
     */
    public WindowManager.LayoutParams layoutParams = null;
    /**
     * True from showPanel until hidePanel, and it stays true while no activity is held, so the
     * next resumed activity gets the panel back.
     */
    public boolean panelShowing = false;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public static DebugPanelController instance = null;

    public DebugPanelController() {
        // When PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and the
        // body is skipped; the later methods repeat this guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5575128)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5575128);
            return;
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resuming the activity already held does nothing. For a different activity, a
                // showing panel is taken off the old one and added to the new one. If activityRef
                // was nulled by a stop, only the add runs.
                if (activityRef != null) {
                    if (activity == activityRef.get()) {
                        return;
                    }
                    if (panelShowing && activityRef.get() != null && panelRef != null && panelRef.get() != null) {
                        removePanelView(activityRef.get(), panelRef.get());
                    }
                }
                activityRef = new WeakReference<>(activity);
                if (panelShowing) {
                    addPanelView(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // This removes the panel only when the stopped activity is the one held in
                // activityRef, and only then is activityRef cleared.
                Activity previous = null;
                View panelView = null;
                if (activityRef != null && activityRef.get() == activity) {
                    previous = activityRef.get() != null ? activityRef.get() : null;
                    activityRef = null;
                }
                if (panelRef != null) {
                    panelView = panelRef.get() != null ? panelRef.get() : null;
                }
                // panelShowing stays true, so the next onActivityResumed finds activityRef null
                // and adds a fresh panel to the resumed activity.
                if (previous != null && panelView != null) {
                    removePanelView(previous, panelView);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
    }

    private void hidePanel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2969155)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2969155);
            return;
        }
        panelShowing = false;
        // Dropping the saved position means a later show starts at the left edge, vertically
        // centred.
        layoutParams = null;
        if (activityRef != null && activityRef.get() != null) {
            if (panelRef != null && panelRef.get() != null) {
                removePanelView(activityRef.get(), panelRef.get());
                panelRef = null;
            }
        }
        // Ends the event subscription; the counters in NetworkDebugManager keep their values.
        NetworkDebugManager.getInstance().stopListening();
    }

    private void showPanel(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 2480088)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 2480088);
            return;
        }
        // Showing again on the same activity returns early; on another activity the old panel is
        // removed first.
        if (panelShowing && activityRef != null && panelRef != null) {
            if (activityRef.get() == activity) {
                return;
            }
            if (activityRef.get() != null && panelRef.get() != null) {
                removePanelView(activityRef.get(), panelRef.get());
            }
        }
        NetworkDebugManager.getInstance().startListening();
        activityRef = new WeakReference<>(activity);
        panelShowing = true;
        NVGlobal.setDebug(true);
        // The callbacks go on the Application, so they run for every later activity; attached
        // keeps them from being registered twice.
        if (!attached) {
            Application application = (Application) activity.getApplicationContext();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            attached = true;
        }
        addPanelView(activity);
    }

    private void addPanelView(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, 6473612)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, 6473612);
            return;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        NVNetworkDebugPanelView panelView = new NVNetworkDebugPanelView(activity);
        int lastX = 0;
        int lastY = 0;
        // A previous layoutParams carries the position across activities: a panel at x=40, y=-120
        // on activity A is rebuilt on B with those offsets. An all-zero position counts as none,
        // which equals the default anyway.
        if (layoutParams != null) {
            lastX = layoutParams.x;
            lastY = layoutParams.y;
        }
        // TYPE_APPLICATION places the panel in the activity's window layer, and FLAG_NOT_FOCUSABLE
        // with FLAG_NOT_TOUCH_MODAL let key input and touches outside the panel reach the activity
        // beneath.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // With this gravity, x is measured from the left edge and y from the vertical centre.
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        if (lastX != 0 || lastY != 0) {
            layoutParams.x = lastX;
            layoutParams.y = lastY;
        }
        panelView.setParams(layoutParams);
        // Dismissing from the panel clears ConfigStore2, then runs the same teardown as
        // dismissPanel.
        panelView.setDismissListener(new NVNetworkDebugPanelView.DismissListener() {
            @Override
            public void dismiss() {
                ConfigStore2.getInstance().clear();
                hidePanel();
            }
        });
        if (windowManager != null) {
            windowManager.addView(panelView, layoutParams);
        }
        panelView.invalidate();
        // Kept so removePanelView can later be given the exact view that was added.
        panelRef = new WeakReference<>(panelView);
    }

    public static void dismissPanel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6887105)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6887105);
            return;
        }
        if (instance != null) {
            instance.hidePanel();
        }
    }

    @TargetApi(17)
    private void removePanelView(Activity activity, View panelView) {
        if (PatchProxy.isSupport(new Object[]{activity, panelView}, this, changeQuickRedirect, 15012720)) {
            PatchProxy.accessDispatch(new Object[]{activity, panelView}, this, changeQuickRedirect, 15012720);
            return;
        }
        // Activity.isDestroyed needs API 17, hence the TargetApi mark; a destroyed activity's
        // window manager is not asked to remove the view.
        if (activity.isDestroyed()) {
            return;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.removeViewImmediate(panelView);
        }
    }

    public static void show(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 3384818)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 3384818);
            return;
        }
        // Created on the first show and reused afterwards, so its callbacks and state persist
        // across shows.
        if (instance == null) {
            instance = new DebugPanelController();
        }
        instance.showPanel(activity);
    }

}
