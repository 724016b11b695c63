/*
 * Fans page lifecycle and page events out to two targets held in public fields, an ApiHost and an
 * ApiLifecycle. Each of the four lifecycle callbacks calls the host first and then the listener,
 * so the host has handled each step before the listener sees it. State and configuration changes
 * go to the host alone. Every method first asks PatchProxy whether it can take the call; if so, it
 * dispatches there and returns without forwarding.
 */
package com.meituan.msi;

import com.meituan.msi.api.ApiHost;
import com.meituan.msi.api.ApiLifecycle;
import com.meituan.msi.lifecycle.PageEventListener;
import com.meituan.msi.lifecycle.PageLifecycle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LifecycleForwarder implements PageLifecycle, PageEventListener {

    static {
        com.meituan.android.paladin.b.a("e36fb5bfea4833e342e3b75e48b43b10");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public ApiHost apiHost;
    public ApiLifecycle lifecycleListener;

    /**
     * Neither argument is checked, so a null one only surfaces later as a NullPointerException at
     * the first forwarded call.
     */
    public LifecycleForwarder(ApiHost apiHost, ApiLifecycle lifecycleListener) {
        // When this branch is taken, the constructor body does not assign either field.
        if (PatchProxy.isSupport(new Object[]{apiHost, lifecycleListener}, this, changeQuickRedirect, 2387537)) {
            PatchProxy.accessDispatch(new Object[]{apiHost, lifecycleListener}, this, changeQuickRedirect, 2387537);
            return;
        }
        this.apiHost = apiHost;
        this.lifecycleListener = lifecycleListener;
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15371240)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15371240);
            return;
        }
        // The host goes first here and in onStart, onResume and onDestroy, and the listener's
        // callback runs only if the host's returns normally.
        apiHost.onCreate();
        lifecycleListener.onCreate();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3454873)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3454873);
            return;
        }
        apiHost.onStart();
        lifecycleListener.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3598488)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3598488);
            return;
        }
        apiHost.onResume();
        lifecycleListener.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3131265)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3131265);
            return;
        }
        apiHost.onDestroy();
        lifecycleListener.onDestroy();
    }


    @Override
    public void onStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, 11423692)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, 11423692);
            return;
        }
        apiHost.onStateChanged(state);
    }

    @Override
    public void onConfigChanged(int changeFlag) {
        if (PatchProxy.isSupport(new Object[]{changeFlag}, this, changeQuickRedirect, 912244)) {
            PatchProxy.accessDispatch(new Object[]{changeFlag}, this, changeQuickRedirect, 912244);
            return;
        }
        // The flag is passed on unchanged.
        apiHost.onConfigChanged(changeFlag);
    }
}
