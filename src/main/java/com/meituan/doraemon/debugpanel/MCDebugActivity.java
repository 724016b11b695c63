/*
 * Acts as an Activity-level IMRNScene by forwarding each scene call to the fragment held by the
 * inherited pageDelegate. Each forwarding method asks pageDelegate for its fragment, and only when
 * that fragment implements IMRNScene does it cast and delegate. Otherwise the method falls back to
 * null, false, 0 or no action. A null fragment fails the instanceof test and so also takes the
 * fallback. Every method except getMiniService first offers the call to PatchProxy, whose dispatch
 * result replaces the forwarded one when a patch is registered.
 */
package com.meituan.doraemon.debugpanel;

import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.meituan.android.mrn.container.IMRNScene;
import com.meituan.android.paladin.PaladinRegistry;
import com.meituan.doraemon.sdk.process.MCMiniAppBaseUI;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MCDebugActivity extends MCMiniAppBaseUI implements IMRNScene {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinRegistry.register(-1273032134431642700L);
    }


    @Override
    public ReactRootView getReactRootView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returns null when the current fragment is not an IMRNScene, so callers have to handle a
        // missing root view.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8979822) ? (ReactRootView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8979822) : ((pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).getReactRootView() : null);
    }

    @Override
    public DefaultHardwareBackBtnHandler getDefaultHardwareBackBtnHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Back-button handling comes from the fragment; without a scene fragment no handler exists
        // and null is returned.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1926699) ? (DefaultHardwareBackBtnHandler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1926699) : ((pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).getDefaultHardwareBackBtnHandler() : null);
    }

    @Override
    public boolean renderApplicationImmediately() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The && short-circuits: with no scene fragment the answer is false and the fragment is
        // never cast.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4633587) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4633587)).booleanValue() : (pageDelegate.getFragment() instanceof IMRNScene) && ((IMRNScene) pageDelegate.getFragment()).renderApplicationImmediately();
    }

    @Override
    public String getJSBundleName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The fragment is fetched twice, once for the type test and once for the cast, and null is
        // returned when it is not a scene.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1209972) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1209972) : (pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).getJSBundleName() : null;
    }

    @Override
    public String getMainComponentName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Uses the same lookup as getJSBundleName and returns null when the fragment is not a
        // scene.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2724114) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2724114) : (pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).getMainComponentName() : null;
    }

    @Override
    public Bundle getLaunchOptions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Launch options are read from the fragment on every call, with null as the fallback.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4866391) ? (Bundle) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4866391) : (pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).getLaunchOptions() : null;
    }

    @Override
    public boolean unmountReactApplicationWhenHidden() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // False when the fragment is not a scene, so no unmount while hidden is requested.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7703439) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7703439)).booleanValue() : (pageDelegate.getFragment() instanceof IMRNScene) && ((IMRNScene) pageDelegate.getFragment()).unmountReactApplicationWhenHidden();
    }

    @Override
    public long unmountReactApplicationDelayMillisWhenHidden() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Falls back to a delay of 0 ms, paired with the false fallback of
        // unmountReactApplicationWhenHidden.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1173736) ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1173736)).longValue() : (pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).unmountReactApplicationDelayMillisWhenHidden() : 0;
    }

    @Override
    public void showLoadingView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The show methods have no fallback: without a scene fragment the call is silently
        // dropped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10450610)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10450610);
        } else if (pageDelegate.getFragment() instanceof IMRNScene) {
            ((IMRNScene) pageDelegate.getFragment()).showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Dropped in the same way as showLoadingView when the fragment is not a scene.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9240170)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9240170);
        } else if (pageDelegate.getFragment() instanceof IMRNScene) {
            ((IMRNScene) pageDelegate.getFragment()).showErrorView();
        }
    }

    @Override
    public void showRootView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2715303)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2715303);
        } else if (pageDelegate.getFragment() instanceof IMRNScene) {
            ((IMRNScene) pageDelegate.getFragment()).showRootView();
        }
    }

    @Override
    public List<ReactPackage> getRegistPackages() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The package list comes from the fragment, and the fallback is null rather than an empty
        // list.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1160345) ? (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1160345) : (pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).getRegistPackages() : null;
    }

    @Override
    public View getProgressView() {
        // The progress and error views are both supplied by the fragment, and each is null when
        // there is no scene fragment.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15089377) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15089377) : (pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).getProgressView() : null;
    }

    @Override
    public View getErrorView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15076420) ? (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15076420) : (pageDelegate.getFragment() instanceof IMRNScene) ? ((IMRNScene) pageDelegate.getFragment()).getErrorView() : null;
    }

    @Override
    public Class getMiniService() {
        // Unlike the other methods, it has no patch check and no fragment lookup and always
        // returns null.
        return null;
    }

}
