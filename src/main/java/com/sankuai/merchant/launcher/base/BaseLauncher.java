package com.sankuai.merchant.launcher.base;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.aurora.q;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.launcher.check.MultiProcessItem;

import java.util.List;

/**
 * Base class whose a(Application) override forwards straight to the subclass's launch on the
 * calling thread, with no thread switch and no idle deferral. Both list-returning methods give
 * null, so whatever reads dependencies must accept null as "none given". Subclasses provide launch
 * and the remaining MultiProcessItem members.
 */
public abstract class BaseLauncher extends q implements MultiProcessItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseLauncher(@NonNull String name) {
        super(name);
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 5413824)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 5413824);
            return;
        }
    }

    public BaseLauncher(@NonNull String name, int priority) {
        super(name, priority);
        if (PatchProxy.isSupport(new Object[]{name,priority}, this, changeQuickRedirect, 14217741)) {
            PatchProxy.accessDispatch(new Object[]{name,priority}, this, changeQuickRedirect, 14217741);
            return;
        }
    }

    @Override
    public void a(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 2434304)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 2434304);
            return;
        }
        // The call is synchronous, so a slow launch blocks the thread that invoked a(Application).
        this.launch(application);
    }

    @Override
    public List<String> a() {
        return null;
    }

    public abstract void launch(Application application);

    @Override
    public List<String> getDependencies() {
        // Null, not an empty list; a consumer that iterates this without a null check would throw.
        return null;
    }
}
