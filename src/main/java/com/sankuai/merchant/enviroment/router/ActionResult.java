/*
 * Carries the outcome of one background action from the action thread to the main thread. It holds
 * the Bundle that the action handler returned and a weak reference to the RouteCallback that
 * should receive it. ActionRouter2 fills both through the setters and reads them back on the main
 * thread.
 */
package com.sankuai.merchant.enviroment.router;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.RouteCallback;

import java.lang.ref.WeakReference;

public class ActionResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("ad105a580cc9fd29e1fe20d395425277");
    }

    /**
     * Held weakly, so a result waiting in the queue does not keep its receiver alive; if the
     * referent has been collected, the main-thread handler skips delivery.
     */
    private WeakReference<RouteCallback> callback;
    private Bundle bundle;
    private Fragment fragment;


    public ActionResult() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect, accessDispatch runs instead and the field
        // setup below is skipped, leaving bundle null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c27940efaa20200f57f6ec352f1540c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c27940efaa20200f57f6ec352f1540c9");
            return;
        }
        // Starts as an empty Bundle, so getBundle is non-null until setBundle runs; ActionRouter2
        // overwrites it with the handler's return value as is.
        this.bundle = new Bundle();
        this.fragment = null;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public WeakReference<RouteCallback> getCallback() {
        return this.callback;
    }

    public void setCallback(WeakReference<RouteCallback> weakReference) {
        this.callback = weakReference;
    }
}
