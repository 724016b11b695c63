/*
 * Hosts a generic MC container tab whose bundle is chosen from a URI, and passes "mine" tab
 * deep-link parameters into the running JS page. newInstance resolves biz, component and entry
 * from query parameters, falls back to the MRN URL's own parts, and copies every query parameter
 * into the launch bundle. After the activity is created, the fragment observes the activity-scoped
 * BeginnerGuiderViewModel URI. A matching URI is emitted as a "sendHomeParameter" device event and
 * then cleared by setting the URI to null.
 */
package com.sankuai.merchant.home;

import android.arch.lifecycle.ViewModelProviders;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.doraemon.sdk.container.bean.MCBundleInfo;
import com.meituan.doraemon.sdk.container.mrn.MCCommonFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.home.viewmodel.BeginnerGuiderViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import android.arch.lifecycle.Observer;

public class TabMCFragment extends MCCommonFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in the constructor and attached in onActivityCreated; it reacts only to "mine" tab
     * URIs.
     */
    public Observer<Uri> intentDataObserver;

    static {
        com.meituan.android.paladin.a.c(1123597221532296817L);
    }

    public TabMCFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11587335)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11587335);
            return;
        }
        intentDataObserver = (uri) -> {
            if (PatchProxy.isSupport(new Object[]{uri}, this, changeQuickRedirect, 1296110)) {
                PatchProxy.accessDispatch(new Object[]{uri}, this, changeQuickRedirect, 1296110);
            } else {
                // A null URI is ignored, so the reset below does nothing further even if it
                // reaches this observer.
                if (uri != null && TextUtils.equals("mine", uri.getQueryParameter("tabIndex"))) {
                    Bundle parametersBundle = new Bundle();
                    Set<String> names = uri.getQueryParameterNames();

                    // Every value is stored as a string; for a repeated key, getQueryParameter
                    // returns only the first value.
                    for (String key : names) {
                        parametersBundle.putString(key, uri.getQueryParameter(key));
                    }

                    // The event is emitted only when a React context exists; otherwise the
                    // parameters are dropped, but the URI is still cleared.
                    if (this.getReactInstanceManager() != null && this.getReactInstanceManager().getCurrentReactContext() != null) {
                        this.getReactInstanceManager().getCurrentReactContext()
                                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("sendHomeParameter", Arguments.fromBundle(parametersBundle));
                    }

                    // Clearing the shared URI keeps the same link from being handled again.
                    if (this.getActivity() != null) {
                        ViewModelProviders.of(this.getActivity())
                                .get(BeginnerGuiderViewModel.class).setUri(null);
                    }
                }

            }
        };
    }

    /**
     * Needs a non-null uri. For biz, the query parameter wins, then the MRN URL's biz name, then
     * "mc"; component and entry have no fixed default. For example, "…?mc_component=x" gives
     * component x.
     */
    public static TabMCFragment newInstance(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 16278005)) {
            return (TabMCFragment) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 16278005);
        } else {
            MRNURL mrnurl = new MRNURL(uri.toString());
            String biz = !TextUtils.isEmpty(uri.getQueryParameter("biz")) ? uri.getQueryParameter("biz") : (!TextUtils.isEmpty(mrnurl.getBizName()) ? mrnurl.getBizName() : "mc");
            String component = !TextUtils.isEmpty(uri.getQueryParameter("mc_component")) ? uri.getQueryParameter("mc_component") : mrnurl.getComponentName();
            String entry = !TextUtils.isEmpty(uri.getQueryParameter("miniappid")) ? uri.getQueryParameter("miniappid") : mrnurl.getEntryName();
            MCBundleInfo bundle = (new com.meituan.doraemon.sdk.container.bean.MCBundleInfo.Builder()).setBiz(biz).setComponent(component).setEntry(entry).build();
            Set<String> paramKeySet = uri.getQueryParameterNames();
            Map<String, String> params = new HashMap<>();

            for (String key : paramKeySet) {
                String value = uri.getQueryParameter(key);
                // Keys without a value are left out of params.
                if (value != null) {
                    params.put(key, value);
                }
            }

            TabMCFragment fragment = new TabMCFragment();
            Bundle launchBundle = buildConfigBundle(bundle, params, null);
            fragment.getMCPluginDelegate().onNewFragment(launchBundle);
            fragment.setArguments(launchBundle);
            return fragment;
        }
    }

    /**
     * Observes with the fragment as lifecycle owner, so updates stop when the fragment's lifecycle
     * ends.
     */
    private void registerBeginnerGuiderListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9853334)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9853334);
        } else {
            if (this.getActivity() != null) {
                ViewModelProviders.of(this.getActivity())

                        .get(BeginnerGuiderViewModel.class).getUriLiveData()
                        .observe(this, this.intentDataObserver);
            }
        }
    }

    /**
     * Registration waits until the activity is created, because the ViewModel is scoped to the
     * activity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13371382)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 13371382);
        } else {
            super.onActivityCreated(savedInstanceState);
            this.registerBeginnerGuiderListener();
        }
    }
}
