/*
 * Decorates a ContainerParams by holding one instance and forwarding attachActivity, getContext,
 * getRequestParams, getParams and getPageName to it unchanged. The response success and fail
 * parameter classes build on it to add request and response data while keeping the container's own
 * answers. Every method first asks Robust's PatchProxy whether a patch exists for it. If one does,
 * the patched code runs and the forwarding body is skipped; otherwise the call goes straight to
 * the wrapped instance.
 */
package com.meituan.doraemonpluginframework.sdk.bean;

import android.app.Activity;
import android.content.Context;

import com.meituan.doraemonpluginframework.sdk.contract.ContainerParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ProxyContainerParams implements ContainerParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("564dc3e7d403a012a1bb95ac74cda1f0");
    }

    /**
     * This is the delegate for all forwarded calls. It is set once in the constructor and never
     * null-checked, so a null argument makes each forwarding method throw NullPointerException.
     */
    private ContainerParams containerParams;

    public ProxyContainerParams(ContainerParams containerParams) {
        // Robust hot-fix dispatch
        Object[] args = {containerParams};
        ChangeQuickRedirect redirect = ProxyContainerParams.changeQuickRedirect;
        // Each method passes its own string key, so a patch replaces one method at a time. The
        // early return below means a patched constructor leaves the delegate unset unless the
        // patch sets it.
        if (PatchProxy.isSupport(args, this, redirect, false, "7b2b0e5b9c9a2d14b22499b2589a70a0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "7b2b0e5b9c9a2d14b22499b2589a70a0");
            return;
        }
        this.containerParams = containerParams;
    }

    @Override
    public void attachActivity(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = ProxyContainerParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "74b458c1c6785a0f68af0d51618343a2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "74b458c1c6785a0f68af0d51618343a2");
            return;
        }
        // The proxy keeps no state besides the delegate, so attaching an activity here affects
        // only the wrapped params.
        containerParams.attachActivity(activity);
    }

    @Override
    public Context getContext() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ProxyContainerParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c9cd5e6af677878c5161bbd2713331ac",
                4611686018427387904L)) {
            // A patched result comes back as Object and is cast here, so a patch that returns
            // another type throws ClassCastException at this point.
            return (Context) PatchProxy.accessDispatch(args, this, redirect, false,
                    "c9cd5e6af677878c5161bbd2713331ac");
        }
        return containerParams.getContext();
    }

    @Override
    public JSONObject getRequestParams() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ProxyContainerParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1f58ae334c2886c0236f02c6159bfa09",
                4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(args, this, redirect, false,
                    "1f58ae334c2886c0236f02c6159bfa09");
        }
        // This returns the wrapped params' request JSON, not the JSON a subclass stores, because
        // the subclasses shown do not override this method.
        return containerParams.getRequestParams();
    }

    @Override
    public BundleInfo getParams() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ProxyContainerParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3c220a945df941a4c134625d52d2913a",
                4611686018427387904L)) {
            return (BundleInfo) PatchProxy.accessDispatch(args, this, redirect, false,
                    "3c220a945df941a4c134625d52d2913a");
        }
        // The BundleInfo object comes straight from the delegate, with no copy or null check made
        // here.
        return containerParams.getParams();
    }

    @Override
    public String getPageName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ProxyContainerParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0d9073991373d4f06c3e56b8d482f018",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                    "0d9073991373d4f06c3e56b8d482f018");
        }
        return containerParams.getPageName();
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ProxyContainerParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ac68f6eb1891014f30a1d6da6a40d8d3",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false,
                    "ac68f6eb1891014f30a1d6da6a40d8d3");
        }
        // The delegate prints through its own toString, so nested proxies nest their braces, for
        // example ProxyContainerParams{containerParams=ProxyContainerParams{...}}.
        return "ProxyContainerParams{" +
                "containerParams=" + containerParams +
                '}';
    }
}
