/*
 * Runs a subclass's launch(Application) step, either at once on the calling thread or, when
 * shouldRunOnUiThread returns true, later on the main thread once its message queue goes idle. The
 * a(Application) override picks the path. Subclasses supply launch and may override
 * shouldRunOnUiThread. Both list-returning methods answer null, so callers must handle null rather
 * than expect an empty list.
 */
package com.sankuai.merchant.launcher.base;

import android.app.Application;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.android.aurora.f;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.launcher.check.MultiProcessItem;

import java.util.List;

public abstract class AbstractAppLauncher extends f implements MultiProcessItem {
    /**
     * Robust patch slot read by every PatchProxy guard in this class; while it is null, isSupport
     * is false and the bodies below run normally.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public AbstractAppLauncher(@NonNull String name) {
        super(name);
        // When a patch is active for this method, the patched code runs in place of the body, and
        // the body is skipped.
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 12399026)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 12399026);
            return;
        }
    }

    public AbstractAppLauncher(@NonNull String name, int priority) {
        super(name, priority);
        if (PatchProxy.isSupport(new Object[]{name,priority}, this, changeQuickRedirect, 13885482)) {
            PatchProxy.accessDispatch(new Object[]{name,priority}, this, changeQuickRedirect, 13885482);
            return;
        }
    }

    @Override
    public void a(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 9061794)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 9061794);
            return;
        }
        // With the default false, launch runs synchronously on whatever thread called this method.
        if (!this.shouldRunOnUiThread()) {
            this.launch(application);
        } else {
            // 切到主线程，并在主线程空闲时再执行
            UIThreadUtil.runOnUiThread(() -> {
                if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 10497366)) {
                    PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 10497366);
                    return;
                }
                // The idle handler is added inside the posted runnable so that Looper.myQueue()
                // returns the main thread's queue and not the caller's.
                Looper.myQueue().addIdleHandler(() -> {
                    if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 2873235)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 2873235);
                    }
                    this.launch(application);
                    // Returning false removes the handler after its first run, so launch happens
                    // once and not at every later idle moment.
                    return false;
                });
            });
        }
    }


    @Override
    public List<String> a() {
        return null;
    }

    public abstract void launch(Application application);

    @Override
    public List<String> getDependencies() {
        return null;
    }

    /**
     * Override to return true to move launch onto the main thread and defer it to that thread's
     * next idle moment.
     */
    public boolean shouldRunOnUiThread() {
        return false;
    }
}
